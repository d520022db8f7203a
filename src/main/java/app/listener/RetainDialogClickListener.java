package app.listener;

import android.view.View;
import app.callback.DialogCallback;

/**
 * Type 0 is cancel and calls action.onCancel. Any other type is buy and calls action.onConfirm. A null action is
 * skipped, but the animation is still stopped and the dialog still closes.
 */
public final class RetainDialogClickListener implements View.OnClickListener {
    public final int type;
    public final RetainPurchaseDialog dialog;

    public RetainDialogClickListener(RetainPurchaseDialog retainPurchaseDialog, int type) {
        this.type = type;
        this.dialog = retainPurchaseDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RetainPurchaseDialog retainPurchaseDialog = this.dialog;
        switch (type) {
            case 0:

                DialogCallback action = retainPurchaseDialog.action;
                if (action != null) {
                    action.onCancel(new Object[0]);
                }
                retainPurchaseDialog.countdownTimer.stop();
                retainPurchaseDialog.dismiss();
                return;
            default:

                DialogCallback buyAction = retainPurchaseDialog.action;
                if (buyAction != null) {
                    buyAction.onConfirm(new Object[0]);
                }
                retainPurchaseDialog.countdownTimer.stop();
                retainPurchaseDialog.dismiss();
                return;
        }
    }
}
