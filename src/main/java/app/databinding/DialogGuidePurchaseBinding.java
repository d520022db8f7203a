/*
 * Keeps direct references to the views of a dialog layout, a LinearLayout root and three
 * ImageButtons, so callers use fields instead of lookups; getRoot hands back the root for display.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogGuidePurchaseBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton btnAD;
    public final ImageButton btnBuy;
    public final ImageButton btnClose;

    public DialogGuidePurchaseBinding(LinearLayout rootView, ImageButton btnAD, ImageButton btnBuy, ImageButton btnClose) {
        this.rootView = rootView;
        this.btnAD = btnAD;
        this.btnBuy = btnBuy;
        this.btnClose = btnClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
