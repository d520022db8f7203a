package app.dialog;

import android.util.Log;
import android.view.View;

import app.ui.NativeAdLoadListener;
import ad.AdRenderListener;
import network.util.LogUtil;

/**
 * Render listener of the profile banner's express ad (owner NativeAdLoadListener; its one caller
 * passes kind 1): the view goes into the profile's banner_container.
 */
public final class AdInteractionListener extends AdRenderListener {
    public final Object owner;
    public final int kind;

    public AdInteractionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        LogUtil.log(Log.WARN, code + "," + message);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        var fragment = ((NativeAdLoadListener) owner).mineFragment;
        if (!fragment.isViewCreated) return;
        fragment.binding.bannerContainer.removeAllViews();
        fragment.binding.bannerContainer.addView(view);
    }
}
