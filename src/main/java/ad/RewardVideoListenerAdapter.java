package ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Reward ad load listener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class RewardVideoListenerAdapter implements TTAdNative.RewardVideoAdListener {
    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }
}
