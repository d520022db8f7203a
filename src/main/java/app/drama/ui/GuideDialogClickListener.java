package app.drama.ui;

import android.view.View;

import com.elnenix.dayou.drama.model.UserInfo;

import app.common.CacheStore;
import http.HttpClient;
import json.JsonUtils;
import support.ListCallback;

import java.util.HashMap;
import json.JsonText;
import app.callback.DialogCallback;

/**
 * Click handler for GuideUnlockDialog's buttons. Action 0 is close, 1 is the ad button, and any
 * other value is the VIP button, matching setListeners.
 */
public final class GuideDialogClickListener implements View.OnClickListener {
    public final int action;
    public final GuideUnlockDialog dialog;

    public GuideDialogClickListener(GuideUnlockDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Close notifies the callback through onCancel() with no arguments, then dismisses. A
                // null callback only skips the notification.
                DialogCallback callback = dialog.callback;
                if (callback != null) {
                    callback.onCancel();
                }
                dialog.dismiss();
                return;
            case 1:
                HashMap arrayMap = new HashMap();
                // Stays 0 when no usable account is cached, and the request is still sent with uid
                // 0.
                int uid = 0;
                CacheStore cacheStore = new CacheStore(6, "ACCOUNT");
                String accountJson = cacheStore.getString("ACCOUNT");
                if ((JsonText.isJson(accountJson) ? JsonUtils.fromJson(UserInfo.class, accountJson) : null) != null) {
                    String accountJson2 = cacheStore.getString("ACCOUNT");
                    uid = (JsonText.isJson(accountJson2) ? JsonUtils.fromJson(UserInfo.class, accountJson2) : null)
                            .getId();
                }
                // The dialog stays open on this path; ListCallback receives the response.
                arrayMap.put("uid", uid);
                (new HttpClient(dialog.context)).request("https://www.app-server.example/api/v2/user/unlock_times", arrayMap
                        , new ListCallback(11, dialog));
                return;
            default:
                // The VIP button passes 1 as the only argument to onConfirm(), then dismisses.
                DialogCallback callback2 = dialog.callback;
                if (callback2 != null) {
                    callback2.onConfirm(1);
                }
                dialog.dismiss();
                return;
        }
    }
}
