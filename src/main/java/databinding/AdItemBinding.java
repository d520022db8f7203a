/*
 * Holds an ad row's root layout and inner container frame, both supplied by the caller; it looks
 * nothing up.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AdItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final FrameLayout itemContainer;

    public AdItemBinding(RelativeLayout rootView, FrameLayout itemContainer) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
