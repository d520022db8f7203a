/*
 * Holds the play screen's views: the root constraint layout, the episode-name text, the player
 * container frame and a bottom layout. All four go to the public constructor, which stores them as
 * given without checking for null.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DramaPlayBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView tvEpisodeName;
    public final FrameLayout playerContainer;
    public final RelativeLayout rlBottom;

    public DramaPlayBinding(ConstraintLayout rootLayout, TextView tvEpisodeName, FrameLayout playerContainer, RelativeLayout rlBottom) {
        this.rootLayout = rootLayout;
        this.tvEpisodeName = tvEpisodeName;
        this.playerContainer = playerContainer;
        this.rlBottom = rlBottom;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
