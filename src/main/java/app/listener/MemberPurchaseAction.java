/*
 * Dialog callback for the member purchase page whose behavior depends on type. On confirm, type 0
 * ticks the agreement box and continues to login-and-pay, while other types select the first
 * package and pay. On cancel, only type 1 acts: it counts the close and finishes the page.
 */
package app.listener;

import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import app.common.CacheStore;
import app.callback.DialogCallback;

public final class MemberPurchaseAction extends DialogCallback {
    public final int type;
    public final MemberPurchaseActivity activity;

    public MemberPurchaseAction(MemberPurchaseActivity memberPurchasePage, int type) {
        this.type = type;
        this.activity = memberPurchasePage;
    }

    @Override // DialogCallback
    public final void onCancel(Object... args) {
        MemberPurchaseActivity memberPurchasePage = this.activity;
        switch (type) {
            case 1:

                // "CloseCount" in the "CONFIG" store is read with default 0 and written back plus
                // one, e.g. a stored 2 becomes 3, and a first close stores 1.
                CacheStore cacheStore = new CacheStore(6, "CONFIG");
                cacheStore.put(((Integer) cacheStore.get(0, "CloseCount")).intValue() + 1, "CloseCount");
                memberPurchasePage.finish();
                return;
            // Cancel for type 0 or any type but 1 does nothing.
            default:
                return;
        }
    }

    @Override // DialogCallback
    public final void onConfirm(Object... args) {
        MemberPurchaseActivity memberPurchasePage = this.activity;
        switch (type) {
            case 0:

                memberPurchasePage.binding.checkAgree.setChecked(true);
                memberPurchasePage.checkLoginAndPay();
                return;
            default:

                // Position 0 is selected before onPayClicked, so payment uses the first package
                // whatever was chosen before.
                memberPurchasePage.purchaseAdapter.selectedPosition = 0;
                memberPurchasePage.onPayClicked();
                return;
        }
    }
}
