package com.elnenix.dayou.drama.ui;

import android.content.Intent;

import app.common.SharedCallback;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.common.base.BaseActivity;

import app.dialog.PrivacyDialog;
import app.splash.CallbackTask;
import config.AppConfig;
import databinding.ActivityBinding;
import link.Callbackable;
import session.UserSession;
import support.FlagChecker;

/**
 * The launcher: privacy consent on the first start, then the SDKs, then the splash ad or a 1 s
 * pause, then MainActivity.
 */
public class LogoActivity extends BaseActivity<ActivityBinding> {

    /** The config store: the config's launch limit and the launch count. */
    public final UserSession prefsHolder = new UserSession(1);
    /** The privacy-consent flag (its store and key). */
    public FlagChecker flagChecker;

    @Override
    public ViewBinding inflateBinding() {
        return ActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        flagChecker = new FlagChecker(this, 11);
        if ((Boolean) flagChecker.cacheStore.get(Boolean.FALSE, flagChecker.key)) {
            initSdks();
        } else {
            PrivacyDialog dialog = new PrivacyDialog();
            dialog.listener = new CallbackTask(0, this);
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Starts the short-drama SDK (once ready: its drama list goes to the backend and a waiting
     * opening runs) and the ad SDK, counts the launch, and once ads are ready runs the splash step.
     */
    public void initSdks() {
        prefsHolder.kv.put((Integer) prefsHolder.kv.get(0, "LaunchCount") + 1, "LaunchCount");
        App.getInstance().setUser(null);
        Callbackable splash = new SharedCallback(4, this);
        TTAdSdk.start(() -> {
            AppConfig.adEnabled = true;
            splash.showSplashAd();
        });
    }

    public void openMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
