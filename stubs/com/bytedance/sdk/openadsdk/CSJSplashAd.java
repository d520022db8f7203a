// Stand-in for the ads SDK's CSJSplashAd (com.bytedance.sdk.openadsdk): showSplashView puts a placeholder in
// the container, reports onSplashAdShow, and closes itself (onSplashAdClose, type 2 = countdown over) after
// TTAdSdk.SHOW_MS.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public final class CSJSplashAd {
    private SplashAdListener listener;

    CSJSplashAd() {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(TTAdSdk.placeholder(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        }, 0);
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onSplashAdClose(this, 2);
            }
        }, TTAdSdk.SHOW_MS);
    }
}
