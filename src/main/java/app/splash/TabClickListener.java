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
        // Index 0 opens recommend, 1 opens home and 2 opens discovery. Any other index, negative
        // ones included, opens the mine tab.
        switch (index) {
            case 0:
                String index2 = MainActivity.RECOMMEND_TAG;
                activity.showTab(index2);
                break;
            case 1:
                String tag = MainActivity.HOME_TAG;
                activity.showTab(tag);
                break;
            case 2:
                String discovery = MainActivity.DISCOVERY_TAG;
                activity.showTab(discovery);
                break;
            default:
                String tag1 = MainActivity.MINE_TAG;
                activity.showTab(tag1);
                break;
        }
    }
}
