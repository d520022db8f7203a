package ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Hands the loaded reward ad from the player to RewardVideoActivity; cleared when the result returns.
 */
public final class AdHolder {
    public static TTRewardVideoAd rewardVideoAd;
}
