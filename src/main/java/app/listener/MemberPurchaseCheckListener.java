package app.listener;

import android.widget.CompoundButton;

import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

public final class MemberPurchaseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final MemberPurchaseActivity activity;

    public MemberPurchaseCheckListener(MemberPurchaseActivity memberPurchasePage, int type) {
        this.type = type;
        this.activity = memberPurchasePage;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = this.type;
        MemberPurchaseActivity memberPurchasePage = this.activity;
        // Type 0 unchecks the WeChat box and other types uncheck the Alipay box, so at most one
        // stays checked, though both may end unchecked. Unchecking calls the other listener with
        // false, which does nothing, so there is no loop.
        switch (i) {
            case 0:

                if (isChecked) {
                    memberPurchasePage.binding.cbWechatPay.setChecked(false);
                    return;
                } else {
                    memberPurchasePage.getClass();
                    return;
                }
            default:

                if (isChecked) {
                    memberPurchasePage.binding.cbAliPay.setChecked(false);
                    return;
                } else {
                    memberPurchasePage.getClass();
                    return;
                }
        }
    }
}
