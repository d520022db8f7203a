package app.listener;

import android.view.View;

import drama.adapter.HomeBannerAdapter;

import app.drama.ui.DramaPlayAction;
import app.drama.ui.ChooseEpisodeDialog;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;

/**
 * The app's click listeners; kind selects the action and fixes the class target must have.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // An ad banner of the home page: the member purchase page.
                ((HomeBannerAdapter) target).listener.onAction(1, new Object[0]);
                break;
            case 7: {
                // The episode bar: pause the player and open the episode picker.
                DramaPlayActivity activity = (DramaPlayActivity) target;
                if (activity.dramaWidget == null) {
                    return;
                }
                ChooseEpisodeDialog dialog = new ChooseEpisodeDialog();
                dialog.dramaInfo = activity.dramaInfo;
                dialog.currentIndex = activity.dramaWidget.getCurrentDramaIndex();
                dialog.episodeListener = new DramaPlayAction(activity, 3);
                activity.currentFragment.onHiddenChanged(true);
                activity.isPlaying = true;
                dialog.showDialog(activity.getSupportFragmentManager());
                break;
            }
            case 8:
                // The watch history's back button.
                ((WatchHistoryActivity) target).onBackPressed();
                break;
            default:
                break;
        }
    }
}
