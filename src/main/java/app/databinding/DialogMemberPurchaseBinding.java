/*
 * Keeps direct references to the views of a purchase dialog: close and pay buttons, two payment
 * RadioButtons and an agreement CheckBox. It also holds a renewal section with two tip texts, a
 * horizontal list, agreement texts and a WeChat item frame. Callers read the fields instead of
 * looking views up, and getRoot returns the LinearLayout root.
 */
package app.databinding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.HorizontalRecyclerView;

public final class DialogMemberPurchaseBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton btnClose;
    public final ImageButton btnPay;
    public final RadioButton cbAliPay;
    public final RadioButton cbWechatPay;
    /**
     * A CheckBox rather than a RadioButton, so it toggles on its own, apart from the payment
     * choice.
     */
    public final CheckBox agreementCheck;
    public final RelativeLayout layoutMemberRenewal;
    public final HorizontalRecyclerView purchaseRecyclerView;
    public final TextView tvAgree;
    public final TextView tvAgree2;
    public final TextView tvRenewalTips1;
    public final TextView tvRenewalTips2;
    public final FrameLayout wechatPayItem;

    /**
     * Stores the root and twelve views exactly as passed, with no null checks, so a missing view
     * only shows up as a NullPointerException where its field is used.
     */
    public DialogMemberPurchaseBinding(LinearLayout rootView, ImageButton btnClose, ImageButton btnPay, RadioButton cbAliPay,
            RadioButton cbWechatPay, CheckBox agreementCheck, RelativeLayout layoutMemberRenewal,
            HorizontalRecyclerView purchaseRecyclerView, TextView tvAgree, TextView tvAgree2,
            TextView tvRenewalTips1, TextView tvRenewalTips2, FrameLayout wechatPayItem) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnPay = btnPay;
        this.cbAliPay = cbAliPay;
        this.cbWechatPay = cbWechatPay;
        this.agreementCheck = agreementCheck;
        this.layoutMemberRenewal = layoutMemberRenewal;
        this.purchaseRecyclerView = purchaseRecyclerView;
        this.tvAgree = tvAgree;
        this.tvAgree2 = tvAgree2;
        this.tvRenewalTips1 = tvRenewalTips1;
        this.tvRenewalTips2 = tvRenewalTips2;
        this.wechatPayItem = wechatPayItem;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
