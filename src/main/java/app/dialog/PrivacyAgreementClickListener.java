/*
 * Handles clicks on the privacy agreement dialog's two buttons by notifying the dialog's listener
 * and then dismissing the dialog.
 */
package app.dialog;

import android.view.View;

public final class PrivacyAgreementClickListener implements View.OnClickListener {

    public final int type;
    public final PrivacyAgreementDialog dialog;

    public PrivacyAgreementClickListener(PrivacyAgreementDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // type 0 is the cancel button, any other type the confirm button
        switch (type) {
            case 0:
                // The listener is read from the dialog at click time, so one set after
                // setListeners still gets the call, and the callback runs before dismiss.
                if(dialog.listener != null){
                    dialog.listener.onCancel();
                }
                dialog.dismiss();
                return;
            default:
                if(dialog.listener != null){
                    dialog.listener.onConfirm();
                }
                dialog.dismiss();
                return;
        }
    }
}
