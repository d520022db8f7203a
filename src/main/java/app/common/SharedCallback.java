/*
 * Routes callbacks from several interfaces to one of several screens, picking the behaviour from
 * kind and target. Each method casts target to the screen type it serves, so one instance only
 * works for the callbacks matching that target. Activity results can update a drama's unlock count
 * and open an unlock dialog or the episode list. List taps, episode choices and drama entries
 * build a vid bundle and open playback. Countdown ends close a dialog or redraw the profile.
 * Splash start decides from the launch count and ad settings whether to load a splash ad or skip
 * the logo.
 */
package app.common;

import app.callback.VarargsAction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import config.AppConfig;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.IDramaDetailEnterDelegate;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.elnenix.dayou.drama.model.DramaEpisodeInfo;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;

import app.dialog.PayAgreementDialog;

import app.splash.SplashLoadCallback;

import app.drama.ui.GuideUnlockDialog;
import app.drama.ui.LimitedPurchaseDialog;

import app.listener.ActionListener;

import link.Callbackable;

import app.splash.LogoSkipTask;
import app.drama.ui.DramaRewardAction;
import app.drama.ui.ChooseEpisodeDialog;

import session.UserSession;

import navigation.NavigationUtils;

import ad.AdHolder;

import home.DramaListFragment;

import app.ui.DiscoveryFragment;
import app.ui.ProfileFragment;

import cn.iwgang.countdownview.CountdownView;
import app.callback.DialogCallback;

/**
 * Shared callback whose behaviour depends on the kind passed to the constructor.
 */
public final class SharedCallback implements ActivityResultCallback, ActionListener, VarargsAction, Callbackable ,IDramaDetailEnterDelegate, CountdownView.OnCountdownEndListener {

    /**
     * Picks the branch in onActivityResult, invoke and onEnd; onAction, onEnter and showSplashAd
     * do not read it.
     */
    public final int kind;
    /**
     * Cast on every callback to the type that method expects; final, so it is set only by the
     * constructor.
     */
    public final Object target;

