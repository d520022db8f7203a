/*
 * Tests WatchHistoryActivity's three-column grid against history records saved on the test server
 * under a uid. setUp sets AppConfig.dpSdkReady before any activity is built. The test seeds
 * records through /api/history/save, then checks the first page, load-more, a pull-to-refresh back
 * to page 1, opening the player at the saved episode and the back button.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import com.happycat.guangxidl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import databinding.WatchHistoryItemBinding;
import testing.BackendTestBase;
import base.BindingViewHolder;

/** The watch history grid against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest extends BackendTestBase {

    @Before
    public void setUp() {
        // A static assignment, so it stays set for later tests in the same run.
        AppConfig.dpSdkReady = true;
    }

    @Test
    public void gridLoadsRefreshesLoadsMoreAndOpensThePlayerAtTheEpisode() throws Exception {
        int uid = logIn("history-user", 0);
        // 14 dramas watched, 1001 first: the newest (1014, episode 14) comes first.
        for (int i = 1; i <= 14; i++) {
            // Each save records drama 1000 + i at episode i, so i = 14 gives vid 1014 named d14 at
            // episode 14.
            fetch("/api/history/save?uid=" + uid + "&vid=" + (1000 + i) + "&name=d" + i + "&episode_num=" + i);
        }
        WatchHistoryActivity activity = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        // The first page shows 12 of the 14 records, leaving 2 for page 2.
        until(() -> activity.historyAdapter.getItemCount() == 12);
        assertEquals(activity.getString(R.string.watch_history), activity.binding.titleBar.titleView.getText().toString());
        assertEquals(String.valueOf(uid), server.lastParams("/api/history/list").get("uid"));
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
        RecyclerView grid = activity.binding.refreshLayout.recyclerView;
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        BindingViewHolder holder = bound(activity.historyAdapter, grid, 0);
        WatchHistoryItemBinding first = (WatchHistoryItemBinding) holder.binding;
        assertEquals("d14", first.itemTitle.getText().toString());
        assertEquals(activity.getString(R.string.watch_episode, 14), first.itemEpisode.getText().toString());

        SmartRefreshLayout refreshLayout = activity.binding.refreshLayout.refreshLayout;
        assertTrue(loadMore(refreshLayout));
        until(() -> activity.historyAdapter.getItemCount() == 14);
        assertEquals(2, activity.page);
        assertEquals("2", server.lastParams("/api/history/list").get("page"));
        // The oldest record, 1001, ends the list at index 13.
        assertEquals("1001", ((DramaInfo) activity.historyAdapter.items.get(13)).vid);
        assertFalse(loadMore(refreshLayout));
        // autoRefresh(0) reloads page 1, which drops the list back to 12 items and resets page to
        // 1.
        assertTrue(refreshLayout.autoRefresh(0));
        until(() -> activity.historyAdapter.getItemCount() == 12 && activity.page == 1);

        tap(activity.historyAdapter, grid, 0);
        // Tapping the first item opens the player for vid 1014 with PlayIndex 14, the episode
        // saved for it.
        assertEquals(14, assertPlayer("1014", shadowOf(activity).getNextStartedActivity()).getIntExtra("PlayIndex", 0));

        activity.binding.titleBar.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
