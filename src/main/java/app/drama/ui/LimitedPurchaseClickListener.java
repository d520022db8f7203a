/*
 * Ends the limited-purchase dialog on tap. Action 0 reports cancel and any other code reports
 * confirm. Both paths stop the dialog's breathing animator before dismissing, so the repeating
 * animation does not outlive the dialog.
 */
package app.drama.ui;

import android.view.View;
import app.callback.DialogCallback;

public final class LimitedPurchaseClickListener implements View.OnClickListener
{
    public final int action;
    public final LimitedPurchaseDialog dialog;

    @Override
    public final void onClick(final View view) {
        final LimitedPurchaseDialog limitedPurchaseDialog = this.dialog;
        switch (action) {
            case 0: {
                final DialogCallback callback = limitedPurchaseDialog.callback;
                if (callback != null) {
                    callback.onCancel();
                }
                // timer is created in initView, so the dialog's view must have been set up before
                // a tap arrives.
                limitedPurchaseDialog.timer.stop();
                limitedPurchaseDialog.dismiss();
                return;
            }
            default: {
                final DialogCallback callback2 = limitedPurchaseDialog.callback;
                if (callback2 != null) {
                    callback2.onConfirm();
                }
                limitedPurchaseDialog.timer.stop();
                limitedPurchaseDialog.dismiss();
                return;
            }
        }
    }

    public LimitedPurchaseClickListener(LimitedPurchaseDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
