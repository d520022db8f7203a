/*
 * Holds a drama banner item's views: the root layout, a NiceImageView for the image, and two text
 * views for the title and the description. The caller supplies them all, so nothing here checks
 * that they exist.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.NiceImageView;

public final class DramaBannerItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView itemDesc;
    public final NiceImageView itemImg;
    public final TextView itemTitle;

    public DramaBannerItemBinding(RelativeLayout rootView, TextView itemDesc, NiceImageView itemImg, TextView itemTitle) {
        this.rootView = rootView;
        this.itemDesc = itemDesc;
        this.itemImg = itemImg;
        this.itemTitle = itemTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
