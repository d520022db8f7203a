/*
 * Each click builds a new confirmation dialog, and nothing happens to the session until its
 * positive button fires.
 */
package settings;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elnenix.dayou.drama.ui.setting.SettingActivity;
import com.happycat.guangxidl.R;

import app.splash.CallbackTask;

/**
 * The logout row of SettingActivity: asks for confirmation, then logs out through CallbackTask kind 5.
 */
public final class SettingAction implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cancel button has a null listener, so it only closes the dialog; confirming makes a
        // new CallbackTask each time and runs it at once.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.logout_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> new CallbackTask(5, this).onConfirm())
                .show();
    }
}
