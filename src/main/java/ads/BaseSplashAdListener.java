package ads;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/** Splash ad listener whose subclasses react to the close. */
public abstract class BaseSplashAdListener implements CSJSplashAd.SplashAdListener {

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
    }
}