    /**
     * The kind decides which type target is cast to in each callback, so a mismatched kind and
     * target throws ClassCastException when the callback fires.
     */
    public SharedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            // Kind 1 passes the result on unchanged to the resultDispatcher of a BaseActivity
            // target.
            case 1:
                ((BaseActivity) target).resultDispatcher.onActivityResult(((ActivityResult) result));
                break;
            case 2:
                // the result is ignored
                break;
            // Any kind other than 1 or 2 reaches this branch, and target must be a DramaPlayActivity.
            default:
                DramaPlayActivity playActivity = ((DramaPlayActivity) target);
                // The held reward ad is cleared before the result is read, so it is cleared
                // whatever the result code.
                AdHolder.rewardVideoAd = null;
                ActivityResult activityResult = (ActivityResult) result;
                // RESULT_OK without data, or any code other than OK and CANCELED, falls through
                // with no effect.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    // The extra falls back to the current count: with unlock_num 5 and no
                    // UnlockedNum extra, it stays 5.
                    playActivity.dramaInfo.unlock_num = activityResult.getData().getIntExtra("UnlockedNum", playActivity.dramaInfo.unlock_num);
                    int num = playActivity.dramaInfo.unlock_num;
                    GuideUnlockDialog guideUnlockDialog = new GuideUnlockDialog();
                    Bundle args = new Bundle();
                    args.putInt("UnlockedNum", num);
                    guideUnlockDialog.setArguments(args);
                    // The dialog gets the updated count in its arguments and a DramaRewardAction
                    // bound to this activity.
                    guideUnlockDialog.callback = new DramaRewardAction(playActivity);
                    guideUnlockDialog.showDialog(playActivity.getSupportFragmentManager());
                } else if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
                    // A cancelled result reopens the episode list instead of showing the unlock
                    // dialog.
                    playActivity.showEpisodeList();
                }
                break;
        }
    }

    @Override
    public void onAction(String url) {
        // The kind is ignored; target must be a PayAgreementDialog.
        PayAgreementDialog dialog = ((PayAgreementDialog) target);
        Bundle args = new Bundle();
        args.putInt("Type", 3);
        // The url argument is not read; the page is picked by Type 3 in the bundle and started
        // from the dialog's context.
        NavigationUtils.startActivity(dialog.context, CommonWebActivity.class, args);
    }

    @Override
    public void onEnter(Context context, DPDrama dpDrama, int index) {
        // The kind is ignored; target must be a DiscoveryFragment.
        DiscoveryFragment fragment = ((DiscoveryFragment) target);
        Bundle args = new Bundle();
        // The drama id goes out as a string under vid and the index under PlayIndex, the same keys
        // kind 8 of invoke uses.
        args.putString("vid", String.valueOf(dpDrama.id));
        args.putInt("PlayIndex", index);
        Intent intent = new Intent(fragment.context, DramaPlayActivity.class);
        intent.putExtras(args);
        fragment.startActivity(intent);
    }

    @Override
    public void invoke(Object[] args) {
        switch (kind) {
            case 5:
                ChooseEpisodeDialog chooseEpisodeDialog = (ChooseEpisodeDialog) target;
                // Each branch reads args[0], so an empty array throws
                // ArrayIndexOutOfBoundsException and a wrong element type throws
                // ClassCastException.
                DramaEpisodeInfo episodeInfo = (DramaEpisodeInfo) args[0];
                DialogCallback episodeListener = chooseEpisodeDialog.episodeListener;
                // Without a listener the choice is dropped, but the dialog is still dismissed
                // below.
                if (episodeListener != null) {
                    episodeListener.onConfirm(episodeInfo.getEpisode_num());
                }
                chooseEpisodeDialog.dismiss();
                break;
            case 8:
                WatchHistoryActivity watchHistoryActivity = ((WatchHistoryActivity) target);
                DramaInfo dramaInfo = (DramaInfo) args[0];
                Bundle argument = new Bundle();
                argument.putString("vid", dramaInfo.vid);
                // History entries reopen at the saved episode by passing episode_num as PlayIndex,
                // which the default branch leaves out.
                argument.putInt("PlayIndex", dramaInfo.episode_num);
                NavigationUtils.open(argument, watchHistoryActivity.context
                        , watchHistoryActivity.getSupportFragmentManager());
                break;
            default:
                // Every kind other than 5 and 8 lands here, so target must be a DramaListFragment;
                // the drama opens through its child fragment manager.
                DramaListFragment fragment = (DramaListFragment) target;
                DramaInfo info = (DramaInfo) args[0];
                Bundle bundle = new Bundle();
                bundle.putString("vid", info.vid);
                NavigationUtils.open(bundle, fragment.context, fragment.getChildFragmentManager());
                break;
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Kinds other than 7 and 11 ignore the countdown end.
        switch (kind) {
            case 7: {
                // The offer ran out at midnight: the limited-purchase dialog closes.
                LimitedPurchaseDialog dialog = (LimitedPurchaseDialog) target;
                dialog.timer.stop();
                dialog.dismiss();
                break;
            }
            case 11:
                // The membership has just run out: the profile redraws as expired.
                ((ProfileFragment) target).refreshUserView();
                break;
        }
    }

    @Override
    public void showSplashAd() {
        LogoActivity act = ((LogoActivity) target);
        // target must be a LogoActivity.
        if (AppConfig.adEnabled) {
            UserSession userSession = act.prefsHolder;
            int statusBarHeight = 0;
            // Ad-free status comes from this separately built session, not from the activity's
            // prefsHolder.
            UserSession userSessionObj = new UserSession(0);
            // The stored value is cast to Integer and unboxed, so a null count throws
            // NullPointerException.
            int launchCount = (Integer) userSession.kv.get(0, "LaunchCount");
            int launchLimit;
            if (userSession.getConfig() != null) {
                launchLimit = userSession.getConfig().getLaunch_limit();
            } else {
                // Without a config the limit is 0, which always skips the splash ad.
                launchLimit = 0;
            }
            // the splash ad is shown only once the launch count has reached a non-zero limit
            boolean isLimit = userSessionObj.isAdFree() || launchLimit == 0 || launchCount < launchLimit;
            // With a limit of 3, a launch count of 2 skips the ad and a count of 3 loads it.
            if (!isLimit) {
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(act.context);
                float width = DisplayUtils.getScreenWidthPx();
                int heightTmp = act.context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;

                // status bar height read from the internal resources
                try {
                    // If reflection fails, the exception is printed and statusBarHeight stays 0,
                    // so the height is the bare display height.
                    Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                    Object localObject = localClass.newInstance();
                    int i5 = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                    statusBarHeight = Resources.getSystem().getDimensionPixelSize(i5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, heightPixels 2340 plus a 72 px status bar gives 2412.
                float height = heightTmp + statusBarHeight;
                float density = act.context.getResources().getDisplayMetrics().density;
                // Pixels become dp rounded to nearest, with a density of 0 or less treated as 1:
                // 1080 px at density 3.0 gives 1080 / 3 + 0.5 = 360.5, so 360.
                int densDp = (int) (width / (density <= 0.0F ? 1.0F : density) + 0.5F);
                float densityH = act.context.getResources().getDisplayMetrics().density;
                // The same rounding on 2412 px at density 3.0 gives 804 dp.
                int densDpH = (int) (height / (densityH <= 0.0F ? 1.0F : densityH) + 0.5F);


                // The express size is given in dp and the image size in raw pixels.
                AdSlot mSplashAdSlot = new AdSlot.Builder().setCodeId("SPLASH_AD_CODE_ID")
                        .setExpressViewAcceptedSize(densDp, densDpH)
                        .setImageAcceptedSize((int) width, (int) height)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();
                // SplashLoadCallback receives the load outcome for this activity, with 3500 passed
                // as the timeout.
                mTTAdNative.loadSplashAd(mSplashAdSlot, new SplashLoadCallback(act), 3500);

            } else {
                // An ad-free user, a zero limit or a count under the limit skips the logo after
                // one second via a LogoSkipTask built with 0.
                act.binding.root.postDelayed(new LogoSkipTask(act, 0), 1000L);
            }
        } else {
            // With ads disabled the logo still waits one second, via a LogoSkipTask built with 1
            // instead of 0.
            act.binding.root.postDelayed(new LogoSkipTask(act, 1), 1000L);
        }
    }

}
