/*
 * Dialog callback for DramaPlayActivity whose action picks the dialog it serves. Cancel and
 * confirm route to the activity's static helpers for the unlock, member and reward-ad steps, to
 * the player's payment calls, or to an episode jump. Arguments arrive as an Object array and are
 * cast per action, so the dialog must pass the matching type. onDismiss acts only for action 3,
 * telling the current fragment it is visible again.
 */
package app.drama.ui;

import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import app.common.PostedTask;
import app.common.PostedArgumentTask;
import app.callback.DialogCallback;

public final class DramaPlayAction extends DialogCallback {
    public final int            action;
    public final DramaPlayActivity activity;

    public DramaPlayAction(DramaPlayActivity dramaPlayActivity, int action) {
        this.action = action;
        this.activity = dramaPlayActivity;
    }

    @Override
    public final void onCancel(Object... args) {
        DramaPlayActivity dramaPlayActivity = this.activity;
        switch (action) {
            case 0:
                // Cancelling action 0 reopens the unlock dialog.
                DramaPlayActivity.showUnlockDialog(dramaPlayActivity);
                return;
            case 1:
                // args[0] must be a ConfigInfo. The work is posted 50 ms later on rootLayout,
                // and members and non-members get different runnables.
                ConfigInfo configInfo = (ConfigInfo) args[0];
                if (dramaPlayActivity.userSession.isVip()) {
                    dramaPlayActivity.binding.rootLayout.postDelayed(new PostedTask(4, this), 50L);
                    return;
                } else {
                    dramaPlayActivity.binding.rootLayout.postDelayed(new PostedArgumentTask(1, this, configInfo), 50L);
                    return;
                }
            case 2:
                // Cancelling action 2 leaves the screen the same way a back press does.
                dramaPlayActivity.onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onConfirm(Object... args) {
        DramaPlayActivity dramaPlayActivity = this.activity;
        switch (action) {
            case 0:
                // For actions 0 and 2, args[0] must be an Integer, or the cast throws. A value
                // of 1 opens the member dialog; any other value loads the reward ad.
                int intValue = ((Integer) args[0]).intValue();
                if (intValue == 1) {
                    DramaPlayActivity.showMemberDialog(dramaPlayActivity);
                } else {
                    DramaPlayActivity.loadRewardAd(dramaPlayActivity);
                }
                return;
            case 1:
                ConfigInfo configInfo = (ConfigInfo) args[0];
                // For action 1, args[0] must be a ConfigInfo. A label equal to the fixed literal
                // takes the agreement route: type 3 sets needRefresh and then signs an agreement,
                // and any other type calls payAgreement with the label and value. Every other
                // label pays through payByApp. A null label throws here.
                if (configInfo.getLabel().equals("限时体验")) {
                    if (configInfo.getType() == 3) {
                        dramaPlayActivity.needRefresh = true;
                        dramaPlayActivity.player.signAgreement();
                    } else {
                        dramaPlayActivity.player.payAgreement(configInfo.getLabel(), configInfo.getValue());
                    }
                } else {
                    dramaPlayActivity.player.payByApp(configInfo.getLabel(), configInfo.getValue());
                }
                return;
            case 2:
                int intValue2 = ((Integer) args[0]).intValue();
                if (intValue2 == 1) {
                    DramaPlayActivity.showMemberDialog(dramaPlayActivity);
                } else {
                    DramaPlayActivity.loadRewardAd(dramaPlayActivity);
                }
                return;
            default:
                // Any action other than 0 to 2 treats args[0] as the episode index to jump to.
                int intValue3 = ((Integer) args[0]).intValue();
                // dramaWidget must already exist; DramaDetailCallback sets it once the drama
                // detail has loaded.
                dramaPlayActivity.dramaWidget.setCurrentDramaIndex(intValue3);
                return;
        }
    }

    @Override
    public final void onDismiss() {
        // Only action 3's dismissal does anything; other dialogs dismiss without side effects.
        if (this.action != 3) {
            return;
        }
        DramaPlayActivity dramaPlayActivity = this.activity;
        // currentFragment must be non-null here. onHiddenChanged(false) marks the drama fragment
        // as shown again, and isPlaying is reset to false.
        dramaPlayActivity.currentFragment.onHiddenChanged(false);
        dramaPlayActivity.isPlaying = false;
    }
}
