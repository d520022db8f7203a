/*
 * Click handler for the home screen's shortcut icons, chosen by the index given at construction: 0
 * opens CustomServiceActivity and any other value opens SearchDramaActivity. HomeFragment passes 0
 * for the service icon and 1 for search.
 */
package app.ui;

import android.view.View;

import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import com.elnenix.dayou.drama.ui.setting.CustomServiceActivity;

import base.BaseBindingFragment;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        BaseBindingFragment home = this.homeFragment;
        switch (index) {
            case 0: {
                home.openActivity(CustomServiceActivity.class);
                return;
            }
            default: {
                home.openActivity(SearchDramaActivity.class);
                return;
            }
        }
    }

    public ShortcutClickListener(HomeFragment homeFragment, int index) {
        this.index = index;
        this.homeFragment = homeFragment;
    }
}
