package ads;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/** Splash ad load listener whose subclasses react to the render outcome; a loaded ad renders next. */
public abstract class BaseSplashLoadListener implements TTAdNative.CSJSplashAdListener {

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
    }
}
