/*
 * Dialog callback for the reward prompt in DramaPlayActivity. Cancelling releases the current
 * episode if it is within unlock_num, and otherwise jumps to the episode after unlockNum.
 * Confirming with 1 opens the member dialog, and any other Integer loads a reward ad.
 */
package app.drama.ui;

import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import app.callback.DialogCallback;

public final class DramaRewardAction extends DialogCallback {
    public final DramaPlayActivity activity;

    public DramaRewardAction(DramaPlayActivity dramaPlayActivity) {
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onCancel(Object... args) {
        // With unlock_num 5, index 4 releases the stored SDK callback. With unlockNum 5, index 7
        // moves playback to episode 6.
        if (this.activity.dramaWidget.getCurrentDramaIndex() <= this.activity.dramaInfo.unlock_num) {
            DramaPlayActivity.dramaListener.onDramaRewardArrived();
        } else {
            this.activity.dramaWidget.setCurrentDramaIndex(this.activity.unlockNum + 1);
        }
    }

    @Override
    public final void onConfirm(Object... args) {
        // args[0] must be an Integer, or the cast throws.
        int intValue = ((Integer) args[0]).intValue();
        if (intValue == 1) {
            DramaPlayActivity.showMemberDialog(this.activity);
        } else {
            DramaPlayActivity.loadRewardAd(this.activity);
        }
    }
}
