/*
 * Holds the views of the unlock guide: a FrameLayout root, the ad and VIP buttons, a close button
 * and two episode labels. The constructor only stores views the caller has already found, and
 * getRoot returns the root it was given.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class GuideUnlockBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final Button btnAd;
    public final ImageButton btnClose;
    public final Button btnVip;
    public final TextView tvEpisodeCurrent;
    public final TextView tvEpisodeNext;

    public GuideUnlockBinding(FrameLayout rootView, Button btnAd, ImageButton btnClose, Button btnVip, TextView tvEpisodeCurrent,
            TextView tvEpisodeNext) {
        this.rootView = rootView;
        this.btnAd = btnAd;
        this.btnClose = btnClose;
        this.btnVip = btnVip;
        this.tvEpisodeCurrent = tvEpisodeCurrent;
        this.tvEpisodeNext = tvEpisodeNext;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
