/*
 * Robolectric tests of the home tab in MainActivity. They cover the category tabs, the recommend
 * page with its banner and feed ads, pull to refresh and load more, taps that open the player or
 * other screens, and shortcut icons that follow VIP state and config. Each test calls start, which
 * stores the server's config and then builds a fresh MainActivity. Config changes made on the
 * server reach the app only through start or storeConfig. Loads finish asynchronously, so tests
 * wait with until for a condition instead of a single idle.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.MainActivity;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import com.elnenix.dayou.drama.ui.setting.CustomServiceActivity;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;
import com.happycat.guangxidl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.BaseFragment;
import config.AppConfig;
import databinding.FragmentHomeListBinding;
import databinding.FragmentHomeRecommendBinding;
import databinding.HomeBinding;
import drama.adapter.DramaPagerAdapter;
import testing.BackendTestBase;

/** The home tab in MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTestBase {
    /**
     * Set by each call to start to the most recently built activity; shadowOf(main) reads the
     * activities it starts.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before each test, so every activity built by start sees the flag set.
        AppConfig.dpSdkReady = true;
    }

    @Test
    public void tabsFromTheCategories() {
        HomeBinding binding = start();
        // Four tabs means the recommend tab plus the three categories the server returns.
        until(() -> binding.tabLayout.getChildCount() == 4);
        // Only the first title comes from a string resource; the others are the category names.
        String[] titles = {main.getString(R.string.tab_recommend), "都市", "古装", "悬疑"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) binding.tabLayout.getChildAt(i)).getText().toString());
        }
        DramaPagerAdapter pages = (DramaPagerAdapter) binding.viewPager.getAdapter();
        assertEquals(4, pages.getCount());
        // Page 0 is the recommend fragment, and every other page gets its category in the
        // "Category" argument.
        assertTrue(pages.getItem(0) instanceof HomeRecommendFragment);
        assertEquals("古装", pages.getItem(2).getArguments().getString("Category"));
        binding.tabLayout.getChildAt(2).performClick();
        // Tapping a tab moves the pager at once, without idling.
        assertEquals(2, binding.viewPager.getCurrentItem());
    }

    @Test
    public void recommendPageAndPullToRefresh() {
        HomeRecommendFragment page = recommendPage(start());
        FragmentHomeRecommendBinding binding = (FragmentHomeRecommendBinding) page.binding;
        // 15 dramas of page 1 with 3 feed ads at 0, 4 and 8.
        until(() -> page.listAdapter.getItemCount() == 18 && binding.refreshLayout.getState() == RefreshState.None);
        Banner banner = (Banner) binding.bannerView.value;
        assertEquals(View.VISIBLE, banner.getVisibility());
        // getRealCount leaves out the banner's loop copies: four banners for a guest, and three
        // once the ad banner is dropped for a VIP.
        assertEquals(4, ((BannerAdapter) banner.getAdapter()).getRealCount());
        // The recommend row shows six dramas.
        assertEquals(6, page.recommendAdapter.getItemCount());
        for (int i = 0; i < 18; i++) {
            // Example: at i = 0, 4 and 8 both conditions hold, so itemType is 2 for an ad; i = 12
            // and 16 pass i % 4 == 0 but fail i <= 8, so they are dramas with type 0.
            assertEquals(i % 4 == 0 && i <= 8 ? 2 : 0, ((DramaInfo) page.listAdapter.items.get(i)).itemType);
        }
        // A VIP is ad-free: the refreshed banner drops the ad banner.
        logIn("home-test", System.currentTimeMillis() / 1000 + 86400);
        // autoRefresh(0) starts a refresh with no delay and returns true when it started one.
        assertTrue(binding.refreshLayout.autoRefresh(0));
        until(() -> ((BannerAdapter) banner.getAdapter()).getRealCount() == 3 && binding.refreshLayout.getState() == RefreshState.None);
        // The VIP refresh changes only the banner; the list still counts 15 dramas and 3 ads.
        assertEquals(18, page.listAdapter.getItemCount());
        // With ads switched off, a refresh brings the dramas alone: the released ads stay out.
        server.config().addProperty("ad_switch", 0);
        // Pushes the changed server config into the app the same way start does, so that the next
        // refresh reads ad_switch 0.
        storeConfig();
        assertTrue(binding.refreshLayout.autoRefresh(0));
        // 15 is the dramas alone, with no ad rows.
        until(() -> page.listAdapter.getItemCount() == 15);
    }

    @Test
    public void recommendLoadsMoreUntilNoMore() {
        HomeRecommendFragment page = recommendPage(start());
        FragmentHomeRecommendBinding binding = (FragmentHomeRecommendBinding) page.binding;
        until(() -> page.listAdapter.getItemCount() == 18);
        assertTrue(loadMore(binding.refreshLayout));
        // 23 is the first page's 18 items plus five more from page 2.
        until(() -> page.listAdapter.getItemCount() == 23);
        assertEquals(2, page.page);
        // The load asked the server for page 2.
        assertEquals("2", server.lastParams("/api/client/pageList").get("page"));
        // A second loadMore is refused, because no page after the second is requested.
        assertFalse(loadMore(binding.refreshLayout));
    }

    @Test
    public void categoryListRefreshesAndLoadsMore() {
        HomeBinding home = start();
        HomeRecommendFragment page = recommendPage(home);
        // The recommend page's own request comes first, so that the last one is the category's.
        until(() -> page.listAdapter.getItemCount() > 0);
        int pageSize = BaseFragment.pageSize;
        // pageSize is a shared static, so it is shrunk to 4 to make the category list page after
        // four items and is restored in finally for the tests that follow.
        BaseFragment.pageSize = 4;
        try {
            home.tabLayout.getChildAt(1).performClick();
            DramaListFragment list = (DramaListFragment) ((DramaPagerAdapter) home.viewPager.getAdapter()).getItem(1);
            until(() -> list.adapter != null && list.adapter.getItemCount() == 4);
            // The category tab sends its category name to pageList.
            assertEquals("都市", server.lastParams("/api/client/pageList").get("category"));
            SmartRefreshLayout refreshLayout = ((FragmentHomeListBinding) list.binding).swipeRecyclerView.refreshLayout;
            assertTrue(loadMore(refreshLayout));
            // Seven is the four items of page 1 plus three from page 2.
            until(() -> list.adapter.getItemCount() == 7);
            assertEquals(2, list.page);
            assertFalse(loadMore(refreshLayout));
            assertTrue(refreshLayout.autoRefresh(0));
            // A refresh goes back to page 1 and replaces the list with its four items.
            until(() -> list.adapter.getItemCount() == 4 && list.page == 1);
            assertEquals("1", server.lastParams("/api/client/pageList").get("page"));
        } finally {
            BaseFragment.pageSize = pageSize;
        }
    }

    @Test
    public void tappingOpensThePlayerWithItsVid() {
        HomeBinding home = start();
        HomeRecommendFragment page = recommendPage(home);
        until(() -> page.listAdapter.getItemCount() == 18);
        FragmentHomeRecommendBinding binding = (FragmentHomeRecommendBinding) page.binding;
        // Position 0 of the recommend row opens vid 1002.
        tap(page.recommendAdapter, binding.recommendView, 0);
        assertPlayer("1002", shadowOf(main).getNextStartedActivity());
        // Position 0 of the list holds a feed ad, so position 1 is the first drama.
        tap(page.listAdapter, binding.recyclerView, 1);
        assertPlayer("1001", shadowOf(main).getNextStartedActivity());
        Banner banner = (Banner) binding.bannerView.value;
        // ViewPager2's first child is the RecyclerView that holds its pages.
        ViewGroup pager = (ViewGroup) banner.getViewPager2().getChildAt(0);
        // Banner positions are shifted by one for its endless loop: 1 is the first banner.
        tap(banner.getAdapter(), pager, 1);
        assertPlayer("1001", shadowOf(main).getNextStartedActivity());
        // The third banner opens the member purchase screen instead of the player.
        tap(banner.getAdapter(), pager, 3);
        assertStarted(MemberPurchaseActivity.class, shadowOf(main).getNextStartedActivity());

        // Tab 3 is the last category, whose list loads on its own.
        home.tabLayout.getChildAt(3).performClick();
        DramaListFragment list = (DramaListFragment) ((DramaPagerAdapter) home.viewPager.getAdapter()).getItem(3);
        until(() -> list.adapter != null && list.adapter.getItemCount() > 0);
        DramaInfo first = (DramaInfo) list.adapter.items.get(0);
        tap(list.adapter, ((FragmentHomeListBinding) list.binding).swipeRecyclerView.recyclerView, 0);
        // The player gets the vid of whatever item the category list shows first.
        assertPlayer(first.vid, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shortcutIconsFollowVipAndConfig() {
        HomeBinding guest = start();
        // A guest sees no customer service icon but does see search.
        assertEquals(View.GONE, guest.ivCustomService.getVisibility());
        assertEquals(View.VISIBLE, guest.ivSearch.getVisibility());

        logIn("home-test", System.currentTimeMillis() / 1000 + 86400);
        // start runs again after these changes, so the second activity reads a VIP user and
        // search_show 0.
        server.config().addProperty("search_show", 0);
        HomeBinding vip = start();
        assertEquals(View.VISIBLE, vip.ivCustomService.getVisibility());
        assertEquals(View.GONE, vip.ivSearch.getVisibility());

        vip.ivCustomService.performClick();
        assertStarted(CustomServiceActivity.class, shadowOf(main).getNextStartedActivity());
        // The guest screen from the first start still opens search.
        guest.ivSearch.performClick();
        assertStarted(SearchDramaActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Stores the server's config as the app does after its first request, then opens the main screen. */
    private HomeBinding start() {
        storeConfig();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup before the home binding is read.
        idle();
        return home(main);
    }
}
