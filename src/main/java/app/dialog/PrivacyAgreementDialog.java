/*
 * Shows a non-cancelable prompt whose content text has the strings named agreement and privacy
 * highlighted in the app colour and made clickable. onCreateBinding inflates the layout and wraps
 * its cancel, confirm and content text views. setupWindow makes a transparent window 80% of the
 * screen wide, and initView hands the text and both titles to LinkTextBuilder. Button clicks go
 * through PrivacyAgreementClickListener, which notifies the public listener and dismisses the
 * dialog.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

import base.BaseBindingDialog;
import databinding.PrivacyAgreementBinding;
import span.ColorSpan;
import text.LinkTextBuilder;
import app.common.DisplayUtils;
import app.callback.DialogCallback;

public class PrivacyAgreementDialog extends BaseBindingDialog<PrivacyAgreementBinding> {


    public static final int DEFAULT_TYPE = 0;

    public DialogCallback listener;

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        // Views are looked up in order, and the first missing one is named in the thrown
        // exception. The root must be a LinearLayout for the cast to succeed.
        View view = inflater.inflate(R.layout.dialog_confirm_privacy_agreement, parent, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(view, R.id.tv_cancel);
        if (tvCancel != null) {
            missingId = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(view, R.id.tv_confirm);
            if (tvConfirm != null) {
                missingId = R.id.tv_content;
                TextView tvContent = ViewBindings.findChildViewById(view, R.id.tv_content);
                if (tvContent != null) {
                    return new PrivacyAgreementBinding((LinearLayout) view, tvCancel, tvConfirm, tvContent);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupWindow() {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer arithmetic rounds down, so a 1080 px wide screen gives 1080 * 8 / 10 = 864 px.
        lp.width = DisplayUtils.getScreenWidthPx() * 8 / 10;
        window.setAttributes(lp);
        setCancelable(false);
    }

    @Override
    public final void initView() {
        String title = getString(R.string.agreement);
        String privacyTitle = getString(R.string.privacy);
        String content = context.getString(R.string.login_agreement_privacy);
        LinkTextBuilder builder = new LinkTextBuilder();
        builder.content = content;
        builder.textView = binding.tvContent;
        builder.context = binding.tvContent.getContext();
        builder.links.add(new ColorSpan(title, ContextCompat.getColor(context, R.color.appColor)));
        builder.links.add(new ColorSpan(privacyTitle, ContextCompat.getColor(context, R.color.appColor)));
        // The link listener gets this dialog, both titles in the order they were added as links,
        // and the value 1. PayAgreementDialog passes 0 and PrivacyDialog passes 2.
        builder.onLinkClick = new AgreementLinkListener(this, title, privacyTitle, 1);
        builder.build();
    }

    @Override
    public final void setListeners() {
        // Cancel is built with type 0 and confirm with type 1. Each listener notifies and then
        // dismisses.
        binding.tvCancel.setOnClickListener(new PrivacyAgreementClickListener(this, 0));
        binding.tvConfirm.setOnClickListener(new PrivacyAgreementClickListener(this, 1));
    }


}
