/*
 * Holds the views of a service dialog: a LinearLayout root, a close ImageButton and an ImageView
 * ivCode, stored as the constructor receives them.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class WechatServiceBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton btnClose;
    public final ImageView ivCode;

    public WechatServiceBinding(LinearLayout rootView, ImageButton btnClose, ImageView ivCode) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivCode = ivCode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
