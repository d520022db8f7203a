/*
 * Load callback for express ads on the profile screen. Errors are only logged at warn level as
 * "code,message". On success, only the first ad is rendered and given AdInteractionListener(this,
 * 1).
 */
package app.ui;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.dialog.AdInteractionListener;

import java.util.List;

import network.util.LogUtil;

public final class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final ProfileFragment mineFragment;

    @Override
    public final void onError(int code, String message) {
        LogUtil.log(Log.WARN, code + "," + message);
    }

    @Override
    public final void onNativeExpressAdLoad(List ads) {
        // A null or empty list is ignored silently.
        if (ads != null && ads.size() != 0) {
            TTNativeExpressAd ad = (TTNativeExpressAd) ads.get(0);
            ad.render();
            ad.setExpressInteractionListener(new AdInteractionListener(this, 1));
        }

    }

    public NativeAdLoadListener(ProfileFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

}
