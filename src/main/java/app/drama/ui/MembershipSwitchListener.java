package app.drama.ui;

import android.widget.CompoundButton;

/**
 * Keeps cbAliPay and cbWechatPay from both being checked. Action 0 is the first option's
 * listener; any other code belongs to the second.
 */
public final class MembershipSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final int action;
    public final MemberPurchaseDialog dialog;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final MemberPurchaseDialog memberPurchaseDialog = this.dialog;
        switch (action) {
            case 0: {
                // 两个选项互斥
                if (b) {
                    memberPurchaseDialog.binding.cbWechatPay.setChecked(false);
                }
                return;
            }
            default: {
                // Only checking clears the other option. Unchecking does not re-check anything, so
                // both can end up off.
                if (b) {
                    memberPurchaseDialog.binding.cbAliPay.setChecked(false);
                }
                return;
            }
        }
    }

    public MembershipSwitchListener(MemberPurchaseDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
