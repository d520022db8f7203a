/*
 * Tracks one reward ad on RewardVideoActivity: onRewardArrived latches the activity's
 * rewardGranted flag, and onAdClose turns that flag into the activity result before finishing it.
 */
package reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elnenix.dayou.drama.ui.advertisement.RewardVideoActivity;

/**
 * Reward ad events of RewardVideoActivity: a verified reward returns RESULT_OK with the new
 * "UnlockedNum" when the ad closes, anything else RESULT_CANCELED.
 */
public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoActivity activity;

    public RewardAdListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        if (isRewardValid) {
            // The flag is only ever set to true here and never cleared, so one valid reward during
            // the ad still counts at close.
            activity.rewardGranted = true;
        }
    }

    @Override
    public void onAdClose() {
        if (activity.rewardGranted) {
            // The unlock count is read from the activity when the ad closes.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("UnlockedNum", activity.unlockNum));
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
