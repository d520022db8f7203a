package ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Base of the app's native express ad render listeners; subclasses handle onRenderFail and
 * onRenderSuccess.
 */
public abstract class AdRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {
}
