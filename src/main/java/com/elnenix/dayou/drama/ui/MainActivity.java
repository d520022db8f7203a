/*
 * Hosts four tab fragments in one container and switches between them by tag. initData opens the
 * home tab. Each tab button gets a TabClickListener with that tab's index, in the order of TAGS.
 * showTab walks all four tags in one transaction: it creates the chosen fragment on first use and
 * shows it after that, and it hides the rest, so each fragment keeps its state across switches.
 */
package com.elnenix.dayou.drama.ui;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.happycat.guangxidl.R;

import app.splash.TabClickListener;
import app.ui.DiscoveryFragment;
import app.ui.HomeFragment;
import app.ui.ProfileFragment;
import app.ui.RecommendFragment;
import databinding.MainBinding;

/** The main screen: four tabs, home first; a tab's fragment is added once, then shown and hidden. */
public class MainActivity extends BaseActivity<MainBinding> {

    public static final String RECOMMEND_TAG = "recommend";
    public static final String HOME_TAG = "home";
    public static final String DISCOVERY_TAG = "discovery";
    public static final String MINE_TAG = "mine";
    /**
     * Order matters: index i here matches the tabs array in showTab and the case in newTab, so
     * adding a tab means changing all three together.
     */
    private static final String[] TAGS = {RECOMMEND_TAG, HOME_TAG, DISCOVERY_TAG, MINE_TAG};

    @Override
    public ViewBinding inflateBinding() {
        return MainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        showTab(HOME_TAG);
    }

    @Override
    public void bindListeners() {
        binding.tabRecommend.setOnClickListener(new TabClickListener(this, 0));
        binding.tabHome.setOnClickListener(new TabClickListener(this, 1));
        binding.tabDiscovery.setOnClickListener(new TabClickListener(this, 2));
        binding.tabMine.setOnClickListener(new TabClickListener(this, 3));
    }

    public void showTab(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Same order as TAGS; each view's selected state tracks whether its tab is the one being
        // shown.
        TextView[] tabs = {binding.tabRecommend, binding.tabHome, binding.tabDiscovery, binding.tabMine};
        for (int i = 0; i < TAGS.length; i++) {
            // Looking up by tag finds a fragment the manager already holds, including one restored
            // after the activity is recreated, so it is not added twice.
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            boolean shown = TAGS[i].equals(tag);
            tabs[i].setSelected(shown);
            // Example: the first showTab("discovery") adds a new DiscoveryFragment tagged
            // discovery and hides the home fragment if it exists.
            if (shown && fragment == null) {
                transaction.add(R.id.fl_container, newTab(i), TAGS[i]);
            } else if (shown) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commit is asynchronous, so findFragmentByTag may not see a just-added fragment until the
        // transaction has run.
        transaction.commit();
    }

    /**
     * Maps a TAGS index to its fragment; any index other than 0 to 2 gives the profile fragment.
     */
    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new RecommendFragment();
            case 1:
                return new HomeFragment();
            case 2:
                return new DiscoveryFragment();
            default:
                return new ProfileFragment();
        }
    }
}
