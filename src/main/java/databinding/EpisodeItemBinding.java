/*
 * Holds the views of an episode list row, a ConstraintLayout root with an ImageView and a
 * TextView. The constructor takes them already found, and getRoot hands back the root the caller
 * passed in.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EpisodeItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView itemLock;
    public final TextView itemTv;

    public EpisodeItemBinding(ConstraintLayout rootView, ImageView itemLock, TextView itemTv) {
        this.rootView = rootView;
        this.itemLock = itemLock;
        this.itemTv = itemTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
