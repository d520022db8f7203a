/*
 * Serves MemberPurchaseDialog in two roles. As a varargs action it reads the first argument as a
 * ConfigInfo and passes updatePayViews whether its label matches the trial label. As an action
 * listener it ignores the text and opens the common web activity with Type 3.
 */
package app.drama.ui;

import android.os.Bundle;

import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;

import app.callback.VarargsAction;
import app.listener.ActionListener;
import navigation.NavigationUtils;

public final class MembershipCallback implements ActionListener, VarargsAction
{
    public final MemberPurchaseDialog dialog;

    @Override
    public final void invoke(Object[] objects) {
        final MemberPurchaseDialog memberPurchaseDialog = this.dialog;
        memberPurchaseDialog.updatePayViews(((ConfigInfo) objects[0]).getLabel().equals("限时体验"));
    }

    @Override
    public final void onAction(final String text) {
        final MemberPurchaseDialog memberPurchaseDialog = this.dialog;
        final Bundle bundle = new Bundle();
        bundle.putInt("Type", 3);
        NavigationUtils.startActivity(memberPurchaseDialog.context, CommonWebActivity.class, bundle);
    }

    public MembershipCallback(MemberPurchaseDialog dialog) {
        this.dialog = dialog;
    }
}
