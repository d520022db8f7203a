/*
 * Shows a wider, non-cancelable privacy prompt split over two text views. The first holds the
 * privacy_agreement_top text filled in with the app name. The second holds text with two titles
 * highlighted in the app colour and made clickable through LinkTextBuilder. onCreateBinding must
 * find all four views, setupWindow sizes the window to 90% of the screen, and
 * PrivacyDialogClickListener handles both buttons by notifying the public listener and then
 * dismissing.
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
import databinding.PrivacyBinding;
import span.ColorSpan;
import text.LinkTextBuilder;
import app.common.DisplayUtils;
import app.callback.DialogCallback;

public class PrivacyDialog extends BaseBindingDialog<PrivacyBinding> {

    public static final int DEFAULT_TYPE = 0;

    /**
     * PrivacyDialogClickListener reads this on each click; when it is null, the buttons only
     * dismiss.
     */
    public DialogCallback listener;

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        // The four views are looked up in order: cancel, confirm, tv_content1, tv_content2. The
        // first missing one is named in the exception, and the root must be a LinearLayout.
        View view = inflater.inflate(R.layout.dialog_privacy_agreement, parent, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(view, R.id.tv_cancel);
        if (tvCancel != null) {
            missingId = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(view, R.id.tv_confirm);
            if (tvConfirm != null) {
                missingId = R.id.tv_content1;
                TextView tvContent1 = ViewBindings.findChildViewById(view, R.id.tv_content1);
                if (tvContent1 != null) {
                    missingId = R.id.tv_content2;
                    TextView tvContent2 = ViewBindings.findChildViewById(view, R.id.tv_content2);
                    if (tvContent2 != null) {
                        return new PrivacyBinding((LinearLayout) view, tvCancel, tvConfirm, tvContent1, tvContent2);
                    }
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
        // 90% of the screen, rounded down: 1080 px gives 1080 * 9 / 10 = 972 px.
        lp.width = DisplayUtils.getScreenWidthPx() * 9 / 10;
        window.setAttributes(lp);
        setCancelable(false);
    }

    @Override
    public final void initView() {
        String appName = getString(R.string.app_name);
        // The app name fills the top string's format argument. Only the second text view gets
        // links.
        binding.tvContent1.setText(getString(R.string.privacy_agreement_top, appName));
        String agreement = getString(R.string.agreement);
        String autoPayAgreement = getString(R.string.privacy);
        String content = context.getString(R.string.privacy_agreement_middle);
        LinkTextBuilder builder = new LinkTextBuilder();
        builder.content = content;
        builder.textView = binding.tvContent2;
        builder.context = binding.tvContent2.getContext();
        builder.links.add(new ColorSpan(agreement, ContextCompat.getColor(context, R.color.appColor)));
        builder.links.add(new ColorSpan(autoPayAgreement, ContextCompat.getColor(context, R.color.appColor)));
        // The value 2 goes to the link listener, with the titles in the order they were added as
        // links.
        builder.onLinkClick = new AgreementLinkListener(this, agreement, autoPayAgreement, 2);
        builder.build();
    }

    @Override
    public final void setListeners() {
        binding.tvCancel.setOnClickListener(new PrivacyDialogClickListener(this, 0));
        binding.tvConfirm.setOnClickListener(new PrivacyDialogClickListener(this, 1));
    }


}
