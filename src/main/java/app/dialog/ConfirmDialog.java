/*
 * A confirm dialog on the shared ConfirmBinding layout. initView fills the message from a string
 * resource, and setListeners wires the two buttons. The caller must set onConfirm before the
 * confirm button can be tapped, because that tap calls it with no null check.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.happycat.guangxidl.R;

import base.BaseBindingDialog;
import databinding.ConfirmBinding;
import app.callback.DialogCallback;

/**
 * Asks before the discovery feed is loaded: confirm runs onConfirm.onConfirm(), cancel only closes.
 */
public class ConfirmDialog extends BaseBindingDialog<ConfirmBinding> {
    public DialogCallback onConfirm;

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        return ConfirmBinding.inflate(inflater, parent, false);
    }

    @Override
    public final void initView() {
        binding.tvContent.setText(R.string.discovery_load_confirm);
    }

    @Override
    public final void setListeners() {
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            // The callback runs before dismiss, so it runs while the dialog is still attached.
            onConfirm.onConfirm();
            dismiss();
        });
    }
}
