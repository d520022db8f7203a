/*
 * Holds the views of the home screen: a LinearLayout root with customer service and search icons,
 * a DYLoadingView, a DslTabLayout and a ViewPager. The caller finds all of them, and they are
 * stored as given. The class does no inflation or lookup, and getRoot returns the root passed in.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.elnenix.dayou.drama.component.DYLoadingView;

public final class HomeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivCustomService;
    public final ImageView ivSearch;
    public final DYLoadingView loadingView;
    public final DslTabLayout tabLayout;
    public final ViewPager viewPager;

    public HomeBinding(LinearLayout rootView, ImageView ivCustomService, ImageView ivSearch, DYLoadingView loadingView, DslTabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivCustomService = ivCustomService;
        this.ivSearch = ivSearch;
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
