package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnenix.dayou.drama.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.DiscoveryFragment;
import app.ui.HomeFragment;
import app.ui.ProfileFragment;
import app.ui.RecommendFragment;
import databinding.MainBinding;
import server.StubServer;

/** The bottom tabs (J04). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding binding = (MainBinding) main.binding;
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, binding.tabHome, MainActivity.HOME_TAG, HomeFragment.class);

        TextView[] tabs = {binding.tabRecommend, binding.tabHome, binding.tabDiscovery, binding.tabMine};
        String[] tags = {MainActivity.RECOMMEND_TAG, MainActivity.HOME_TAG, MainActivity.DISCOVERY_TAG, MainActivity.MINE_TAG};
        Class<?>[] types = {RecommendFragment.class, HomeFragment.class, DiscoveryFragment.class, ProfileFragment.class};
        for (int i : new int[] {0, 2, 3, 1}) {
            tabs[i].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(main, tabs[i], tags[i], types[i]);
            for (String other : tags) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(other);
                assertTrue(other.equals(tags[i]) || fragment == null || fragment.isHidden());
            }
        }
    }

    private static void assertShown(MainActivity main, TextView tab, String tag, Class<?> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(type, fragment.getClass());
        assertFalse(fragment.isHidden());
        assertTrue(tab.isSelected());
    }
}
