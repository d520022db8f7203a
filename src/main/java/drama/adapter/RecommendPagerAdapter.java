/*
 * Supplies the recommend pager's pages. getItemCount is the length of channelIds, and
 * createFragment builds a draw-feed widget for the channel at that position and returns its
 * fragment.
 */
package drama.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;

/**
 * The recommend tab's pages: one short-drama draw feed per channel id, in the order given.
 */
public final class RecommendPagerAdapter extends FragmentStateAdapter {
    public final int[] channelIds;

    public RecommendPagerAdapter(Fragment fragment, int[] channelIds) {
        super(fragment);
        this.channelIds = channelIds;
    }

    @Override
    public Fragment createFragment(int position) {
        DPWidgetDrawParams params = DPWidgetDrawParams.obtain().drawContentType(4).hideClose(true, null)
                .customCategory(String.valueOf(channelIds[position]));
        return DPSdk.factory().createDraw(params).getFragment();
    }

    @Override
    public int getItemCount() {
        return channelIds.length;
    }
}
