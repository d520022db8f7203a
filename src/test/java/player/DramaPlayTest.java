package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.happycat.guangxidl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.drama.ui.SplashDialogFragment;
import databinding.ChooseEpisodeBinding;
import databinding.DramaPlayBinding;
import json.JsonUtils;
import server.StubServer;
import session.UserSession;

/** The player (J17-J20) against the backend stand-in; drama 1001 has 5 free episodes. */
@RunWith(RobolectricTestRunner.class)
public class DramaPlayTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsFromTheLargerOfAskedAndSavedEpisode() throws Exception {
        int uid = logIn("player-j17");
        call("/api/history/save?uid=" + uid + "&vid=1001&name=x&episode_num=4");

        DramaPlayActivity fromHistory = open("1001", 2).get();
        waitFor(() -> episodeShown(fromHistory, 4));
        assertEquals(4, fromHistory.dramaWidget.getCurrentDramaIndex());
        waitFor(() -> fromHistory.purchaseResp != null && server.views(uid, "1001") == 1);

        DramaPlayActivity asked = open("1001", 5).get();
        waitFor(() -> episodeShown(asked, 5));
        assertEquals(5, asked.dramaWidget.getCurrentDramaIndex());
    }

    @Test
    public void captionFollowsTheEpisodeAndLeavingSavesHistory() throws Exception {
        int uid = logIn("player-j18");
        ActivityController<DramaPlayActivity> controller = open("1001", 3);
        DramaPlayActivity activity = controller.get();
        waitFor(() -> episodeShown(activity, 3));
        assertEquals(activity.getString(R.string.drama_episode_name, "Drama 1001", 3), caption(activity));

        activity.dramaWidget.setCurrentDramaIndex(2);
        idle();
        assertEquals(activity.getString(R.string.drama_episode_name, "Drama 1001", 2), caption(activity));

        controller.pause();
        waitFor(() -> server.lastParams("/api/history/save") != null);
        Map<String, String> saved = server.lastParams("/api/history/save");
        assertEquals(String.valueOf(uid), saved.get("uid"));
        assertEquals("1001", saved.get("vid"));
        assertEquals("2", saved.get("episode_num"));
    }

    @Test
    public void lockedEpisodeNeedsVipAndLogsInSilently() throws Exception {
        // Logged out: the device login runs first; a new account is no VIP and gets the purchase guide.
        DramaPlayActivity guest = open("1001", 7).get();
        waitFor(() -> guest.getSupportFragmentManager().findFragmentByTag("GuidePurchaseDialog") != null);
        int uid = server.lastUserId();
        assertTrue(uid > 0);
        assertEquals(uid, new UserSession(0).getUid());
        assertTrue(text(guest.currentFragment).endsWith("locked"));

        // The same device logged out again, now VIP on the server: the login lets episode 7 play.
        server.setVipExpiry(uid, System.currentTimeMillis() / 1000 + 86400);
        App.getInstance().setUser(null);
        DramaPlayActivity vip = open("1001", 7).get();
        waitFor(() -> episodeShown(vip, 7));
        assertNull(vip.getSupportFragmentManager().findFragmentByTag("GuidePurchaseDialog"));
        assertTrue(new UserSession(0).isVip());

        // Logged in as VIP: plays on with no login.
        DramaPlayActivity member = open("1001", 8).get();
        waitFor(() -> episodeShown(member, 8));
    }

    @Test
    public void choosingAnEpisodeMovesThePlayer() throws Exception {
        logIn("player-j20");
        DramaPlayActivity activity = open("1001", 1).get();
        waitFor(() -> episodeShown(activity, 1));

        ((DramaPlayBinding) activity.binding).rlBottom.performClick();
        idle();
        SplashDialogFragment picker = (SplashDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SplashDialogFragment");
        assertNotNull(picker);
        assertTrue(activity.isPlaying);
        RecyclerView grid = ((ChooseEpisodeBinding) picker.binding).recyclerView;
        assertEquals(60, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();

        waitFor(() -> episodeShown(activity, 4));
        assertEquals(4, activity.dramaWidget.getCurrentDramaIndex());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SplashDialogFragment"));
        assertFalse(activity.isPlaying);
    }

    private int logIn(String clientId) {
        int uid = server.addUser(clientId);
        App.getInstance().setUser(JsonUtils.fromJson(UserInfo.class, server.user(uid).toString()));
        return uid;
    }

    private ActivityController<DramaPlayActivity> open(String vid, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity.class)
                .putExtra("vid", vid).putExtra("PlayIndex", index);
        return Robolectric.buildActivity(DramaPlayActivity.class, intent).setup();
    }

    /** The widget plays this episode (not locked) and the caption names it. */
    private static boolean episodeShown(DramaPlayActivity activity, int episode) {
        return activity.currentFragment != null && text(activity.currentFragment).endsWith("episode " + episode)
                && caption(activity).endsWith(" " + episode);
    }

    private static String caption(DramaPlayActivity activity) {
        return ((DramaPlayBinding) activity.binding).tvEpisodeName.getText().toString();
    }

    private static String text(Fragment fragment) {
        View view = fragment.getView();
        return view == null ? "" : ((android.widget.TextView) view).getText().toString();
    }

    private static void call(String path) throws Exception {
        String base = System.getProperty("api.base");
        try (InputStream in = new URL(base + path).openStream()) {
            in.readAllBytes();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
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
