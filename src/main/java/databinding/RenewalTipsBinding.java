/*
 * Holds the views of the renewal tips dialog: a LinearLayout root, the bntClose image button and a
 * content text, all stored as the constructor receives them, with no lookup.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RenewalTipsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton bntClose;
    public final TextView tvContent;

    public RenewalTipsBinding(LinearLayout rootView, ImageButton bntClose, TextView tvContent) {
        this.rootView = rootView;
        this.bntClose = bntClose;
        this.tvContent = tvContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
