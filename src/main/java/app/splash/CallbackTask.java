/*
 * Confirm and cancel handler for several dialogs, where type picks both the action and the class
 * target is cast to. On confirm, 6 ticks the login agreement box and starts auth on authHelper. 5
 * logs out a logged-in user, and 3 clears the app user and posts a PostedTask 1000 ms later. 2
 * ticks the purchase agreement box and pays, and 0 stores the logo flag and starts the SDKs. Other
 * types do nothing. On cancel only type 0 acts, finishing the LogoActivity.
 */
package app.splash;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.setting.SettingActivity;
import com.elnenix.dayou.drama.ui.user.LoginActivity;

import app.dialog.LoadingDialog;
import app.drama.ui.MemberPurchaseDialog;
import support.FlagChecker;
import support.ListCallback;
import app.ui.DiscoveryFragment;
import session.UserSession;
import settings.SettingAction;

import java.util.HashMap;
import app.common.PostedTask;
import app.callback.DialogCallback;

public final class CallbackTask extends DialogCallback {

    public final Object target;
    public final int type;

    public CallbackTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onConfirm(Object... args) {
        switch (type) {
            case 6:
                LoginActivity loginActivity = (LoginActivity) target;
                // Confirming counts as agreeing, so the agreement box is ticked before auth is
                // requested.
                loginActivity.binding.checkAgree.setChecked(true);
                loginActivity.authHelper.requestAlipayAuth();
                break;
            case 5:
                SettingAction fragment = (SettingAction) target;
                SettingActivity setting = fragment.activity;
                UserSession is = setting.userSession;
                // Without a logged-in user confirming does nothing. Otherwise a loading dialog
                // shows and the uid is posted for logout, with ListCallback(16, setting) handling
                // the reply.
                if (is.isLoggedIn()) {
                    LoadingDialog.showLoading(setting);
                    HashMap callback = new HashMap();
                    callback.put("uid", is.getUid());
                    setting.httpClient.post("https://www.shortvideo.example/api/user/logout", callback, new ListCallback(16, setting));
                }
                break;
            case 3:
                DiscoveryFragment home = (DiscoveryFragment) target;
                App.getInstance().setUser(null);
                // The PostedTask receives this CallbackTask, not the fragment, and runs on the
                // fragment's root view after 1000 ms.
                home.binding.root.postDelayed(new PostedTask(6, this), 1000);
                break;
            case 2:
                MemberPurchaseDialog dialog = (MemberPurchaseDialog) target;
                dialog.binding.agreementCheck.setChecked(true);
                dialog.confirmPay();
                break;
            default:
                break;
            case 0:
                LogoActivity activity = (LogoActivity) target;
                FlagChecker checker = activity.flagChecker;
                checker.cacheStore.put(Boolean.TRUE, checker.key);
                activity.initSdks();
                break;
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onCancel(Object... args) {
        switch (type) {
            case 0:
                ((LogoActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
