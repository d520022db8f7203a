/*
 * Click listener for the member purchase page, picked by type: 0 goes back, 1 shows the renewal
 * tips dialog with the page's renewalText, and any other type starts payment.
 */
package app.listener;

import android.os.Bundle;
import android.view.View;

import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import app.dialog.RenewalTipsDialog;

public final class MemberPurchaseClickListener implements View.OnClickListener {
    public final int type;
    public final MemberPurchaseActivity activity;

    public MemberPurchaseClickListener(MemberPurchaseActivity memberPurchasePage, int type) {
        this.type = type;
        this.activity = memberPurchasePage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MemberPurchaseActivity memberPurchasePage = this.activity;
        switch (type) {
            case 0:

                memberPurchasePage.onBackPressed();
                return;
            case 1:
                // renewalText is filled from the pay description in PurchaseResponseCallback's
                // type-0 response; until that arrives the dialog gets whatever the field holds.
                String str = memberPurchasePage.renewalText;
                RenewalTipsDialog renewalTipsDialog = new RenewalTipsDialog();
                Bundle bundle = new Bundle();
                // The text travels to the dialog as a fragment argument under the key "Content".
                bundle.putString("Content", str);
                renewalTipsDialog.setArguments(bundle);
                renewalTipsDialog.showDialog(memberPurchasePage.getSupportFragmentManager());
                return;
            default:

                memberPurchasePage.onPayClicked();
                return;
        }
    }
}
