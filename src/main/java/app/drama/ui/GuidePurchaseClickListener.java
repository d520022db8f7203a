/*
 * Handles taps on the guide-purchase dialog's buttons by the action code fixed at construction.
 * Code 0 reports cancel to the dialog's callback, bumps a close counter in the CONFIG cache and
 * dismisses. Code 1 reports confirm with argument 1 and dismisses. Any other code posts the user
 * id to the unlock-times endpoint with a ListCallback built around the dialog. The dialog supplies
 * the callback and context, so the listener holds no state beyond its two fields.
 */
package app.drama.ui;

import android.view.View;

import com.elnenix.dayou.drama.model.UserInfo;

import app.common.CacheStore;
import support.ListCallback;
import json.JsonUtils;
import http.HttpClient;

import java.util.HashMap;
import json.JsonText;
import app.callback.DialogCallback;

public final class GuidePurchaseClickListener implements View.OnClickListener
{
    public final int action;
    public final GuidePurchaseDialog dialog;

    @Override
    public final void onClick(final View view) {
        final GuidePurchaseDialog guidePurchaseDialog = this.dialog;
        switch (action) {
            default: {
                final int n = 0;
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                final CacheStore accountStore = new CacheStore(6, "ACCOUNT");
                final String account = accountStore.getString("ACCOUNT");
                // Stays 0 when the stored account is missing or not JSON, so the request then
                // carries uid 0.
                int id = n;
                // 账号信息能解析时再重新读取一次获取 uid
                if ((JsonText.isJson(account) ? JsonUtils.fromJson(UserInfo.class, account) : null) != null) {
                    final String latestAccount = accountStore.getString("ACCOUNT");
                    id = (JsonText.isJson(latestAccount) ? JsonUtils.fromJson(UserInfo.class, latestAccount) : null).getId();
                }
                hashMap.put("uid", id);
                // The dialog is not dismissed on this path; handling of the response is left to
                // the ListCallback.
                new HttpClient(guidePurchaseDialog.context).post("https://api.example/api/v2/user/unlock_times", hashMap, new ListCallback(9, guidePurchaseDialog));
                return;
            }
            case 1: {
                final DialogCallback callback = guidePurchaseDialog.callback;
                if (callback != null) {
                    callback.onConfirm(1);
                }
                guidePurchaseDialog.dismiss();
                return;
            }
            case 0: {
                final DialogCallback callback2 = guidePurchaseDialog.callback;
                if (callback2 != null) {
                    callback2.onCancel();
                }
                final CacheStore cacheStore = new CacheStore(6, "CONFIG");
                // Reads the stored count with 0 as the fallback and writes it back plus one, so
                // the first close stores 1.
                cacheStore.put(((Integer) cacheStore.get(0, "CloseCount")).intValue() + 1, "CloseCount");
                guidePurchaseDialog.dismiss();
                return;
            }
        }
    }

    public GuidePurchaseClickListener(GuidePurchaseDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
