/*
 * Full-screen, non-cancelable dialog offering a buy button and a cancel text. It binds the buy
 * button, the cancel text and their button row, places the row near the bottom, labels the buy
 * button from the "Money" argument and pulses it with a BreathAnimator. Clicks go to
 * RetainDialogClickListener, which calls action, stops countdownTimer and dismisses the dialog.
 * countdownTimer is only set in initView, so that must run before a button can be clicked.
 */
package app.listener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

import base.BaseBindingDialog;
import app.common.BreathAnimator;
import app.common.DisplayUtils;
import app.databinding.RetainPurchaseBinding;
import app.callback.DialogCallback;

public class RetainPurchaseDialog extends BaseBindingDialog<RetainPurchaseBinding> {
    /**
     * Set by the caller and may stay null; clicks then only stop the animation and close the
     * dialog.
     */
    public DialogCallback action;
    /**
     * Holds the BreathAnimator pulsing the buy button, created in initView and stopped on either
     * button click.
     */
    public BreathAnimator countdownTimer;

    @Override // base.BaseBindingDialog
    public final ViewBinding onCreateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.dialog_retain_purchase, viewGroup, false);
        // i tracks the id being looked up, so the exception below names the first view that could
        // not be found.
        int i = R.id.btn_buy;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_buy);
        if (button != null) {
            i = R.id.btn_cancel;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_cancel);
            if (textView != null) {
                i = R.id.buttonLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.buttonLayout);
                if (linearLayout != null) {
                    return new RetainPurchaseBinding((LinearLayout) inflate, button, textView, linearLayout);
                }
            }
        }
        // Thrown when any of the three required views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // base.BaseBindingDialog
    public final void initView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = DisplayUtils.displayMetrics;
        // The bottom margin is a tenth of screen height, e.g. 2400 px gives 240; with no metrics
        // it is 0.
        layoutParams.bottomMargin = (displayMetrics != null ? displayMetrics.heightPixels : 0) / 10;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.binding.buttonLayout.setLayoutParams(layoutParams);
        if (getArguments() != null) {
            String string = getArguments().getString("Money", "");
            // Any text that parses to zero, such as "0" or "0.00", shows the free-sign label with
            // 0; any other amount shows the buy label with the raw string.
            if (Double.parseDouble(string) == 0.0d) {
                this.binding.btnBuy.setText(getString(R.string.retain_free_sign, 0));
            } else {
                this.binding.btnBuy.setText(getString(R.string.retain_immediately_buy, string));
            }
        }
        BreathAnimator breathAnimator = new BreathAnimator(this.context, this.binding.btnBuy);
        this.countdownTimer = breathAnimator;
        // Integer.MAX_VALUE as repeat limit keeps the pulse going until a click stops it.
        breathAnimator.repeatLimit = Integer.MAX_VALUE;
        breathAnimator.start();
    }

    @Override // base.BaseBindingDialog
    public final void setupWindow() {
        this.window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.window.setAttributes(attributes);
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        setCancelable(false);
    }

    @Override // base.BaseBindingDialog
    public final void setListeners() {
        this.binding.btnCancel.setOnClickListener(new RetainDialogClickListener(this, 0));
        this.binding.btnBuy.setOnClickListener(new RetainDialogClickListener(this, 1));
    }
}
