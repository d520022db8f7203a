/*
 * Holds the views of the privacy dialog: a LinearLayout root with cancel and confirm texts and two
 * content texts, tvContent1 and tvContent2, where the agreement dialogs have one. The constructor
 * stores them as given.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PrivacyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent1;
    public final TextView tvContent2;

    public PrivacyBinding(LinearLayout rootView, TextView tvCancel, TextView tvConfirm, TextView tvContent1,
            TextView tvContent2) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
