/*
 * Gathers the views of the member purchase layout into final fields that the constructor fills
 * once, so callers reach each widget through a field rather than a view lookup. getRoot returns
 * contentView, the FrameLayout over the whole layout, so contentView is the view to attach to a
 * window or parent.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.HorizontalRecyclerView;
import com.youth.banner.Banner;

public final class MemberPurchaseBinding implements ViewBinding {
    public final FrameLayout contentView;
    public final LinearLayout bannerLayout;
    public final Banner banner;
    public final View bottomView;
    public final ImageButton btnBack;
    public final ImageButton btnPay;
    /**
     * The two pay-method choices are separate RadioButton fields, and this class sets no checked
     * state on either.
     */
    public final RadioButton cbAliPay;
    public final RadioButton cbWechatPay;
    public final CheckBox checkAgree;
    public final RelativeLayout layoutMemberRenewal;
    public final LinearLayout purchaseLayout;
    /**
     * The package list is typed as the HorizontalRecyclerView subclass, and its adapter and layout
     * manager must still be set by the caller.
     */
    public final HorizontalRecyclerView purchaseRecyclerView;
    public final TextView tvAgree;
    public final TextView tvAgree2;
    public final TextView dramaDesc;
    public final TextView dramaTitle;
    public final TextView payAlertText;
    public final TextView tvRenewalTips2;

    /**
     * Takes the eighteen views in field order and stores each as given, with no null checks, so a
     * missing view shows up only when a caller uses that field.
     */
    public MemberPurchaseBinding(FrameLayout contentView, LinearLayout bannerLayout, Banner banner, View bottomView, ImageButton btnBack, ImageButton btnPay, RadioButton cbAliPay, RadioButton cbWechatPay, CheckBox checkAgree, RelativeLayout layoutMemberRenewal, LinearLayout purchaseLayout, HorizontalRecyclerView purchaseRecyclerView, TextView tvAgree, TextView tvAgree2, TextView dramaDesc, TextView dramaTitle, TextView payAlertText, TextView tvRenewalTips2) {
        this.contentView = contentView;
        this.bannerLayout = bannerLayout;
        this.banner = banner;
        this.bottomView = bottomView;
        this.btnBack = btnBack;
        this.btnPay = btnPay;
        this.cbAliPay = cbAliPay;
        this.cbWechatPay = cbWechatPay;
        this.checkAgree = checkAgree;
        this.layoutMemberRenewal = layoutMemberRenewal;
        this.purchaseLayout = purchaseLayout;
        this.purchaseRecyclerView = purchaseRecyclerView;
        this.tvAgree = tvAgree;
        this.tvAgree2 = tvAgree2;
        this.dramaDesc = dramaDesc;
        this.dramaTitle = dramaTitle;
        this.payAlertText = payAlertText;
        this.tvRenewalTips2 = tvRenewalTips2;
    }

    /**
     * The root comes from contentView and is narrowed to FrameLayout, so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return contentView;
    }
}
