// Stand-in for the Pangle/CSJ ads SDK's TTAdSdk (com.bytedance.sdk.openadsdk): every load succeeds on the
// main looper with a placeholder ad view; a splash ad closes itself, a reward ad rewards and closes.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class TTAdSdk {
    /** How long a shown splash or reward ad runs before it closes itself, in ms. */
    static final long SHOW_MS = 1000L;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();
    }

    public static void start(Callback callback) {
        post(callback::success, 0);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFD54F);
        return view;
    }

    static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
