/*
 * Shows a non-cancelable payment agreement prompt whose content text, highlighted titles and
 * confirm label depend on the integer "Type" argument. onCreateBinding inflates the layout and
 * wraps its three text views, setupWindow sizes the window, and initView builds the clickable
 * content text through LinkTextBuilder. setListeners wires cancel and confirm so each reports to
 * the public listener, if one is set, and then dismisses the dialog.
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
import databinding.PayAgreementBinding;
import span.ColorSpan;
import text.LinkTextBuilder;
import app.common.DisplayUtils;
import app.common.SharedCallback;
import app.callback.DialogCallback;

public class PayAgreementDialog extends BaseBindingDialog<PayAgreementBinding> {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Read only when a button is clicked, so it may be assigned any time before then; when null,
     * the buttons just dismiss.
     */
    public DialogCallback listener;

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        // Views are looked up in the order cancel, confirm, content, and the first missing one is
        // named in the thrown exception. The root is cast to LinearLayout, so the layout's root
        // must be one.
        View view = inflater.inflate(R.layout.dialog_confirm_pay_agreement, parent, false);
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
                    return new PayAgreementBinding((LinearLayout) view, tvCancel, tvConfirm, tvContent);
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
        // Width is 80% of the screen in whole pixels, multiplied before dividing: for 1085 px,
        // 1085 * 8 = 8680, then / 10 = 868, where dividing first would give 108 * 8 = 864.
        lp.width = DisplayUtils.getScreenWidthPx() * 8 / 10;
        window.setAttributes(lp);
        // Back presses and outside touches no longer cancel the dialog, so it closes through its
        // buttons.
        setCancelable(false);
    }

    @Override
    public final void initView() {
        // Without arguments nothing below runs, and the content and confirm text keep what the
        // layout defines.
        if (getArguments() != null) {
            // Bundle.getInt yields 0 when the key is absent, which takes the else branch.
            int type = getArguments().getInt("Type");
            String booKTitle = getString(R.string.symbol_book_title , getString(R.string.txt_pay_agreement));
            String autoBookTitle = getString(R.string.symbol_book_title, getString(R.string.txt_autoPay_agreement));
            int btnName = R.string.btn_agree_pay;
            // Type 1 highlights only the pay agreement title with the confirm label btn_agree_pay.
            // Every other type highlights both titles, and its label is btn_agree_sign for type 2
            // and btn_agree_pay otherwise, so type 0 gives btn_agree_pay.
            if(type == 1){
                String content = context.getString(R.string.read_pay_agreement);
                LinkTextBuilder builder = new LinkTextBuilder();
                builder.content = content;
                builder.textView = binding.tvContent;
                builder.context = binding.tvContent.getContext();
                builder.links.add(new ColorSpan(booKTitle, ContextCompat.getColor(context, R.color.member_highlight_color)));
                builder.onLinkClick = new SharedCallback(3, this);
                builder.build();
                binding.tvConfirm.setText(R.string.btn_agree_pay);
            }else{
                if(type == 2){
                    btnName = R.string.btn_agree_sign;

                }
                binding.tvConfirm.setText(btnName);
                String content = context.getString(R.string.read_autoPay_agreement_auto);
                LinkTextBuilder builder = new LinkTextBuilder();
                builder.content = content;
                builder.textView = binding.tvContent;
                builder.context = binding.tvContent.getContext();
                builder.links.add(new ColorSpan(booKTitle, ContextCompat.getColor(context, R.color.member_highlight_color)));
                builder.links.add(new ColorSpan(autoBookTitle, ContextCompat.getColor(context, R.color.member_highlight_color)));
                // The link listener gets this dialog, both titles in the order they were added as
                // links, and the value 0. PrivacyAgreementDialog passes 1 and PrivacyDialog passes
                // 2 to the same class.
                builder.onLinkClick = new AgreementLinkListener(this, booKTitle, autoBookTitle, 0);
                builder.build();
            }
        }

    }

    @Override
    public final void setListeners() {
        binding.tvCancel.setOnClickListener(v -> {
            if(listener != null){
                listener.onCancel();
            }
            dismiss();
        });
        binding.tvConfirm.setOnClickListener(v -> {
            if(listener != null){
                listener.onConfirm();
            }
            dismiss();
        });

    }


}
