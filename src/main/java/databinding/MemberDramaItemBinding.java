/*
 * Holds the views of a member drama cell: a FrameLayout root, an inner FrameLayout container, a
 * NiceImageView cover and a title. The constructor stores them as passed, with no lookup.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.NiceImageView;

public final class MemberDramaItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout itemContainer;
    public final NiceImageView itemImg;
    public final TextView itemTitle;

    public MemberDramaItemBinding(FrameLayout rootView, FrameLayout itemContainer, NiceImageView itemImg, TextView itemTitle) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.itemImg = itemImg;
        this.itemTitle = itemTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
