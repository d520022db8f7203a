package app.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import base.BaseBindingDialog;
import databinding.ConfirmBinding;

/**
 * The dialog DiscoveryFragment holds while the feed is covered; dismissed when the feed resumes.
 */
public class ChoiceDialog extends BaseBindingDialog<ConfirmBinding> {

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        return ConfirmBinding.inflate(inflater, parent, false);
    }
}
