/*
 * Holds the views of an ad banner item: a root frame, an image and a title. The caller passes them
 * all in, so unlike the inflating bindings it looks nothing up.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class AdBannerItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView itemImg;
    public final TextView itemTitle;

    public AdBannerItemBinding(FrameLayout rootView, ImageView itemImg, TextView itemTitle) {
        this.rootView = rootView;
        this.itemImg = itemImg;
        this.itemTitle = itemTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
