/*
 * Binds the main activity layout. inflate creates activity_main with no parent, and bind looks up
 * the container and the four tab views through one id table before casting them into fields. Any
 * missing view ends the lookup with a NullPointerException that names its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

/** Binding of activity_main (MainActivity): the tab fragments go into flContainer; tabs 0-3 as TabClickListener counts them. */
public final class MainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout flContainer;
    public final TextView tabRecommend;
    public final TextView tabHome;
    public final TextView tabDiscovery;
    public final TextView tabMine;

    private MainBinding(LinearLayout rootView, FrameLayout flContainer, TextView tabRecommend, TextView tabHome,
            TextView tabDiscovery, TextView tabMine) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.tabRecommend = tabRecommend;
        this.tabHome = tabHome;
        this.tabDiscovery = tabDiscovery;
        this.tabMine = tabMine;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With a null parent, no container's layout parameters are applied to the inflated root
        // here.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static MainBinding bind(View view) {
        // The order of the ids fixes the indexes used below: views[0] is the container, and
        // views[1] to views[4] are tabRecommend, tabHome, tabDiscovery and tabMine. Reordering one
        // list without the other swaps fields or fails a cast.
        int[] ids = {R.id.fl_container, R.id.tab_recommend, R.id.tab_home, R.id.tab_discovery, R.id.tab_mine};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // The loop stops at the first missing id. For example, a missing tab_home is
                // reported even when tab_mine is missing too.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new MainBinding((LinearLayout) view, (FrameLayout) views[0], (TextView) views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4]);
    }
}
