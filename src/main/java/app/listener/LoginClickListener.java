/*
 * One click listener class serves two login-page buttons, picked by the type given at
 * construction: type 0 goes back, and any other type starts the permission request that leads into
 * login.
 */
package app.listener;

import android.view.View;

import com.elnenix.dayou.drama.ui.user.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int type;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginPage, int type) {
        this.type = type;
        this.activity = loginPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginActivity loginPage = this.activity;
        switch (type) {
            case 0:

                loginPage.onBackPressed();
                return;
            default:
                LoginActivity.startPermissionRequest(loginPage);
                return;
        }
    }
}
