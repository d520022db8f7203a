/*
 * Click handler for PaidContentDialog's buttons, chosen by action. Action 0 reports cancel to the
 * dialog's callback with no arguments and dismisses. Action 1 reports confirm with the argument 1
 * and dismisses. Any other value asks the server for unlock times and hands the reply to
 * ListCallback(8, dialog). A null callback skips the notification, but the dismissal still
 * happens.
 */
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

public final class UnlockTimesClickListener implements View.OnClickListener {
    public final int            action;
    public final PaidContentDialog dialog;

    public UnlockTimesClickListener(PaidContentDialog paidContentDialog, int action) {
        this.action = action;
        this.dialog = paidContentDialog;
    }

    @Override
    public final void onClick(View view) {
        PaidContentDialog paidContentDialog = this.dialog;
        switch (action) {
            case 0:
                DialogCallback playerAction = paidContentDialog.callback;
                if (playerAction != null) {
                    playerAction.onCancel();
                }
                paidContentDialog.dismiss();
                return;
            case 1:
                DialogCallback playerAction2 = paidContentDialog.callback;
                if (playerAction2 != null) {
                    // In DramaPlayAction and DramaRewardAction, a confirm argument of 1 opens the
                    // member dialog.
                    playerAction2.onConfirm(1);
                }
                paidContentDialog.dismiss();
                return;
            default:
                HashMap arrayMap = new HashMap();
                // uid stays 0 when the ACCOUNT cache holds no parseable JSON. Otherwise it becomes
                // the cached user's id, found by reading and parsing the string a second time.
                int uid = 0;
                CacheStore cacheStore = new CacheStore(6, "ACCOUNT");
                String accountJson = cacheStore.getString("ACCOUNT");
                if ((JsonText.isJson(accountJson) ? JsonUtils.fromJson(UserInfo.class, accountJson) : null) != null) {
                    String accountJson2 = cacheStore.getString("ACCOUNT");
                    uid = (JsonText.isJson(accountJson2) ? JsonUtils.fromJson(UserInfo.class, accountJson2) : null)
                            .getId();
                }
                arrayMap.put("uid", uid);
                (new HttpClient(paidContentDialog.context)).request("https://www.app-server.example/api/v2/user/unlock_times", arrayMap,
                                                                   new ListCallback(8, paidContentDialog));
                // This path does not dismiss, so the dialog stays up while the request runs.
                return;
        }
    }
}
