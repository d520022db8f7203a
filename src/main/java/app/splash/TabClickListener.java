/*
 * Click handler for the main screen's tabs: index 0 shows the recommend tab, 1 home, 2 discovery,
 * and any other index the mine tab.
 */
package app.splash;

import android.view.View;

import com.elnenix.dayou.drama.ui.MainActivity;

public final class TabClickListener implements View.OnClickListener {

    public final int index;
    public final MainActivity activity;

    public TabClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                activity.showTab(MainActivity.RECOMMEND_TAG);
                break;
            case 1:
                activity.showTab(MainActivity.HOME_TAG);
                break;
            case 2:
                activity.showTab(MainActivity.DISCOVERY_TAG);
                break;
            // Default covers 3 and every other value, negative ones included, so each click shows
            // some tab.
            default:
                activity.showTab(MainActivity.MINE_TAG);
                break;
        }
    }
}
