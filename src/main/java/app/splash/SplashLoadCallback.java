/*
 * Drives the splash ad for LogoActivity. On load or render failure it logs the error as JSON and
 * opens the main activity 1000 ms later through a SplashSkipTask. On render success it shows the
 * ad panel, sizes the ad container and hands it to the ad. A SplashAdListener then opens the main
 * activity when the ad closes.
 */
package app.splash;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.elnenix.dayou.drama.ui.LogoActivity;

import ads.BaseSplashLoadListener;
import app.common.DisplayUtils;

import json.JsonUtils;

import network.util.LogUtil;

public final class SplashLoadCallback extends BaseSplashLoadListener {

    public final LogoActivity activity;

    public SplashLoadCallback(LogoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        LogUtil.log(Log.WARN, JsonUtils.toJson(error));
        activity.binding.root.postDelayed(new SplashSkipTask(this, 0), 1000);
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        LogUtil.log(Log.WARN, JsonUtils.toJson(error));
        activity.binding.root.postDelayed(new SplashSkipTask(this, 1), 1000);
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd ad) {
        // With a null ad nothing is shown, and this callback opens no main activity.
        if (ad == null) {
            return;
        }
        activity.binding.adPanel.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = DisplayUtils.displayMetrics;
        // The ad height is the full screen height in pixels, or 0 when display metrics are not yet
        // set.
        int height = metrics != null ? metrics.heightPixels : 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        // The ad is anchored to the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        activity.binding.adContainer.setLayoutParams(params);
        ad.showSplashView(activity.binding.adContainer);
        // The listener is set after showSplashView; in this success path its close handler is what
        // leads on to the main activity.
        ad.setSplashAdListener(new SplashAdListener(this));
    }
}
