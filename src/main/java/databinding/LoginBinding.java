/*
 * Holds the views of the login screen: a RelativeLayout root, the btnAlipayLogin button, a back
 * button, the agreement CheckBox and its label text. The constructor stores the views as passed
 * and does no lookup or null check.
 */
package databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LoginBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btnAlipayLogin;
    public final ImageButton btnBack;
    public final CheckBox checkAgree;
    public final TextView tvAgree;

    public LoginBinding(RelativeLayout rootView, Button btnAlipayLogin, ImageButton btnBack, CheckBox checkAgree, TextView tvAgree) {
        this.rootView = rootView;
        this.btnAlipayLogin = btnAlipayLogin;
        this.btnBack = btnBack;
        this.checkAgree = checkAgree;
        this.tvAgree = tvAgree;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
