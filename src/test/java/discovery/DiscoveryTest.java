/*
 * Robolectric tests that drive MainActivity's recommend and discovery tabs against the backend set
 * up by the shared test base. The first test checks that the recommend tab's vertical pager has
 * one page per channel id and shows each channel's first episode. The other two set
 * AppConfig.dpSdkReady before building the activity. The discovery tab then shows its feed at
 * once, or first asks through a ConfirmDialog. The page and firstText helpers read the first
 * child's text of a page's view.
 */
package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.elnenix.dayou.drama.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.ConfirmDialog;
import app.ui.DiscoveryFragment;
import app.ui.RecommendFragment;
import config.AppConfig;
import databinding.MainBinding;
import session.UserSession;
import testing.BackendTestBase;

/** The recommend tab's channel pager and the discovery feed. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends BackendTestBase {

    @Test
    public void recommendTabPagesThroughTheChannels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragment recommend = openTab(main, ((MainBinding) main.binding).tabRecommend, MainActivity.RECOMMEND_TAG);
        ViewPager2 pager = recommend.viewPager;
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        // The pager's adapter has exactly as many pages as the fragment has channel ids.
        assertEquals(recommend.channelIds.length, pager.getAdapter().getItemCount());
        assertEquals("channel 80: 逆风而行 episode 1", firstText(page(recommend, 0)));

        // Passing false skips the smooth scroll, so a single idle is enough to create and bind
        // page 1.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("channel 504: 逆风而行 episode 1", firstText(page(recommend, 1)));
    }

    @Test
    public void readySdkShowsTheFeedAndATapOpensThePlayer() {
        // Set before setup so that the activity and its discovery tab read it while they are being
        // created.
        AppConfig.dpSdkReady = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        DiscoveryFragment discovery = openTab(main, ((MainBinding) main.binding).tabDiscovery, MainActivity.DISCOVERY_TAG);
        // With the flag already set, no confirm dialog is added.
        assertNull(discovery.getChildFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName()));
        ViewGroup feed = (ViewGroup) discovery.drawFragment.getView();
        assertEquals("城市之光 episode 1", ((TextView) feed.getChildAt(1)).getText().toString());

        // The feed enters at the episode it hands on (the stand-in's 1).
        feed.getChildAt(1).performClick();
        // PlayIndex defaults to 0 here, so reading 1 proves the feed put its episode into the
        // intent.
        assertEquals(1, assertPlayer("1002", shadowOf(main).getNextStartedActivity()).getIntExtra("PlayIndex", 0));

        // Hidden behind another tab, a pause of the activity reaches the feed and its posted task.
        ((MainBinding) main.binding).tabHome.performClick();
        idle();
        assertTrue(discovery.hidden);
        // The discovery tab is hidden at this point, yet the pause must still reach its feed;
        // idleFor(300) lets the posted task run before resume.
        controller.pause();
        idleFor(300);
        controller.resume();
        idle();
        // After the resume the feed fragment is resumed again, even though the discovery tab is
        // hidden.
        assertTrue(discovery.drawFragment.isResumed());
    }

    @Test
    public void withoutTheSdkConfirmingTheDialogStartsItAndBringsTheFeed() {
        // Starts with the flag cleared and a logged-in user, so that the tab first asks through
        // the dialog.
        AppConfig.dpSdkReady = false;
        logIn("discovery-user", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoveryFragment discovery = openTab(main, ((MainBinding) main.binding).tabDiscovery, MainActivity.DISCOVERY_TAG);
        ConfirmDialog dialog = (ConfirmDialog) discovery.getChildFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName());
        assertNotNull(dialog);
        // The feed fragment does not exist until the dialog is confirmed.
        assertNull(discovery.drawFragment);

        dialog.binding.tvConfirm.performClick();
        // idleFor(1000) lets the delayed work started by the confirm run, and the idle after it
        // drains what that work posts.
        idleFor(1000);
        idle();
        assertNull(discovery.getChildFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName()));
        assertNotNull(discovery.drawFragment.getView());
        assertEquals("逆风而行 episode 1", firstText(discovery.drawFragment));
        assertTrue(AppConfig.dpSdkReady);
        // Confirming keeps the user logged in and sets AppConfig.dpSdkReady.
        assertTrue(new UserSession(0).isLoggedIn());
    }

    private static Fragment page(RecommendFragment recommend, int position) {
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which equals
        // the position when ids are not overridden.
        return recommend.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private static String firstText(Fragment page) {
        // Assumes the page's root view is a ViewGroup whose first child is a TextView.
        View first = ((ViewGroup) page.getView()).getChildAt(0);
        return ((TextView) first).getText().toString();
    }
}
