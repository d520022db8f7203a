package app.dialog;

import android.content.Context;
import android.os.Bundle;

import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;

import app.listener.ActionListener;
import base.BaseBindingDialog;
import navigation.NavigationUtils;

/**
 * Opens CommonWebActivity for a tapped agreement link: title1 the first page, title2 the next one.
 * Kinds 1 PrivacyAgreementDialog, 2 PrivacyDialog, 4 LoginActivity: user agreement (Type 1) and
 * privacy policy (Type 2); kinds 0 PayAgreementDialog, 3 MemberPurchaseDialog, 5
 * MemberPurchaseActivity: pay agreement (Type 3) and auto-renewal agreement (Type 4). Kinds 0-3
 * are dialogs, 4 and 5 activities.
 */
public final class AgreementLinkListener implements ActionListener {

    public final Object host;
    public final String title1;
    public final String title2;
    public final int kind;

    public AgreementLinkListener(Object host, String title1, String title2, int kind) {
        this.host = host;
        this.title1 = title1;
        this.title2 = title2;
        this.kind = kind;
    }

    @Override
    public void onAction(String text) {
        Context context = kind >= 4 ? ((BaseActivity) host).context : ((BaseBindingDialog) host).context;
        int first = kind == 1 || kind == 2 || kind == 4 ? 1 : 3;
        Bundle args = new Bundle();
        args.putInt("Type", text.equals(title1) ? first : first + 1);
        NavigationUtils.startActivity(context, CommonWebActivity.class, args);
    }
}
