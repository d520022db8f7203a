package com.elnenix.dayou.drama;

import android.app.Application;
import android.widget.ProgressBar;

import app.callback.DialogCallback;
import com.bytedance.sdk.dp.DPSdk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.tencent.mmkv.MMKV;

import app.common.DramaListener;
import config.AppConfig;

/**
 * The application: starts the stores and holds the app-wide flags.
 */
public class App extends Application {

    private static App instance;

    /** Payments charge 0.01 instead of the package price. */
    public boolean testMode;
    /** Logged-in users are offered the limited-time trial package too. */
    public boolean trialEnabled;
    /** Work waiting for the app to be ready (e.g. opening a drama). */
    public DialogCallback pendingTask;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        // Every refresh layout gets a spinner header and footer; without them it never refreshes or loads more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)));
    }

    /**
     * Starts the short-drama SDK; once ready, its drama list goes to the backend and a waiting task
     * runs. The argument is unused (its callers pass null).
     */
    public void setUser(Object unused) {
        DPSdk.start((success, message) -> {
            AppConfig.dpSdkReady = success;
            if (success) {
                DPSdk.factory().requestAllDramaByRecommend(1, 20, new DramaListener());
                if (pendingTask != null) {
                    pendingTask.onConfirm();
                }
            }
        });
    }

    public void setPendingTask(DialogCallback task) {
        pendingTask = task;
    }
}
