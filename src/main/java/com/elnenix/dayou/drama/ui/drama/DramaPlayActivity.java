/*
 * Plays a drama series and handles unlocking paid episodes and saving watch history. initData
 * reads the drama id and start index, creates a PayManager, then fires three requests: drama
 * detail, payment packages and a view report. The static helpers load a rewarded ad, fetch user
 * info for a reward unlock, and open the paid-content, guide or member-purchase dialogs. Each
 * dialog gets a DramaPlayAction with its own mode that calls back into this activity. onResume
 * re-queries through PayManager once whenever needRefresh is set. onPause posts the episode to
 * resume from, chosen with watchProgress.
 */
package com.elnenix.dayou.drama.ui.drama;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import session.UserSession;

import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.model.PurchaseMemberResp;

import app.common.PayManager;

import databinding.DramaPlayBinding;

import java.util.HashMap;

import app.drama.ui.DramaDetailCallback;
import app.drama.ui.DramaPlayAction;
import app.drama.ui.DramaPlayListener;
import app.drama.ui.DramaPlayTask;
import app.drama.ui.GuidePurchaseDialog;
import app.drama.ui.MemberPurchaseDialog;
import app.drama.ui.PaidContentDialog;
import app.drama.ui.RewardUnlockCallback;
import app.drama.ui.RewardVideoLoadListener;

import app.dialog.LoadingDialog;

import json.JsonUtils;

import http.HttpClient;
import app.listener.ViewClickListener;

public class DramaPlayActivity extends BaseActivity<DramaPlayBinding> {
    public final UserSession userSession = new UserSession(0);

    public IDPWidget dramaWidget;
    public Fragment currentFragment;
    public String vid;
    public boolean isPlaying;
    /**
     * Keyed by episode index. A missing entry or a value of 0 counts as no record when onPause
     * picks the episode to save.
     */
    public final SparseArray<Long> watchProgress = new SparseArray<>();
    public int unlockNum;
    public int playIndex;
    public static IDPDramaListener.Callback dramaListener;
    public DramaInfo dramaInfo;
    public PurchaseMemberResp purchaseResp;
    /**
     * Consumed once in onResume, which clears it after one PayManager query.
     */
    public boolean needRefresh = false;
    public PayManager player;

