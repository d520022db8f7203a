/*
 * Holds the views of the home recommend fragment: a RelativeLayout root, the bannerView wrapper, a
 * loading view, two RecyclerViews and the SmartRefreshLayout. It does no lookups itself.
 * HomeRecommendFragment.createBinding finds every view, throws on the first missing one, and
 * passes the rest here.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.DYLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import support.FlagChecker;

public final class FragmentHomeRecommendBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * Typed FlagChecker; HomeRecommendFragment builds it around the Banner and its
     * ConstraintLayout include root.
     */
    public final FlagChecker bannerView;
    public final DYLoadingView loadingView;
    public final RecyclerView recommendView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    public FragmentHomeRecommendBinding(RelativeLayout rootView, FlagChecker bannerView, DYLoadingView loadingView, RecyclerView recommendView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.loadingView = loadingView;
        this.recommendView = recommendView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
