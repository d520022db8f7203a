/*
 * Dispatches taps in the member-purchase dialog by action code. Code 0 reports cancel with the
 * dialog's trial package, stops its agreement helper and dismisses. Code 1 pays at once when the
 * agreement box is checked, and otherwise first shows a PayAgreementDialog. Any other code shows
 * the dialog's payDesc text in a RenewalTipsDialog. Both child dialogs are shown through the
 * purchase dialog's child fragment manager, so they are attached under it.
 */
package app.drama.ui;

import android.os.Bundle;
import android.view.View;

import com.elnenix.dayou.drama.model.ConfigInfo;

import app.dialog.PayAgreementDialog;
import app.dialog.RenewalTipsDialog;
import app.splash.CallbackTask;
import app.callback.DialogCallback;

public final class MembershipDialogClickListener implements View.OnClickListener
{
    public final int action;
    public final MemberPurchaseDialog dialog;

    @Override
    public final void onClick(final View view) {
        final MemberPurchaseDialog memberPurchaseDialog = this.dialog;
        switch (action) {
            default: {
                final String appointment = memberPurchaseDialog.payDesc;
                final RenewalTipsDialog renewalTipsDialog = new RenewalTipsDialog();
                final Bundle arguments = new Bundle();
                arguments.putString("Content", appointment);
                renewalTipsDialog.setArguments(arguments);
                renewalTipsDialog.showDialog(memberPurchaseDialog.getChildFragmentManager());
                return;
            }
            case 1: {
                // An unchecked agreement does not end the tap; the agreement dialog is shown
                // instead, with a CallbackTask built around this dialog as its listener.
                if (!memberPurchaseDialog.binding.agreementCheck.isChecked()) {
                    final ConfigInfo selected = memberPurchaseDialog.payAdapter.getSelectedItem();
                    // Type sent to the agreement dialog: 1 for a regular package, 2 for the trial
                    // label with value 0, and 3 for the trial label with any other value, so "9.9"
                    // gives 3.
                    int defaultType2;
                    if (selected.getLabel().equals("限时体验")) {
                        if (Double.parseDouble(selected.getValue()) == 0.0) {
                            defaultType2 = 2;
                        }
                        else {
                            defaultType2 = 3;
                        }
                    }
                    else {
                        defaultType2 = 1;
                    }
                    final PayAgreementDialog payAgreementDialog = new PayAgreementDialog();
                    final Bundle arguments2 = new Bundle();
                    arguments2.putInt("Type", defaultType2);
                    payAgreementDialog.setArguments(arguments2);
                    payAgreementDialog.listener = new CallbackTask(2, memberPurchaseDialog);
                    payAgreementDialog.showDialog(memberPurchaseDialog.getChildFragmentManager());
                }
                else {
                    memberPurchaseDialog.confirmPay();
                }
                return;
            }
            case 0: {
                final DialogCallback purchaseCallback = memberPurchaseDialog.purchaseCallback;
                if (purchaseCallback != null) {
                    purchaseCallback.onCancel(memberPurchaseDialog.trialPackage);
                }
                memberPurchaseDialog.agreementHelper.stop();
                memberPurchaseDialog.dismiss();
                return;
            }
        }
    }

    public MembershipDialogClickListener(MemberPurchaseDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
