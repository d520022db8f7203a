/*
 * Handles the login response started in DramaPlayListener.showAdIfNeeded for a guest. It closes
 * the loading dialog and stores the user in the session. It then makes the same choice as for a
 * logged-in user: a VIP gets the blocked episode released through the static SDK callback, and
 * anyone else sees the episode list. Errors close the loading dialog and show the message as a
 * toast.
 */
package app.drama.ui;

import app.callback.ApiCallback;
import app.dialog.LoadingDialog;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import json.JsonUtils;
import toast.ToastUtil;

public final class UserInfoCallback implements ApiCallback {
    public final DramaPlayActivity    activity;

    public UserInfoCallback(DramaPlayActivity dramaPlayActivity) {
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onSuccess(CommonResp commonResp) {
        LoadingDialog.dismissLoading();
        UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, commonResp.getData());
        this.activity.userSession.setUserInfo(userInfo);
        if (this.activity.userSession.isVip()) {
            DramaPlayActivity.dramaListener.onDramaRewardArrived();
        } else {
            this.activity.showEpisodeList();
        }
    }

    @Override
    public final void onError(String message) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(message);
    }
}
