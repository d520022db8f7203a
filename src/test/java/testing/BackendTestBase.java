package testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.MainActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import databinding.HomeBinding;
import drama.adapter.DramaPagerAdapter;
import home.HomeRecommendFragment;

import json.JsonUtils;
import server.StubServer;
import session.UserSession;

/** Tests against the backend stand-in (started per test, reached through api.base), and their shared helpers. */
public abstract class BackendTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the server's config as the app does after its first request. */
    protected void storeConfig() {
        new UserSession(1).kv.put(server.config().toString(), "CONFIG");
    }

    /** Adds a user to the server (vipExpiry: epoch seconds, 0 never VIP) and stores it as a login does. */
    protected int logIn(String clientId, long vipExpiry) {
        int uid = server.addUser(clientId);
        if (vipExpiry != 0) {
            server.setVipExpiry(uid, vipExpiry);
        }
        storeUser(uid);
        return uid;
    }

    /** Stores the server's user as a login does. */
    protected void storeUser(int uid) {
        new UserSession(0).setUserInfo(JsonUtils.fromJson(UserInfo.class, server.user(uid).toString()));
    }

    /** Waits for a request to path and returns its parameters. */
    protected Map<String, String> waitForParams(String path) {
        until(() -> server.lastParams(path) != null);
        return server.lastParams(path);
    }

    /** Reads path from the backend. */
    protected byte[] fetch(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on by millis. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, its clock 50 ms a step, at least once and until done holds; fails after 10 s of wall time. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idleFor(50);
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the fragment under tag and its view. */
    public static <T extends Fragment> T waitForFragment(FragmentActivity activity, String tag) {
        until(() -> fragment(activity, tag) != null && fragment(activity, tag).getView() != null);
        return fragment(activity, tag);
    }

    /** Clicks the tab and returns its fragment. */
    public static <T extends Fragment> T openTab(FragmentActivity activity, View tab, String tag) {
        tab.performClick();
        idle();
        return fragment(activity, tag);
    }

    /** Waits for the activity to start another and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void assertFinishesOk(Activity activity) {
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    public static Intent assertStarted(Class<?> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    public static Intent assertPlayer(String vid, Intent started) {
        assertEquals(vid, assertStarted(DramaPlayActivity.class, started).getStringExtra("vid"));
        return started;
    }

    /** Binds row position into a new holder of the adapter, as the list does on screen. */
    @SuppressWarnings("unchecked")
    public static <H extends RecyclerView.ViewHolder> H bound(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (H) holder;
    }

    /** Binds row position as bound does, and taps it. */
    public static void tap(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        bound(adapter, parent, position).itemView.performClick();
        idle();
    }

    /** The home tab's binding in the main screen. */
    public static HomeBinding home(MainActivity main) {
        return (HomeBinding) ((app.ui.HomeFragment) fragment(main, MainActivity.HOME_TAG)).binding;
    }

    /** Waits for the home tab's pages and returns the recommend page once its list adapter is set. */
    public static HomeRecommendFragment recommendPage(HomeBinding home) {
        until(() -> home.viewPager.getAdapter() != null);
        HomeRecommendFragment page = (HomeRecommendFragment) ((DramaPagerAdapter) home.viewPager.getAdapter()).getItem(0);
        until(() -> page.listAdapter != null);
        return page;
    }

    /** Lays the list out at width x height and returns the row at position. */
    public static View laidOutRow(RecyclerView list, int width, int height, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the layout to rest, then asks it to load more: false when it has no more. */
    public static boolean loadMore(SmartRefreshLayout layout) {
        until(() -> layout.getState() == RefreshState.None);
        return layout.autoLoadMore(0);
    }

    public static ActivityController<DramaPlayActivity> openPlayer(String vid, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity.class)
                .putExtra("vid", vid).putExtra("PlayIndex", index);
        return Robolectric.buildActivity(DramaPlayActivity.class, intent).setup();
    }

    /** The text the fragment (a player episode) shows, "" without a view. */
    public static String text(Fragment fragment) {
        View view = fragment == null ? null : fragment.getView();
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
