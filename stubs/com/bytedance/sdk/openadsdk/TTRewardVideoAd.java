// Stand-in for the ads SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk): showRewardVideoAd puts a
// placeholder over the activity, reports onAdShow, and after TTAdSdk.SHOW_MS a valid reward
// (onRewardArrived) and onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        activity.addContentView(TTAdSdk.placeholder(activity),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RewardAdInteractionListener shown = listener;
        TTAdSdk.post(shown::onAdShow, 0);
        TTAdSdk.post(() -> {
            shown.onRewardArrived(true, 0, new Bundle());
            shown.onAdClose();
        }, TTAdSdk.SHOW_MS);
    }
}
