/*
 * Handles the cancel button of an SSL prompt. It cancels the pending SslErrorHandler, records a
 * "net"/"SSLDenied" event through SyncUtil, stores a fresh capture in SslDenyTracker.lastState,
 * then finishes the prompt's activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import sync.SyncUtil;
import webview.SslDenyTracker;
import webview.SslPromptState;

public final class SslCancelListener implements DialogInterface.OnClickListener {

    public final SslPromptState state;

    public SslCancelListener(SslPromptState state) {
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        SslPromptState state = this.state;
        ((SslErrorHandler) state.errorHandler).cancel();
        SyncUtil.record(((com.alipay.sdk.m.x.d_2) state.client).g, "net", "SSLDenied", "2");
        SslDenyTracker.lastState = SslDenyTracker.captureState();
        ((Activity) state.activity).finish();
    }
}
