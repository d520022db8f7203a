/*
 * Keeps direct references to the views of the paid-content dialog, a RelativeLayout root and three
 * ImageButtons, so callers use fields instead of lookups; getRoot returns the root.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogPaidContentBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageButton btnAD;
    public final ImageButton btnBack;
    public final ImageButton btnBuy;

    public DialogPaidContentBinding(RelativeLayout rootView, ImageButton btnAD, ImageButton btnBack, ImageButton btnBuy) {
        this.rootView = rootView;
        this.btnAD = btnAD;
        this.btnBack = btnBack;
        this.btnBuy = btnBuy;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
