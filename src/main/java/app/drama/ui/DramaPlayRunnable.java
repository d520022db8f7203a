package app.drama.ui;

import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;

public final class DramaPlayRunnable implements Runnable {
    public final int            action;
    public final DramaPlayTask task;

    public DramaPlayRunnable(DramaPlayTask dramaPlayTask, int action) {
        this.action = action;
        this.task = dramaPlayTask;
    }

    @Override
    public final void run() {
        // Action 0 (paid) refreshes the user, who plays on once VIP; other values show the member
        // dialog. task.activity must be a DramaPlayActivity, or the cast throws.
        switch (this.action) {
            case 0:
                DramaPlayActivity.fetchUserInfo((DramaPlayActivity) this.task.activity);
                return;
            default:
                DramaPlayActivity.showMemberDialog((DramaPlayActivity) this.task.activity);
                return;
        }
    }
}
