/*
 * Keeps direct references to the views of the limited-purchase dialog: a FrameLayout root, buy and
 * close buttons, a CountdownView, a price TextView and a title image. getRoot returns the root.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

public final class DialogLimitedPurchaseBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageButton btnBuy;
    public final ImageButton btnClose;
    /**
     * SharedCallback kind 7 expects a LimitedPurchaseDialog and, when a countdown ends, stops that
     * dialog's timer and dismisses it.
     */
    public final CountdownView countdownView;
    public final TextView discountedPrice;
    public final ImageView discountedTitle;

    public DialogLimitedPurchaseBinding(FrameLayout rootView, ImageButton btnBuy, ImageButton btnClose, CountdownView countdownView,
            TextView discountedPrice, ImageView discountedTitle) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.btnClose = btnClose;
        this.countdownView = countdownView;
        this.discountedPrice = discountedPrice;
        this.discountedTitle = discountedTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
