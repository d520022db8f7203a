/*
 * Reacts to the splash ad closing. It logs one message for close status 1, 2 or 3 and none for
 * other values, then opens the main activity through the owning SplashLoadCallback for every
 * status.
 */
package app.splash;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import ads.BaseSplashAdListener;
import network.util.LogUtil;

public final class SplashAdListener extends BaseSplashAdListener {

    public final SplashLoadCallback owner;

    public SplashAdListener(SplashLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd ad, int status) {
        if (status == 1) {
            LogUtil.log(Log.VERBOSE, "开屏广告点击跳过 ");
        } else if (status == 2) {
            LogUtil.log(Log.VERBOSE, "开屏广告倒计时结束");
        } else if (status == 3) {
            LogUtil.log(Log.VERBOSE, "点击跳转");
        }
        SplashLoadCallback wrapper = owner;
        wrapper.activity.openMainActivity();
    }
}