    public final DramaPlayListener dramaListenerHolder = new DramaPlayListener(this);

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_drama_play, null, false);
        // 记录当前查找的控件 ID，缺失时用于报错
        int missingId = R.id.choose_episode;
        // choose_episode is only checked for presence and is not passed into the binding.
        if (ViewBindings.findChildViewById(view, R.id.choose_episode) != null) {
            missingId = R.id.drama_episode_name;
            TextView dramaEpisodeName = (TextView) ViewBindings.findChildViewById(view, R.id.drama_episode_name);
            if (dramaEpisodeName != null) {
                missingId = R.id.fl_container;
                FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_container);
                if (flContainer != null) {
                    missingId = R.id.rl_bottom;
                    RelativeLayout rlBottom = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_bottom);
                    if (rlBottom != null) {
                        return new DramaPlayBinding((ConstraintLayout) view, dramaEpisodeName, flContainer, rlBottom);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // 获取 Intent 参数
        vid = getIntent().getStringExtra("vid");
        // Defaults to 0 when the Intent carries no PlayIndex.
        playIndex = getIntent().getIntExtra("PlayIndex", 0);

        player = new PayManager(this, new DramaPlayTask(this, 0));


        // 创建请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("vid", vid);
        // uid is added only for a logged-in user, so an anonymous detail request carries vid
        // alone.
        if (userSession.isLoggedIn()) {
            params.put("uid", userSession.getUid());
        }

        // 发起请求，绑定回调
        httpClient.request("https://www.shortvideo.example/api/video/detailInfo",
                params, new DramaDetailCallback(this, 1));


        // The package request goes through its own HttpClient rather than the inherited
        // httpClient, and is handled by DramaDetailCallback mode 0 instead of mode 1.
        HttpClient client = new HttpClient(context);
        client.request("https://www.shortvideo.example/api/v2/payment/package/get", new HashMap<>(), new DramaDetailCallback(this, 0));

        HashMap<String, Object> accessParams = new HashMap<>();
        accessParams.put("vid", vid);
        if (userSession.isLoggedIn()) {
            accessParams.put("uid", userSession.getUid());
        }
        // The callback is null, so the view report's response is not handled.
        httpClient.post("https://www.shortvideo.example/api/v2/video/view", accessParams, null);

    }

    @Override
    public final void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }

    @Override
    public final void bindListeners() {
        // The whole bottom bar is one click target, handled by ViewClickListener mode 7.
        binding.rlBottom.setOnClickListener(new ViewClickListener(7, this));
    }

    public final void showEpisodeList() {
        GuidePurchaseDialog dialog = new GuidePurchaseDialog();
        dialog.callback = new DramaPlayAction(this, 0);
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needRefresh) {
            player.queryAgreement();
            // Cleared after the query, so later resumes do nothing until needRefresh is set again.
            needRefresh = false;
        }
    }

    public static void loadRewardAd(DramaPlayActivity activity) {
        // dramaInfo must already be loaded here, since its unlock_num is read without a null
        // check.
        activity.unlockNum = activity.dramaInfo.unlock_num;
        LoadingDialog.showLoading(activity.context);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity.context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID") // 激励视频广告位ID
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        RewardVideoLoadListener adListener = new RewardVideoLoadListener(activity);
        // The load result goes to RewardVideoLoadListener, which holds this activity.
        adNative.loadRewardVideoAd(adSlot, adListener);
    }

    public static void fetchUserInfo(DramaPlayActivity activity) {
        LoadingDialog.showLoading(activity.context);
        HashMap<String, Object> params = new HashMap<>();
        // uid is read without the login check used elsewhere.
        params.put("uid", activity.userSession.getUid());

        activity.httpClient.request("https://www.shortvideo.example/api/user/info", params, new RewardUnlockCallback(activity));
    }

    public static void showUnlockDialog(DramaPlayActivity activity) {
        PaidContentDialog dialog = new PaidContentDialog();
        dialog.callback = new DramaPlayAction(activity, 2);
        dialog.showDialog(activity.getSupportFragmentManager());
    }

    public static void showMemberDialog(DramaPlayActivity activity) {
        PurchaseMemberResp memberInfo = activity.purchaseResp;
        MemberPurchaseDialog dialog = new MemberPurchaseDialog();
        Bundle args = new Bundle();
        // The member purchase data reaches the dialog as a JSON string under the "Json" argument.
        args.putString("Json", JsonUtils.toJson(memberInfo));
        dialog.setArguments(args);
        dialog.purchaseCallback = new DramaPlayAction(activity, 1);
        dialog.showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public final void onPause() {
        // Nothing is saved unless the drama widget exists, the user is logged in, dramaInfo is
        // loaded and at least one progress entry has been recorded.
        if (dramaWidget != null) {
            int currentIndex = dramaWidget.getCurrentDramaIndex();
            if (userSession.isLoggedIn() && dramaInfo != null) {
                if (watchProgress.size() > 0) {
                    // 当前集没有观看记录时，改存已记录的最大集数
                    if (watchProgress.get(currentIndex, 0L) == 0L) {
                        // The search for the largest key starts from 0, so keys of 0 or below
                        // leave 0.
                        currentIndex = 0;
                        for (int i = 0; i < watchProgress.size(); i++) {
                            int key = watchProgress.keyAt(i);
                            if (key > currentIndex) currentIndex = key;
                        }
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("uid", userSession.getUid());
                    params.put("vid", dramaInfo.vid);
                    params.put("name", dramaInfo.name);
                    params.put("episode_num", currentIndex);
                    httpClient.post("https://www.shortvideo.example/api/history/save", params, null);
                }
            }
        }
        // The history post is issued before super.onPause runs.
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (dramaWidget != null) {
            // The widget is destroyed after super.onDestroy and only if it was created.
            dramaWidget.destroy();
        }
    }
}
