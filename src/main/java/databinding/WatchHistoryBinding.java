/*
 * Holds the views of the watch history screen: a LinearLayout root, a DYLoadingView, a
 * SwipeRecyclerView kept in the field refreshLayout, and a nested TitleBarBinding. The constructor
 * stores them as given.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.DYLoadingView;
import com.elnenix.dayou.drama.component.SwipeRecyclerView;

public final class WatchHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final DYLoadingView loadingView;
    public final SwipeRecyclerView refreshLayout;
    public final TitleBarBinding titleBar;

    public WatchHistoryBinding(LinearLayout rootView, DYLoadingView loadingView, SwipeRecyclerView refreshLayout, TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
