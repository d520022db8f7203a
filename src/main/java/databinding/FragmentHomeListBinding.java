/*
 * Holds the views of a home list fragment whose root type is itself a SwipeRecyclerView. rootView
 * and swipeRecyclerView are passed separately and stored as given, with no lookup.
 */
package databinding;


import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.SwipeRecyclerView;

public final class FragmentHomeListBinding implements ViewBinding {
    public final SwipeRecyclerView rootView;
    public final SwipeRecyclerView swipeRecyclerView;

    public FragmentHomeListBinding(SwipeRecyclerView rootView, SwipeRecyclerView swipeRecyclerView) {
        this.rootView = rootView;
        this.swipeRecyclerView = swipeRecyclerView;
    }

    @Override
    public SwipeRecyclerView getRoot() {
        return rootView;
    }
}
