/*
 * Shows a vertically paging ViewPager2 whose pages come from a RecommendPagerAdapter given this
 * fragment and a fixed array of channel IDs. createBinding checks the single required view, and
 * loadData then configures the pager.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.happycat.guangxidl.R;

import drama.adapter.RecommendPagerAdapter;
import base.BaseBindingFragment;
import app.databinding.FragmentRecommendBinding;

public class RecommendFragment extends BaseBindingFragment<FragmentRecommendBinding> {

    public ViewPager2 viewPager;
    /**
     * Sixteen IDs, passed to the adapter in this order.
     */
    public final int[] channelIds = {80, 504, 547, 567, 511, 529, 515, 524, 549, 517, 518, 520, 525, 561, 555, 523};

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        int id = R.id.mViewPager;
        ViewPager2 mViewPager = ViewBindings.findChildViewById(view, id);
        if (mViewPager == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to FrameLayout, so the layout's root must be one. A missing mViewPager
        // throws with its resource name.
        return new FragmentRecommendBinding((FrameLayout) view, mViewPager);
    }

    @Override
    public final void loadData() {
        viewPager = binding.mViewPager;
        // Pages swipe vertically instead of in ViewPager2's default horizontal direction.
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(new RecommendPagerAdapter(this, channelIds));
    }
}
