/*
 * Tests the drama player on drama 1001 through openPlayer, a base-class helper that starts
 * DramaPlayActivity for a drama id and episode and returns its controller. Loading, login and
 * history lookup finish asynchronously, so each test waits with until on episodeShown, which
 * checks both the widget's current fragment text and the caption. The tests cover resuming from
 * saved history, the caption following the episode and history saved on pause, the locked-episode
 * path with its silent device login, and jumping through the episode picker.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.happycat.guangxidl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.drama.ui.ChooseEpisodeDialog;
import databinding.ChooseEpisodeBinding;
import databinding.DramaPlayBinding;
import session.UserSession;
import testing.BackendTestBase;

/** The player against the backend stand-in; drama 1001 has 5 free episodes. */
@RunWith(RobolectricTestRunner.class)
public class DramaPlayTest extends BackendTestBase {

    @Test
    public void playsFromTheLargerOfAskedAndSavedEpisode() throws Exception {
        int uid = logIn("player-resume", 0);
        // Saves episode 4 on the server so the player has a history entry to compare with the
        // asked episode.
        fetch("/api/history/save?uid=" + uid + "&vid=1001&name=x&episode_num=4");

        // Asked 2 with 4 saved: the player starts at the larger, 4.
        DramaPlayActivity fromHistory = openPlayer("1001", 2).get();
        until(() -> episodeShown(fromHistory, 4));
        assertEquals(4, fromHistory.dramaWidget.getCurrentDramaIndex());
        // One opening counts one view on the server for this user and drama.
        until(() -> fromHistory.purchaseResp != null && server.views(uid, "1001") == 1);

        // Asked 5 with 4 saved: 5 wins.
        DramaPlayActivity asked = openPlayer("1001", 5).get();
        until(() -> episodeShown(asked, 5));
        assertEquals(5, asked.dramaWidget.getCurrentDramaIndex());
    }

    @Test
    public void captionFollowsTheEpisodeAndLeavingSavesHistory() {
        int uid = logIn("player-history", 0);
        ActivityController<DramaPlayActivity> controller = openPlayer("1001", 3);
        DramaPlayActivity activity = controller.get();
        until(() -> episodeShown(activity, 3));
        assertEquals(activity.getString(R.string.drama_episode_name, "逆风而行", 3), caption(activity));

        // Moving the widget to episode 2 updates the caption to match.
        activity.dramaWidget.setCurrentDramaIndex(2);
        idle();
        assertEquals(activity.getString(R.string.drama_episode_name, "逆风而行", 2), caption(activity));

        // Pausing saves history with the current episode, 2, not the 3 the player was opened with.
        controller.pause();
        Map<String, String> saved = waitForParams("/api/history/save");
        assertEquals(String.valueOf(uid), saved.get("uid"));
        assertEquals("1001", saved.get("vid"));
        assertEquals("2", saved.get("episode_num"));
    }

    @Test
    public void lockedEpisodeNeedsVipAndLogsInSilently() {
        // Logged out: the device login runs first; a new account is no VIP and gets the purchase guide.
        DramaPlayActivity guest = openPlayer("1001", 7).get();
        until(() -> fragment(guest, "GuidePurchaseDialog") != null);
        int uid = server.lastUserId();
        assertTrue(uid > 0);
        assertEquals(uid, new UserSession(0).getUid());
        // The widget's text ends in locked while episode 7 is blocked.
        assertTrue(text(guest.currentFragment).endsWith("locked"));

        // The same device logged out again, now VIP on the server: the login lets episode 7 play.
        server.setVipExpiry(uid, System.currentTimeMillis() / 1000 + 86400);
        // Clearing the user info logs out locally while the server keeps the account, so the next
        // open logs in again and gets the VIP user.
        new UserSession(0).setUserInfo(null);
        DramaPlayActivity vip = openPlayer("1001", 7).get();
        until(() -> episodeShown(vip, 7));
        assertNull(fragment(vip, "GuidePurchaseDialog"));
        assertTrue(new UserSession(0).isVip());

        // Logged in as VIP: plays on with no login.
        DramaPlayActivity member = openPlayer("1001", 8).get();
        until(() -> episodeShown(member, 8));
    }

    @Test
    public void choosingAnEpisodeMovesThePlayer() {
        logIn("player-vip", System.currentTimeMillis() / 1000 + 86400);
        DramaPlayActivity activity = openPlayer("1001", 1).get();
        until(() -> episodeShown(activity, 1));

        ((DramaPlayBinding) activity.binding).rlBottom.performClick();
        idle();
        ChooseEpisodeDialog picker = fragment(activity, "ChooseEpisodeDialog");
        assertNotNull(picker);
        // isPlaying stays set while the picker is open and is cleared after a choice, as checked
        // at the end.
        assertTrue(activity.isPlaying);
        RecyclerView grid = ((ChooseEpisodeBinding) picker.binding).recyclerView;
        // Drama 1001 lists 60 episodes in the picker.
        assertEquals(60, grid.getAdapter().getItemCount());
        grid.scrollToPosition(34);
        // laidOutRow lays the grid out at 1080 by 1920 and returns the row at position 34;
        // positions start at 0, so this is episode 35.
        laidOutRow(grid, 1080, 1920, 34).performClick();
        idle();

        until(() -> episodeShown(activity, 35));
        assertEquals(35, activity.dramaWidget.getCurrentDramaIndex());
        assertEquals(activity.getString(R.string.drama_episode_name, "逆风而行", 35), caption(activity));
        assertNull(fragment(activity, "ChooseEpisodeDialog"));
        assertFalse(activity.isPlaying);
    }

    /** The widget plays this episode (not locked) and the caption names it. */
    private static boolean episodeShown(DramaPlayActivity activity, int episode) {
        // Both parts end with a space before the number, so episode 1 does not match a fragment
        // showing episode 11 or a caption ending in 11.
        return text(activity.currentFragment).endsWith("episode " + episode) && caption(activity).endsWith(" " + episode);
    }

    private static String caption(DramaPlayActivity activity) {
        return ((DramaPlayBinding) activity.binding).tvEpisodeName.getText().toString();
    }
}
