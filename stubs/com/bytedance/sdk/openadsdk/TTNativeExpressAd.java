// Stand-in for the ads SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk): render() reports
// onRenderSuccess with a placeholder view on the main looper, to the listener set by then.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.view = TTAdSdk.placeholder(context);
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds here and reports the slot's requested express size as the rendered
     * size; onRenderFail is never called.
     */
    public void render() {
        TTAdSdk.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        }, 0);
    }

    public void destroy() {
        destroyed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
