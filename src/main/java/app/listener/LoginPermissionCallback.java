/*
 * Serves the login page in two roles, picked by type. As a permission callback it moves on to
 * startLogin whether permissions were granted or denied. As an API callback with type 1, it takes
 * the logged-in user, posts a device record, then requests full user info with a new instance of
 * type 2. A type-2 success stores the user in the session, sets RESULT_OK and leaves the page. Any
 * error dismisses the loading dialog and shows the message.
 */
package app.listener;

import android.app.Activity;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.user.LoginActivity;

import app.callback.ApiCallback;
import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import device.DeviceIdUtils;
import json.JsonUtils;
import toast.ToastUtil;

import java.util.HashMap;
import java.util.List;

public final class LoginPermissionCallback implements OnPermissionCallback, ApiCallback {
    public final int type;
    public final LoginActivity activity;

    public LoginPermissionCallback(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Denied and granted take the same path, so the login flow continues either way through
     * startLogin.
     */
    @Override // com.hjq.permissions.OnPermissionCallback
    public final void onDenied(List permissions, boolean doNotAskAgain) {
        this.activity.startLogin();
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public final void onGranted(List permissions, boolean allGranted) {
        this.activity.startLogin();
    }

    @Override // app.callback.ApiCallback
    public final void onError(String message) {
        // Both branches do the same thing, so type does not change how errors are handled.
        switch (this.type) {
            case 1:
                LoadingDialog.dismissLoading();
                ToastUtil.show(message);
                return;
            default:
                LoadingDialog.dismissLoading();
                ToastUtil.show(message);
                return;
        }
    }

    @Override // app.callback.ApiCallback
    public final void onSuccess(CommonResp resp) {
        LoginActivity loginPage = this.activity;
        switch (type) {
            case 1: {
                UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, resp.getData());
                int uid = userInfo.getId();
                // Register the client device for this user
                HashMap hashMap = new HashMap();
                hashMap.put("type", 1);
                hashMap.put("client_id", loginPage.appInfo.getDeviceId());
                hashMap.put("client_name", LoginHelper.getDeviceModel());
                hashMap.put("app_version", loginPage.appInfo.getVersionName());
                hashMap.put("system_version", Build.VERSION.RELEASE);
                hashMap.put("androidid", DeviceIdUtils.getAndroidId(loginPage.context));
                hashMap.put("oaid", DeviceIdUtils.getOaid(loginPage.context));
                hashMap.put("uid", uid);
                // The device record is posted with a null callback, so its result is ignored and
                // the user-info request below does not wait for it.
                loginPage.httpClient.post("https://www.backend.example/api/client/save", hashMap, null);
                int userId = userInfo.getId();
                HashMap params = new HashMap();
                params.put("uid", userId);
                // The follow-up uses type 2, which lands in the default branch of onSuccess; case
                // 1 never dismisses the loading dialog, so it stays up until that response.
                loginPage.httpClient.request("https://www.backend.example/api/user/info", params, new LoginPermissionCallback(loginPage, 2));
                return;
            }
            default: {
                // Dismissed here because case 1 left it showing through both requests.
                LoadingDialog.dismissLoading();
                UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, resp.getData());
                loginPage.userSession.setUserInfo(userInfo);
                // RESULT_OK tells the calling screen that login succeeded.
                loginPage.setResult(Activity.RESULT_OK);
                // Going back after setResult hands RESULT_OK to the calling screen.
                loginPage.onBackPressed();
                return;
            }
        }
    }
}
