/*
 * Receives the user-info reply for ProfileFragment. On success the response data is parsed into a
 * UserInfo, stored in the fragment's userSession, and the profile view is redrawn. Index 0 does
 * only that, while any other index first closes the shared loading dialog, on error as well as on
 * success. Only these two behaviours exist, so indices 1 and 99 act alike.
 */
package app.ui;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.UserInfo;

import app.callback.ApiCallback;

import app.dialog.LoadingDialog;

import json.JsonUtils;

import toast.ToastUtil;

/**
 * 获取用户信息回调
 */
public final class UserInfoCallback implements ApiCallback {
    public final int index;
    public final ProfileFragment mineFragment;

    @Override
    public final void onError(String message) {
        // Index 0 only shows the message; any other index also dismisses the loading dialog
        // first.
        switch (this.index) {
            case 0:
                ToastUtil.show(message);
                return;
            default:
                LoadingDialog.dismissLoading();
                ToastUtil.show(message);
                return;
        }
    }

    @Override
    public final void onSuccess(CommonResp resp) {
        ProfileFragment fragment = this.mineFragment;
        switch (this.index) {
            case 0: {
                UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, resp.getData());
                fragment.userSession.setUserInfo(userInfo);
                fragment.refreshUserView();
                return;
            }
            default: {
                // Dismissing comes before parsing, so the dialog closes even if parsing or storing
                // throws.
                LoadingDialog.dismissLoading();
                UserInfo userInfo2 = JsonUtils.fromJson(UserInfo.class, resp.getData());
                fragment.userSession.setUserInfo(userInfo2);
                fragment.refreshUserView();
                return;
            }
        }
    }

    public UserInfoCallback(ProfileFragment mineFragment, int index) {
        this.index = index;
        this.mineFragment = mineFragment;
    }
}
