/*
 * Checks MainActivity's bottom tabs. Home is shown first. Clicking each tab shows its own fragment
 * type under its tag and marks the tab selected, while every other tab's fragment is either never
 * created or hidden.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnenix.dayou.drama.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.DiscoveryFragment;
import app.ui.HomeFragment;
import app.ui.ProfileFragment;
import app.ui.RecommendFragment;
import databinding.MainBinding;
import testing.BackendTestBase;

/** The bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTestBase {

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBinding binding = (MainBinding) main.binding;
        // Lets the first fragment transaction commit before the home fragment is looked up.
        idle();
        assertShown(main, binding.tabHome, MainActivity.HOME_TAG, HomeFragment.class);

        TextView[] tabs = {binding.tabRecommend, binding.tabHome, binding.tabDiscovery, binding.tabMine};
        String[] tags = {MainActivity.RECOMMEND_TAG, MainActivity.HOME_TAG, MainActivity.DISCOVERY_TAG, MainActivity.MINE_TAG};
        Class<?>[] types = {RecommendFragment.class, HomeFragment.class, DiscoveryFragment.class, ProfileFragment.class};
        // Visits recommend, discovery and mine, then home last, so returning to an already created
        // fragment is checked too.
        for (int i : new int[] {0, 2, 3, 1}) {
            tabs[i].performClick();
            idle();
            assertShown(main, tabs[i], tags[i], types[i]);
            for (String other : tags) {
                Fragment fragment = fragment(main, other);
                // A tab's fragment passes if it is the shown one, was never added, or is hidden.
                assertTrue(other.equals(tags[i]) || fragment == null || fragment.isHidden());
            }
        }
    }

    /**
     * When no fragment sits under tag, this fails with a NullPointerException rather than an
     * assertion.
     */
    private static void assertShown(MainActivity main, TextView tab, String tag, Class<?> type) {
        Fragment fragment = fragment(main, tag);
        assertEquals(type, fragment.getClass());
        assertFalse(fragment.isHidden());
        assertTrue(tab.isSelected());
    }
}
