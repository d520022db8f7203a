package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.MainActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import com.elnenix.dayou.drama.ui.setting.CustomServiceActivity;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;
import com.happycat.guangxidl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import base.BaseFragment;
import config.AppConfig;
import databinding.FragmentHomeListBinding;
import databinding.FragmentHomeRecommendBinding;
import databinding.HomeBinding;
import drama.adapter.DramaPagerAdapter;
import json.JsonUtils;
import server.StubServer;
import session.UserSession;

/** The home tab (J06-J11) in MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
        AppConfig.dpSdkReady = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void j06TabsFromTheCategories() throws Exception {
        HomeBinding binding = start();
        waitFor(() -> binding.tabLayout.getChildCount() == 4);
        String[] titles = {main.getString(R.string.tab_recommend), "都市", "古装", "悬疑"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) binding.tabLayout.getChildAt(i)).getText().toString());
        }
        DramaPagerAdapter pages = (DramaPagerAdapter) binding.viewPager.getAdapter();
        assertEquals(4, pages.getCount());
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertEquals("古装", pages.getItem(2).getArguments().getString("Category"));
        binding.tabLayout.getChildAt(2).performClick();
        assertEquals(2, binding.viewPager.getCurrentItem());
    }

    @Test
    public void j07RecommendPageAndPullToRefresh() throws Exception {
        HomeFragment page = recommendPage(start());
        FragmentHomeRecommendBinding binding = (FragmentHomeRecommendBinding) page.binding;
        // 15 dramas of page 1 with 3 feed ads at 0, 4 and 8.
        waitFor(() -> page.listAdapter.getItemCount() == 18 && binding.refreshLayout.getState() == RefreshState.None);
        Banner banner = (Banner) binding.bannerView.value;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(4, ((BannerAdapter) banner.getAdapter()).getRealCount());
        assertEquals(6, page.recommendAdapter.getItemCount());
        for (int i = 0; i < 18; i++) {
            assertEquals(i % 4 == 0 && i <= 8 ? 2 : 0, ((DramaInfo) page.listAdapter.items.get(i)).itemType);
        }
        // A VIP is ad-free: the refreshed banner drops the ad banner.
        logIn(true);
        assertTrue(binding.refreshLayout.autoRefresh(0));
        waitFor(() -> ((BannerAdapter) banner.getAdapter()).getRealCount() == 3);
        assertEquals(18, page.listAdapter.getItemCount());
    }

    @Test
    public void j08RecommendLoadsMoreUntilNoMore() throws Exception {
        HomeFragment page = recommendPage(start());
        FragmentHomeRecommendBinding binding = (FragmentHomeRecommendBinding) page.binding;
        waitFor(() -> page.listAdapter.getItemCount() == 18);
        assertTrue(binding.refreshLayout.autoLoadMore(0));
        waitFor(() -> page.listAdapter.getItemCount() == 23);
        assertEquals(2, page.page);
        assertEquals("2", server.lastParams("/api/client/pageList").get("page"));
        waitFor(() -> binding.refreshLayout.getState() == RefreshState.None);
        assertFalse(binding.refreshLayout.autoLoadMore(0));
    }

    @Test
    public void j09CategoryListRefreshesAndLoadsMore() throws Exception {
        server.config().addProperty("ad_switch", 0);
        HomeBinding home = start();
        recommendPage(home);
        int pageSize = BaseFragment.pageSize;
        BaseFragment.pageSize = 4;
        home.tabLayout.getChildAt(1).performClick();
        DramaListFragment list = (DramaListFragment) ((DramaPagerAdapter) home.viewPager.getAdapter()).getItem(1);
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 4);
        assertEquals("都市", server.lastParams("/api/client/pageList").get("category"));
        SmartRefreshLayout refreshLayout = ((FragmentHomeListBinding) list.binding).swipeRecyclerView.refreshLayout;
        waitFor(() -> refreshLayout.getState() == RefreshState.None);
        assertTrue(refreshLayout.autoLoadMore(0));
        waitFor(() -> list.adapter.getItemCount() == 7);
        assertEquals(2, list.page);
        waitFor(() -> refreshLayout.getState() == RefreshState.None);
        assertFalse(refreshLayout.autoLoadMore(0));
        assertTrue(refreshLayout.autoRefresh(0));
        waitFor(() -> list.adapter.getItemCount() == 4 && list.page == 1);
        assertEquals("1", server.lastParams("/api/client/pageList").get("page"));
        BaseFragment.pageSize = pageSize;
    }

    @Test
    public void j10TappingOpensThePlayerWithItsVid() throws Exception {
        HomeBinding home = start();
        HomeFragment page = recommendPage(home);
        waitFor(() -> page.listAdapter.getItemCount() == 18);
        FragmentHomeRecommendBinding binding = (FragmentHomeRecommendBinding) page.binding;
        tap(page.recommendAdapter, binding.recommendView, 0);
        assertPlayer("1002");
        tap(page.listAdapter, binding.recyclerView, 1);
        assertPlayer("1001");
        Banner banner = (Banner) binding.bannerView.value;
        ViewGroup pager = (ViewGroup) banner.getViewPager2().getChildAt(0);
        // Banner positions are shifted by one for its endless loop: 1 is the first banner.
        tap(banner.getAdapter(), pager, 1);
        assertPlayer("1001");
        tap(banner.getAdapter(), pager, 3);
        assertEquals(MemberPurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        home.tabLayout.getChildAt(3).performClick();
        DramaListFragment list = (DramaListFragment) ((DramaPagerAdapter) home.viewPager.getAdapter()).getItem(3);
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() > 0);
        DramaInfo first = (DramaInfo) list.adapter.items.get(0);
        tap(list.adapter, ((FragmentHomeListBinding) list.binding).swipeRecyclerView.recyclerView, 0);
        assertPlayer(first.vid);
    }

    @Test
    public void j11ShortcutIconsFollowVipAndConfig() throws Exception {
        HomeBinding guest = start();
        assertEquals(View.GONE, guest.ivCustomService.getVisibility());
        assertEquals(View.VISIBLE, guest.ivSearch.getVisibility());

        logIn(true);
        server.config().addProperty("search_show", 0);
        HomeBinding vip = start();
        assertEquals(View.VISIBLE, vip.ivCustomService.getVisibility());
        assertEquals(View.GONE, vip.ivSearch.getVisibility());

        vip.ivCustomService.performClick();
        assertEquals(CustomServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        guest.ivSearch.performClick();
        assertEquals(SearchDramaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Stores the server's config as the app does after its first request, then opens the main screen. */
    private HomeBinding start() {
        new UserSession(1).kv.put(server.config().toString(), "CONFIG");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        app.ui.HomeFragment home = (app.ui.HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_TAG);
        return (HomeBinding) home.binding;
    }

    private HomeFragment recommendPage(HomeBinding home) throws Exception {
        waitFor(() -> home.viewPager.getAdapter() != null);
        HomeFragment page = (HomeFragment) ((DramaPagerAdapter) home.viewPager.getAdapter()).getItem(0);
        waitFor(() -> page.listAdapter != null);
        return page;
    }

    private void logIn(boolean vip) {
        int uid = server.addUser("home-test");
        if (vip) {
            server.setVipExpiry(uid, System.currentTimeMillis() / 1000 + 86400);
        }
        App.getInstance().setUser(JsonUtils.fromJson(UserInfo.class, server.user(uid).toString()));
    }

    /** Binds row position into a new holder of the adapter, as the list does on screen, and taps it. */
    @SuppressWarnings("unchecked")
    private static void tap(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        idle();
    }

    private void assertPlayer(String vid) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(vid, started.getStringExtra("vid"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock, for the refresh animations) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
