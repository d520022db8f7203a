/*
 * Shows a rewarded video ad that was loaded earlier, and works out how many episodes the reward
 * should unlock. initData reads the drama id, name and already-unlocked count from the Intent. It
 * adds the per-ad unlock count from the session config to that count. It then attaches a
 * RewardAdListener built on this activity and shows the ad. The screen itself is only a frame
 * container wrapped in a FlagChecker binding.
 */
package com.elnenix.dayou.drama.ui.advertisement;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import session.UserSession;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.common.base.BaseActivity;

import ad.AdHolder;

import support.FlagChecker;

import reward.RewardAdListener;

public class RewardVideoActivity extends BaseActivity<FlagChecker> {
    public final UserSession loginInfo = new UserSession(0);
    public final UserSession unlockInfo = new UserSession(1);
    public int unlockNum;
    public String vid;
    public String dramaName;

    public static final int DEFAULT_UNLOCK_NUM;

    static {
        DEFAULT_UNLOCK_NUM = 0;
    }

    public boolean rewardGranted = false;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_reward_video, null, false);
        // The container is the one required child, so a layout without fl_container fails at once,
        // with its resource name in the message.
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_container);
        if (container == null) {
            String resourceName = view.getResources().getResourceName(R.id.fl_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FlagChecker(9, container, (FrameLayout) view);
    }

    @Override
    public final void initData() {
        // 从 Intent 获取数据
        vid = getIntent().getStringExtra("vid");
        dramaName = getIntent().getStringExtra("name");
        int currentUnlockedNum = getIntent().getIntExtra("UnlockedNum", DEFAULT_UNLOCK_NUM);
        // With a config unlock_num of 3 and an Intent UnlockedNum of 5, unlockNum becomes 8. With
        // no config it falls back to 2, giving 7.
        unlockNum = unlockInfo.getConfig() != null ? unlockInfo.getConfig().getUnlock_num() : 2;
        unlockNum += currentUnlockedNum;

        // 获取广告对象并显示
        TTRewardVideoAd rewardAd = AdHolder.rewardVideoAd;
        // The listener is set before showRewardVideoAd so that no ad event is missed.
        rewardAd.setRewardAdInteractionListener(new RewardAdListener(this));
        rewardAd.showRewardVideoAd(this);
    }
}
