/*
 * Home tab whose layout holds service and search icons, a loading view, a tab strip and a pager.
 * createBinding requires all five child views. initListener wires the two icons to
 * ShortcutClickListener with indices 0 and 1. loadData shows the loading view before requesting
 * the category list with an empty parameter map and hands the reply to ListCallback(14, this). The
 * service icon's visibility follows vipStore.isVip() and is refreshed on load, on resume and when
 * the tab is shown again; the search icon is set only in loadData.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import session.UserSession;

import com.angcyo.tablayout.DslTabLayout;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.component.DYLoadingView;

import databinding.HomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.ListCallback;

import base.BaseBindingFragment;

/**
 * 主页视频
 */
public class HomeFragment extends BaseBindingFragment<HomeBinding> {
    /**
     * The two UserSession instances differ only by constructor code: 0 is queried for VIP status
     * and 1 for the remote config.
     */
    public final UserSession vipStore = new UserSession(0);
    public final UserSession configStore = new UserSession(1);
    public List categories = new ArrayList<>();

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // id is reassigned before each lookup, so when a check fails the exception below names the
        // first missing view, in the order service, search, loading, tabs, pager.
        int id = R.id.iv_custom_service;
        ImageView customService = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (customService != null) {
            id = R.id.ivSearch;
            ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (search != null) {
                id = R.id.loadingView;
                DYLoadingView loadingView = (DYLoadingView) ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    id = R.id.tabLayout;
                    DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tabLayout != null) {
                        id = R.id.viewPager;
                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // The root view is cast to LinearLayout, so the layout's root must be
                            // one.
                            return new HomeBinding((LinearLayout) rootView, customService, search, loadingView, tabLayout, viewPager);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public HomeFragment() {
    }

    @Override
    public final void initListener() {
        this.binding.ivCustomService.setOnClickListener(new ShortcutClickListener(this, 0));
        this.binding.ivSearch.setOnClickListener(new ShortcutClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.binding.ivCustomService.setVisibility(this.vipStore.isVip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void loadData() {
        this.binding.loadingView.show();
        this.httpClient.request("https://www.service.example/api/video/allType", new HashMap<>(), new ListCallback(14, this));
        ImageView customService = this.binding.ivCustomService;
        boolean vip = this.vipStore.isVip();
        customService.setVisibility(vip ? View.VISIBLE : View.GONE);
        ImageView searchIcon = this.binding.ivSearch;
        // A null config hides the search icon, and only search_show equal to 1 shows it, so 0 or 2
        // both hide it.
        boolean show = this.configStore.getConfig() != null && this.configStore.getConfig().getSearch_show() == 1;
        searchIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the reappearing case refreshes; hiding leaves the icon as it was.
        if (!hidden) {
            this.binding.ivCustomService.setVisibility(this.vipStore.isVip() ? View.VISIBLE : View.GONE);
        }
    }
}
