/*
 * Holds the discovery screen's root frame and inner container frame, both given by the caller;
 * nothing is inflated or looked up here.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DiscoveryBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout flContainer;

    public DiscoveryBinding(FrameLayout root, FrameLayout flContainer) {
        this.root = root;
        this.flContainer = flContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
