package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import com.happycat.guangxidl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import config.AppConfig;
import h6.WatchHistoryItemBinding;
import json.JsonUtils;
import server.StubServer;
import shell.Idle;
import z5.BindingViewHolder;

/** The watch history grid (J42) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {
    private StubServer server;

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
    public void j42GridLoadsRefreshesLoadsMoreAndOpensThePlayerAtTheEpisode() throws Exception {
        int uid = server.addUser("history-j42");
        App.getInstance().setUser(JsonUtils.fromJson(UserInfo.class, server.user(uid).toString()));
        // 14 dramas watched, 1001 first: the newest (1014, episode 14) comes first.
        for (int i = 1; i <= 14; i++) {
            call("/api/history/save?uid=" + uid + "&vid=" + (1000 + i) + "&name=d" + i + "&episode_num=" + i);
        }
        WatchHistoryActivity activity = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        Idle.until(() -> activity.historyAdapter.getItemCount() == 12);
        assertEquals(activity.getString(R.string.watch_history), activity.binding.titleBar.titleView.getText().toString());
        assertEquals(String.valueOf(uid), server.lastParams("/api/history/list").get("uid"));
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
        RecyclerView grid = activity.binding.refreshLayout.recyclerView;
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        WatchHistoryItemBinding first = (WatchHistoryItemBinding) bind(activity, 0).binding;
        assertEquals("d14", first.itemTitle.getText().toString());
        assertEquals(activity.getString(R.string.watch_episode, 14), first.itemEpisode.getText().toString());

        SmartRefreshLayout refreshLayout = activity.binding.refreshLayout.refreshLayout;
        Idle.until(() -> refreshLayout.getState() == RefreshState.None);
        assertTrue(refreshLayout.autoLoadMore(0));
        Idle.until(() -> activity.historyAdapter.getItemCount() == 14);
        assertEquals(2, activity.page);
        assertEquals("2", server.lastParams("/api/history/list").get("page"));
        assertEquals("1001", ((DramaInfo) activity.historyAdapter.items.get(13)).vid);
        Idle.until(() -> refreshLayout.getState() == RefreshState.None);
        assertFalse(refreshLayout.autoLoadMore(0));
        assertTrue(refreshLayout.autoRefresh(0));
        Idle.until(() -> activity.historyAdapter.getItemCount() == 12 && activity.page == 1);

        bind(activity, 0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1014", started.getStringExtra("vid"));
        assertEquals(14, started.getIntExtra("PlayIndex", 0));

        activity.binding.titleBar.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Binds row position into a new holder, as the grid does on screen. */
    private static BindingViewHolder bind(WatchHistoryActivity activity, int position) {
        BindingViewHolder holder = activity.historyAdapter.createViewHolder(activity.binding.refreshLayout.recyclerView, 1);
        activity.historyAdapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void call(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("api.base") + path).openStream()) {
            in.readAllBytes();
        }
    }
}
