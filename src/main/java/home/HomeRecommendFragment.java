/*
 * Drives the home screen: a banner carousel, a three-column grid of recommended dramas, and a
 * vertical list of dramas with native ads added. refreshData releases the old ads, requests new
 * ones when the session allows ads, and asks for the home data. HomeRefreshCallback then requests
 * the first list page, and HomeDataCallback fills the views. Ads and list data arrive separately,
 * so both HomeAdLoadCallback and HomeDataCallback call insertAds, which acts only once both are
 * present. initView must run before initListener, because the listener setup uses both adapters.
 */
package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.common.DisplayUtils;

import base.BaseBindingFragment;
import base.BaseFragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.happycat.guangxidl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.elnenix.dayou.drama.component.DYLoadingView;
import com.elnenix.dayou.drama.model.DramaInfo;

import support.FlagChecker;

import databinding.FragmentHomeRecommendBinding;

import decoration.GridSpaceDecoration;
import decoration.LinearSpaceDecoration;

import drama.adapter.DramaCardAdapter;
import drama.adapter.HomeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import session.UserSession;

public class HomeRecommendFragment extends BaseBindingFragment<FragmentHomeRecommendBinding> {
    public static final int DEFAULT_TYPE = 0;
    public DramaCardAdapter recommendAdapter;
    public HomeListAdapter listAdapter;
    /**
     * Ads from the latest load; set by HomeAdLoadCallback and reset to null by destroyAds.
     */
    public List adList;
    public final UserSession settings = new UserSession(0);
    /**
     * Last list page loaded; reset to 1 by each home refresh and raised by HomeLoadMoreCallback.
     */
    public int page = 1;
    /**
     * Replaced by the home reply's top list; ad entries may be removed from it in an ad-free
     * session.
     */
    public List bannerList = new ArrayList<>();
    /**
     * Replaced by the home reply's list; only its first group is shown.
     */
    public List recommendList = new ArrayList<>();

    // one ad before every three items
    public static void insertAds(HomeRecommendFragment fragment) {
        // Positions i * 4 put three ads at 0, 4 and 8: each insert shifts the list down, which
        // leaves three dramas between ads.
        if (fragment.adList != null && fragment.adList.size() > 0 && fragment.listAdapter.getItemCount() > 0) {
            for (var i = 0; i < fragment.adList.size(); i++) {
                ArrayList list = new ArrayList<>();
                list.add(new DramaInfo((TTNativeExpressAd) fragment.adList.get(i)));
                fragment.listAdapter.insertItems(list, i * 4);
            }
        }
    }

    @Override
    public final void initListener() {
        var refreshLayout = binding.refreshLayout;
        // The same object handles pull to refresh and load more, and it is also the callback for
        // the home request in refreshData.
        var listener = new HomeRefreshCallback(this);
        refreshLayout.setOnRefreshLoadMoreListener(listener);
        // Grid clicks use type 0 and list clicks use type 1.
        recommendAdapter.onItemClickListener = new DramaClickHandler(this, 0);
        listAdapter.onItemClickListener = new DramaClickHandler(this, 1);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        // id tracks the view being looked up, so the exception names the first required view that
        // is missing.
        int id = R.id.bannerView;
        View bannerRoot = ViewBindings.findChildViewById(view, R.id.bannerView);
        if (bannerRoot != null) {
            // The Banner is looked up inside the banner root, which has the same bannerView id.
            Banner banner = ViewBindings.findChildViewById(bannerRoot, R.id.bannerView);
            if (banner == null) {
                String resourceName = bannerRoot.getResources().getResourceName(R.id.bannerView);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            var bannerBinding = new FlagChecker(10, banner, (ConstraintLayout) bannerRoot);
            id = R.id.loadingView;
            DYLoadingView loadingView = ViewBindings.findChildViewById(view, R.id.loadingView);
            if (loadingView != null) {
                id = R.id.recommendTitle;
                // The recommend title and the scroller layout are only checked for presence; the
                // binding does not keep them.
                if ((TextView) ViewBindings.findChildViewById(view, R.id.recommendTitle) != null) {
                    id = R.id.recommendView;
                    RecyclerView recommendView = ViewBindings.findChildViewById(view, R.id.recommendView);
                    if (recommendView != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                        if (recyclerView != null) {
                            id = R.id.refreshLayout;
                            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.refreshLayout);
                            if (refreshLayout != null) {
                                id = R.id.scrollerLayout;
                                if ((ConsecutiveScrollerLayout) ViewBindings.findChildViewById(view,
                                        R.id.scrollerLayout) != null) {
                                    return new FragmentHomeRecommendBinding((RelativeLayout) view, bannerBinding, loadingView, recommendView, recyclerView, refreshLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        var refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableLoadMore(false);
        // pageSize is static on BaseFragment, so this 15 is shared by all its instances and is
        // used by the page requests in HomeRefreshCallback.
        BaseFragment.pageSize = 15;
        var recyclerView = binding.recommendView;
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // With the animator removed, list updates such as ad insertion appear without
            // animation.
            recyclerView.setItemAnimator(null);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new GridSpaceDecoration(context));
        recommendAdapter = new DramaCardAdapter(0);
        recyclerView.setAdapter(recommendAdapter);
        var listRecyclerView = binding.recyclerView;
        if (listRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) listRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            listRecyclerView.setItemAnimator(null);
        }
        listRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        listRecyclerView.addItemDecoration(new LinearSpaceDecoration(context));
        listAdapter = new HomeListAdapter();
        binding.recyclerView.setAdapter(listAdapter);
    }

    public final void destroyAds() {
        if (adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                var ad = (TTNativeExpressAd) adList.get(i);
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
        // Clearing the field keeps insertAds from reinserting destroyed ads on the next data
        // reply.
        adList = null;
    }

    public final void refreshData() {
        // The loading view is shown only while loaded is false.
        if (!loaded) {
            binding.loadingView.show();
        }
        // Old ads are released and forgotten before new ones are requested.
        destroyAds();
        // Ads are requested only when a new UserSession reports them enabled; otherwise adList
        // stays null and the list shows dramas only.
        if (new UserSession(1).isAdEnabled()) {
            var adNative = TTAdSdk.getAdManager().createAdNative(context);
            // Asks for three ads that are as wide as the screen in dp, with a height of 0.
            adNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setExpressViewAcceptedSize(DisplayUtils.getScreenWidthDp(activity), 0.0F).setAdCount(3).build(), new HomeAdLoadCallback(this));
        }
        var params = new HashMap<String, Object>();
        // The home request carries no parameters; its reply goes to HomeRefreshCallback.onSuccess,
        // which then requests the first page.
        httpClient.request("https://www.drama-api.example/api/client/home", params, new HomeRefreshCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ads are destroyed after the superclass teardown, so no ad outlives the fragment.
        destroyAds();
    }

    @Override
    public final void loadData() {
        refreshData();
    }
}
