package app.listener;

import android.os.Bundle;

import app.action.ActionListener;
import app.callback.VarargsAction;
import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import app.databinding.MemberPurchaseBinding;

public final class MemberPurchaseConfigListener implements ActionListener, VarargsAction {
    public final MemberPurchaseActivity activity;

    public MemberPurchaseConfigListener(MemberPurchaseActivity memberPurchasePage) {
        this.activity = memberPurchasePage;
    }

    @Override // app.callback.VarargsAction
    public final void onResult(Object... objArr) {
        int i = MemberPurchaseActivity.DEFAULT_CODE;
        // Expects the ConfigInfo as the first argument. An empty array throws here.
        ConfigInfo configInfo = (ConfigInfo) objArr[0];
        MemberPurchaseActivity memberPurchasePage = this.activity;
        memberPurchasePage.updatePurchaseUi(configInfo);
        ((MemberPurchaseBinding) memberPurchasePage.binding).contentView.post(new androidx.appcompat.widget.d_2(8, memberPurchasePage));
    }

    @Override // app.action.ActionListener
    public final void onFailure(String str) {
        int i = MemberPurchaseActivity.DEFAULT_CODE;
        Bundle bundle = new Bundle();
        // On failure this navigates with Type 3 in the bundle instead of updating the purchase UI.
        bundle.putInt("Type", 3);
        this.activity.navigate(bundle);
    }
}
