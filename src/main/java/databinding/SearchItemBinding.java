/*
 * Holds the views of a search result row: a RelativeLayout root with description, episode and
 * title texts and a NiceImageView cover. Its fields match HomeListItemBinding's one for one,
 * though the two are separate types.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.NiceImageView;

public final class SearchItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView itemDesc;
    public final TextView itemEpisode;
    public final NiceImageView itemImg;
    public final TextView itemTitle;

    public SearchItemBinding(RelativeLayout rootView, TextView itemDesc, TextView itemEpisode, NiceImageView itemImg,
            TextView itemTitle) {
        this.rootView = rootView;
        this.itemDesc = itemDesc;
        this.itemEpisode = itemEpisode;
        this.itemImg = itemImg;
        this.itemTitle = itemTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
