/*
 * Holds the views of the recommend fragment's layout, a FrameLayout root and a ViewPager2, which
 * the constructor sets once as final fields.
 */
package app.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentRecommendBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ViewPager2 mViewPager;

    public FragmentRecommendBinding(FrameLayout rootView, ViewPager2 mViewPager) {
        this.rootView = rootView;
        this.mViewPager = mViewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
