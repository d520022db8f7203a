/*
 * Builds a full-screen, non-cancelable dialog from three required image buttons and gives each a
 * GuidePurchaseClickListener with its own action code. onCreateBinding supplies the binding that
 * setListeners and initView then use, and setupWindow sizes the window. The ad button is shown
 * only when the user session reports ads enabled.
 */
package app.drama.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

import base.BaseBindingDialog;
import app.databinding.DialogGuidePurchaseBinding;
import session.UserSession;
import app.callback.DialogCallback;

public class GuidePurchaseDialog extends BaseBindingDialog<DialogGuidePurchaseBinding> {

    public static final int defaultValue = 0;//默认值

    /**
     * Set by the caller before showing and may stay null; the click listener checks for null
     * before reporting cancel or confirm.
     */
    public DialogCallback callback;

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_guide_purchase, container, false);
        // id is moved forward before each lookup, so the exception names the first missing view; a
        // layout without btn_buy reports btn_buy, not btn_close.
        int id = R.id.btn_AD;
        ImageButton btnAD = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_AD);
        if (btnAD != null) {
            id = R.id.btn_buy;
            ImageButton btnBuy = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_buy);
            if (btnBuy != null) {
                id = R.id.btn_close;
                ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_close);
                if (btnClose != null) {
                    return new DialogGuidePurchaseBinding((LinearLayout) view, btnAD, btnBuy, btnClose);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setListeners() {
        binding.btnClose.setOnClickListener(new GuidePurchaseClickListener( this, 0));
        binding.btnBuy.setOnClickListener(new GuidePurchaseClickListener( this, 1));
        // Code 2 has no case of its own in the listener and falls into its default branch, which
        // sends the unlock request.
        binding.btnAD.setOnClickListener(new GuidePurchaseClickListener( this, 2));
    }

    @Override
    public final void initView() {
        // GONE removes the button from the layout, so the other buttons take its space when ads
        // are off.
        binding.btnAD.setVisibility(new UserSession(1).isAdEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setupWindow() {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The dialog closes only through the dismiss calls in its click listener.
        setCancelable(false);
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }
}
