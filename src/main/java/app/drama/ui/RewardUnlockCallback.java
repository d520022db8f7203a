/*
 * Handles the user-info response after a reward unlock. It closes the loading dialog, stores the
 * parsed user in the session, and releases the blocked episode through the static SDK callback
 * only if the user is now VIP. Errors close the loading dialog and show the message as a toast.
 */
package app.drama.ui;

import app.callback.ApiCallback;
import app.dialog.LoadingDialog;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import json.JsonUtils;
import toast.ToastUtil;

public final class RewardUnlockCallback implements ApiCallback {
    public final DramaPlayActivity    activity;

    public RewardUnlockCallback(DramaPlayActivity dramaPlayActivity) {
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onSuccess(CommonResp commonResp) {
        LoadingDialog.dismissLoading();
        UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, commonResp.getData());
        this.activity.userSession.setUserInfo(userInfo);
        if (this.activity.userSession.isVip()) {
            // dramaListener is set in DramaPlayListener.showAdIfNeeded. A non-VIP result leaves
            // the episode blocked, and nothing else is done here.
            DramaPlayActivity.dramaListener.onDramaRewardArrived();
        }
    }

    @Override
    public final void onError(String message) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(message);
    }
}
