package app.splash;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.elnenix.dayou.drama.ui.LogoActivity;

import ads.BaseSplashLoadListener;
import app.common.DisplayUtils;
import databinding.ActivityBinding;

import json.JsonUtils;

import network.util.LogUtil;

/**
 * Every load or render failure moves on to the main activity after a 1000 ms delay.
 */
public final class SplashLoadCallback extends BaseSplashLoadListener {

    public final LogoActivity activity;

    public SplashLoadCallback(LogoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        String error1 = JsonUtils.toJson(error);
        LogUtil.log(5, error1);
        int n = LogoActivity.DEFAULT_FLAG;
        activity.binding.root.postDelayed(new SplashSkipTask(this, 0), 1000);
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        String error1 = JsonUtils.toJson(error);
        LogUtil.log(5, error1);
        int n = LogoActivity.DEFAULT_FLAG;
        activity.binding.root.postDelayed(new SplashSkipTask(this, 1), 1000);
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd ad) {
        // A null ad returns without showing anything or moving on to the main activity.
        if (ad == null) {
            return;
        }
        int n = LogoActivity.DEFAULT_FLAG;
        activity.binding.adPanel.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = DisplayUtils.displayMetrics;
        // The ad height is the full screen height in pixels, or 0 when display metrics are not yet
        // set.
        int height = metrics != null ? metrics.heightPixels : 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        // The ad is anchored to the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        ActivityBinding conf = activity.binding;
        FrameLayout frame = conf.adContainer;
        frame.setLayoutParams(params);
        ActivityBinding conf2 = activity.binding;
        ViewGroup container = conf2.adContainer;
        ad.showSplashView(container);
        // Closing the shown ad leads to the main activity through SplashAdListener.
        ad.setSplashAdListener(new SplashAdListener(this));
    }
}
