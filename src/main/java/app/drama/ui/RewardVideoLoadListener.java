/*
 * Listens to reward-video loading for DramaPlayActivity. An error or a null cached ad closes the
 * loading dialog and shows a load-failure toast. A cached ad is parked in the static AdHolder, and
 * RewardVideoActivity is launched through rewardLauncher with the drama name, vid and unlock
 * count. The load-only callback does not close the loading dialog; one of the other two callbacks
 * has to.
 */
package app.drama.ui;

import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.ui.advertisement.RewardVideoActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;

import ad.RewardVideoListenerAdapter;
import app.dialog.LoadingDialog;
import ad.AdHolder;
import network.util.LogUtil;
import toast.ToastUtil;
import app.common.SharedCallback;

public final class RewardVideoLoadListener extends RewardVideoListenerAdapter {
    public final DramaPlayActivity activity;

    public RewardVideoLoadListener(DramaPlayActivity dramaPlayActivity) {
        this.activity = dramaPlayActivity;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.log(Log.WARN, "code=" + code + ",msg=" + message);
        LoadingDialog.dismissLoading();
        ToastUtil.show(R.string.load_AD_failed);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
        super.onRewardVideoAdLoad(tTRewardVideoAd);
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
        LoadingDialog.dismissLoading();
        if (tTRewardVideoAd == null) {
            ToastUtil.show(R.string.load_AD_failed);
            return;
        }
        DramaPlayActivity dramaPlayActivity = this.activity;
        // The ad object is not put in the Intent; it is handed over through the static
        // AdHolder.rewardVideoAd.
        AdHolder.rewardVideoAd = tTRewardVideoAd;
        Intent intent = new Intent(dramaPlayActivity.context, RewardVideoActivity.class);
        intent.putExtra("name", dramaPlayActivity.dramaInfo.name);
        intent.putExtra("vid", dramaPlayActivity.vid);
        intent.putExtra("UnlockedNum", dramaPlayActivity.dramaInfo.unlock_num);
        // resultDispatcher is replaced with a new SharedCallback before the launch.
        dramaPlayActivity.resultDispatcher = new SharedCallback(6, dramaPlayActivity);
        dramaPlayActivity.rewardLauncher.launch(intent);
    }
}
