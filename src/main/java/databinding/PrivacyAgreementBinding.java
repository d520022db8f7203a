/*
 * Holds the views of the privacy agreement dialog: a LinearLayout root with cancel, confirm and
 * content texts. Its fields match PayAgreementBinding's, but the two are separate types.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PrivacyAgreementBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent;

    public PrivacyAgreementBinding(LinearLayout rootView, TextView tvCancel, TextView tvConfirm, TextView tvContent) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
