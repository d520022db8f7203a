/*
 * Holds the views of a member purchase package cell: a FrameLayout root around a LinearLayout
 * body, the title, description, price and itemRmb texts, and an ImageView tag. The constructor
 * only stores views the caller found. Nothing here checks them for null, and getRoot returns the
 * given root.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class MemberPurchaseItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout itemBody;
    public final TextView itemDesc;
    public final TextView itemPrice;
    public final TextView itemRmb;
    public final ImageView itemTag;
    public final TextView itemTitle;

    public MemberPurchaseItemBinding(FrameLayout rootView, LinearLayout itemBody, TextView itemDesc, TextView itemPrice,
            TextView itemRmb, ImageView itemTag, TextView itemTitle) {
        this.rootView = rootView;
        this.itemBody = itemBody;
        this.itemDesc = itemDesc;
        this.itemPrice = itemPrice;
        this.itemRmb = itemRmb;
        this.itemTag = itemTag;
        this.itemTitle = itemTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
