/*
 * Shows or hides a controller's loading dialog on whatever thread runs this Runnable. Mode 0
 * creates the dialog once, keeps it non-cancelable, shows it and schedules message 1 on the
 * controller's handler after 10000 ms. Any other mode removes that pending message and dismisses a
 * showing dialog. The dialog and handler live on DialogController, so every task for the same
 * controller shares them.
 */
package app.dialog;

import android.app.Dialog;

import errors.ErrorReporter;

public final class DialogTask implements Runnable {

    public final int mode;
    public final DialogController owner;

    public DialogTask(DialogController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogController c = owner;
        switch (mode) {
            case 0:
                if (c.dialog == null) {
                    DialogController body = c;
                    ControllerDialog dlg = new ControllerDialog(body, body.context);
                    c.dialog = dlg;
                    c.dialog.setCancelable(false);
                }
                try {
                    // An already showing dialog is left alone, so a second show does not restart
                    // the 10 s timeout.
                    if (!c.dialog.isShowing()) {
                        c.dialog.show();
                        // Message 1 dismisses the dialog again after the timeout
                        c.handler.sendEmptyMessageDelayed(1, 10000L);
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                break;
            default:
                Dialog temp = c.dialog;
                if (temp != null && temp.isShowing()) {
                    try {
                        // Removing message 1 first keeps the pending timeout from being handled
                        // after the dialog was already closed here.
                        c.handler.removeMessages(1);
                        c.dialog.dismiss();
                    } catch (Exception e2) {
                        ErrorReporter.report(e2);
                    }
                }
                break;
        }
    }
}
