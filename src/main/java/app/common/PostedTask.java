package app.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.databinding.MemberPurchaseBinding;
import app.drama.ui.DramaPlayListener;
import app.splash.CallbackTask;
import app.ui.DiscoveryFragment;
import app.ui.DrawPauseListener;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;

/**
 * The app's posted tasks; kind selects the work and fixes the class target must have.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // After a pause: while the episode picker covers the player, keep it hidden.
                DramaPlayActivity activity = ((DramaPlayListener) target).activity;
                if (activity.isPlaying) {
                    activity.currentFragment.onHiddenChanged(true);
                }
                break;
            }
            case 4:
                // A member closed the VIP dialog: no limited offer, the paid-content dialog instead.
                DramaPlayActivity.showUnlockDialog(((app.drama.ui.DramaPlayAction) target).activity);
                break;
            case 5: {
                // The search screen, once attached: focus the keyword box and show the keyboard.
                EditText box = ((SearchDramaActivity) target).binding.etKeyword;
                box.requestFocus();
                ((InputMethodManager) box.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(box, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 6:
                // The discovery confirm dialog was accepted: add the feed.
                ((DiscoveryFragment) ((CallbackTask) target).target).addDrawFragment();
                break;
            case 7: {
                // After a feed pause: while the discovery tab is hidden, keep the feed hidden.
                DiscoveryFragment fragment = ((DrawPauseListener) target).fragment;
                if (fragment.hidden) {
                    fragment.drawFragment.onHiddenChanged(true);
                }
                break;
            }
            case 8: {
                // The member page after a package change: its scroll content ends above the bottom
                // pay bar, whose height follows the agreement text shown.
                MemberPurchaseBinding binding = ((MemberPurchaseActivity) target).binding;
                View scroller = (View) binding.purchaseLayout.getParent();
                scroller.setPadding(0, 0, 0, binding.bottomView.getHeight());
                break;
            }
            default:
                break;
        }
    }
}
