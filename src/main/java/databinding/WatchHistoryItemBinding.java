/*
 * Holds the views of a watch history card: a ConstraintLayout root with episode and title texts
 * and a NiceImageView cover. They are stored exactly as the constructor receives them, with no
 * lookup.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.NiceImageView;

public final class WatchHistoryItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView itemEpisode;
    public final NiceImageView itemImg;
    public final TextView itemTitle;

    public WatchHistoryItemBinding(ConstraintLayout rootView, TextView itemEpisode, NiceImageView itemImg, TextView itemTitle) {
        this.rootView = rootView;
        this.itemEpisode = itemEpisode;
        this.itemImg = itemImg;
        this.itemTitle = itemTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
