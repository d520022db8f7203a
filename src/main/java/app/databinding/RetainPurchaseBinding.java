/*
 * Holds the views of the retain purchase layout: a LinearLayout root, a buy Button, a cancel
 * TextView and a nested LinearLayout, all set once by the constructor.
 */
package app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RetainPurchaseBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnBuy;
    public final TextView btnCancel;
    public final LinearLayout buttonLayout;

    public RetainPurchaseBinding(LinearLayout rootView, Button btnBuy, TextView btnCancel, LinearLayout buttonLayout) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.btnCancel = btnCancel;
        this.buttonLayout = buttonLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
