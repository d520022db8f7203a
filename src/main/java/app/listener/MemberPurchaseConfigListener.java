/*
 * Connects the member purchase page to two events. invoke takes a ConfigInfo as its first
 * argument, refreshes the purchase UI with it and posts a follow-up task to the content view.
 * onAction opens the web page with Type 3 when text is tapped.
 */
package app.listener;

import android.os.Bundle;

import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;

import navigation.NavigationUtils;
import app.callback.VarargsAction;
import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import app.common.PostedTask;

public final class MemberPurchaseConfigListener implements ActionListener, VarargsAction {
    public final MemberPurchaseActivity activity;

    public MemberPurchaseConfigListener(MemberPurchaseActivity memberPurchasePage) {
        this.activity = memberPurchasePage;
    }

    @Override // app.callback.VarargsAction
    public final void invoke(Object... args) {
        // args[0] must be a ConfigInfo; an empty array or a value of another type throws.
        ConfigInfo configInfo = (ConfigInfo) args[0];
        MemberPurchaseActivity memberPurchasePage = this.activity;
        memberPurchasePage.updatePurchaseUi(configInfo);
        // post queues the task on the UI thread, so it runs after the UI changes made by
        // updatePurchaseUi above.
        memberPurchasePage.binding.contentView.post(new PostedTask(8, memberPurchasePage));
    }

    @Override // app.listener.ActionListener
    public final void onAction(String text) {
        Bundle bundle = new Bundle();
        // A tapped agreement link opens the pay agreement (Type 3).
        bundle.putInt("Type", 3);
        NavigationUtils.startActivity(this.activity.context, CommonWebActivity.class, bundle);
    }
}
