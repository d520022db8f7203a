/*
 * Builds a full-screen dialog over a translucent background with back, buy and ad buttons, each
 * wired to an UnlockTimesClickListener with codes 0, 1 and 2. The base class supplies the binding,
 * window and dialog. This class fills in the hooks that build the binding, wire the clicks, set up
 * the views, the window and the status bar.
 */
package app.drama.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

import base.BaseBindingDialog;
import app.databinding.DialogPaidContentBinding;
import session.UserSession;
import app.callback.DialogCallback;

public class PaidContentDialog extends BaseBindingDialog<DialogPaidContentBinding> {

    public DialogCallback callback;

    @Override
    public final void setupWindow() {
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.translucent)));
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Only outside taps are blocked here; this class does not call setCancelable.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public final void initStatusBar() {
        // Dark status-bar text, and fitsSystemWindows keeps content clear of the status bar in
        // this full-height window.
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_paid_content, container, false);
        int id = R.id.btn_AD;
        ImageButton btnAD = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_AD);
        if (btnAD != null) {
            id = R.id.btn_back;
            ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_back);
            if (btnBack != null) {
                id = R.id.btn_buy;
                ImageButton btnBuy = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_buy);
                if (btnBuy != null) {
                    id = R.id.title;
                    // title is looked up only to check that it exists. The binding does not keep
                    // it, yet a layout without it still fails with its id named.
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.title) != null) {
                        return new DialogPaidContentBinding((RelativeLayout) view, btnAD, btnBack, btnBuy);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setListeners() {
        binding.btnBack.setOnClickListener(new UnlockTimesClickListener( this, 0));
        binding.btnBuy.setOnClickListener(new UnlockTimesClickListener( this, 1));
        binding.btnAD.setOnClickListener(new UnlockTimesClickListener( this, 2));
    }

    @Override
    public final void initView() {
        // INVISIBLE keeps the ad button's space when ads are off, so the other buttons do not
        // shift.
        binding.btnAD.setVisibility(new UserSession(1).isAdEnabled() ? View.VISIBLE : View.INVISIBLE);
    }
}
