/*
 * Shows the dramas of one category in a single-column swipe list and owns the ads that
 * AdLoadCallback adds to it. initView builds the adapter before initListener attaches listeners to
 * it, loadData starts the refresh, and the ads in adList are released when the fragment is
 * destroyed.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import base.BaseBindingFragment;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.component.SwipeRecyclerView;

import support.ListCallback;

import databinding.FragmentHomeListBinding;

import decoration.LinearSpaceDecoration;

import drama.adapter.HomeListAdapter;

import java.util.List;
import app.common.SharedCallback;

public class DramaListFragment extends BaseBindingFragment<FragmentHomeListBinding> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the "Category" argument; stays null if the fragment has no arguments.
     */
    public String category;
    public HomeListAdapter adapter;
    /**
     * Holds the TTNativeExpressAd objects set by AdLoadCallback; null until the first successful
     * ad load.
     */
    public List adList;
    /**
     * Last page loaded; DramaLoadMoreCallback raises it by one after each page it appends.
     */
    public int page = 1;

    @Override
    public final void initListener() {
        // Needs initView to have run first, because adapter is null until then.
        binding.swipeRecyclerView.setOnRefreshLoadMoreListener(new ListCallback(13, this));
        adapter.onItemClickListener = new SharedCallback(9, this);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        var view = inflater.inflate(R.layout.fragment_home_list, container, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The inflated root is itself the SwipeRecyclerView, so it fills both binding slots.
        return new FragmentHomeListBinding((SwipeRecyclerView) view, (SwipeRecyclerView) view);
    }

    @Override
    public final void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.category = bundle.getString("Category");
        }
        adapter = new HomeListAdapter();
        // Load more stays off until a response reports that more pages exist.
        binding.swipeRecyclerView.setEnableLoadMore(false);
        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.swipeRecyclerView.recyclerView.addItemDecoration(new LinearSpaceDecoration(context));
        binding.swipeRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void loadData() {
        // The refresh is posted with a 10 ms delay rather than run inline.
        binding.swipeRecyclerView.refreshLayout.autoRefresh(10);
    }

    public final void destroyAds() {
        // Each ad is destroyed so its native resources are freed; null entries are skipped.
        if (adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                var ad = (TTNativeExpressAd) adList.get(i);
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyAds();
    }
}
