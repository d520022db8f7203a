/*
 * Shows a bottom-docked membership purchase dialog. It inflates and checks its layout, lists pay
 * packages parsed from a JSON argument in a horizontal list, and renders two agreement texts with
 * highlighted titles. When the selected package is labelled 限时体验, the dialog switches to the
 * auto-renewal layout and hides WeChat pay. setListeners routes package picks, pay-method toggles
 * and button clicks to helper objects built with this dialog. confirmPay passes the selected
 * package to purchaseCallback, stops the pay-button animator and dismisses the dialog.
 */
package app.drama.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.common.BreathAnimator;
import app.common.CacheStore;
import app.dialog.AgreementLinkListener;
import base.BaseBindingDialog;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.component.HorizontalRecyclerView;
import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.model.PurchaseMemberResp;
import app.databinding.DialogMemberPurchaseBinding;
import decoration.SpaceItemDecoration;
import drama.adapter.EpisodeOrMemberAdapter;
import json.JsonUtils;
import session.UserSession;
import span.ColorSpan;
import text.LinkTextBuilder;
import toast.ToastUtil;

import java.util.List;
import java.util.Objects;
import json.JsonText;
import app.callback.DialogCallback;

public class MemberPurchaseDialog extends BaseBindingDialog<DialogMemberPurchaseBinding> {
    /**
     * Mode given to the Alipay switch listener; the WeChat listener gets 1 instead.
     */
    public static final int defaultType=0;

    /**
     * Created in initView; setListeners and every selection lookup depend on it already existing.
     */
    public EpisodeOrMemberAdapter payAdapter;
    /**
     * Receives the chosen package in confirmPay; when it is null, paying only stops the animator
     * and dismisses the dialog.
     */
    public DialogCallback purchaseCallback;
    public BreathAnimator agreementHelper;

    /**
     * Its isVip result, together with the app's trialEnabled flag, decides whether 限时体验 packages
     * are stripped from the list.
     */
    public final UserSession memberState =new UserSession(0);
    public String payDesc;

    /**
     * Set in initView to the first package labelled 限时体验, or to a fresh empty ConfigInfo when
     * there is none; it stays null when the arguments or the JSON are missing.
     */
    public ConfigInfo trialPackage;

    /**
     * Looks up each required child in a fixed order and updates id before each lookup, so the
     * first null stops the chain with id naming exactly that view; ali_pay_item and purchaseLayout
     * are only checked for presence and are not passed into the binding.
     */
    @Override public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_member_purchase, parent, false);
        // 逐个查找子视图，缺失时记录对应的 ID 并抛出异常
        int id = R.id.ali_pay_item;
        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.ali_pay_item) != null) {
            id = R.id.btn_close;
            ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_close);
            if (btnClose != null) {
                id = R.id.btn_pay;
                ImageButton btnPay = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_pay);
                if (btnPay != null) {
                    id = R.id.cb_ali_pay;
                    RadioButton cbAliPay = (RadioButton) ViewBindings.findChildViewById(view, R.id.cb_ali_pay);
                    if (cbAliPay != null) {
                        id = R.id.cb_wechat_pay;
                        RadioButton cbWechatPay = (RadioButton) ViewBindings.findChildViewById(view, R.id.cb_wechat_pay);
                        if (cbWechatPay != null) {
                            id = R.id.check_agree;
                            CheckBox checkAgree = (CheckBox) ViewBindings.findChildViewById(view, R.id.check_agree);
                            if (checkAgree != null) {
                                id = R.id.layout_member_renewal;
                                RelativeLayout layoutMemberRenewal = (RelativeLayout) ViewBindings.findChildViewById(view,
                                        R.id.layout_member_renewal);
                                if (layoutMemberRenewal != null) {
                                    id = R.id.purchaseLayout;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.purchaseLayout) != null) {
                                        id = R.id.purchaseRecyclerView;
                                        HorizontalRecyclerView purchaseRecyclerView = (HorizontalRecyclerView) ViewBindings.findChildViewById(view,
                                                R.id.purchaseRecyclerView);
                                        if (purchaseRecyclerView != null) {
                                            id = R.id.tv_agree;
                                            TextView tvAgree = (TextView) ViewBindings.findChildViewById(view,
                                                    R.id.tv_agree);
                                            if (tvAgree != null) {
                                                id = R.id.tv_agree2;
                                                TextView tvAgree2 = (TextView) ViewBindings.findChildViewById(view,
                                                        R.id.tv_agree2);
                                                if (tvAgree2 != null) {
                                                    id = R.id.tv_renewal_tips1;
                                                    TextView tvRenewalTips1 = (TextView) ViewBindings.findChildViewById(view,
                                                            R.id.tv_renewal_tips1);
                                                    if (tvRenewalTips1 != null) {
                                                        id = R.id.tv_renewal_tips2;
                                                        TextView tvRenewalTips2 = (TextView) ViewBindings.findChildViewById(view,
                                                                R.id.tv_renewal_tips2);
                                                        if (tvRenewalTips2 != null) {
                                                            id = R.id.wechat_pay_item;
                                                            FrameLayout wechatPayItem = (FrameLayout) ViewBindings.findChildViewById(view,
                                                                    R.id.wechat_pay_item);
                                                            if (wechatPayItem != null) {
                                                                return new DialogMemberPurchaseBinding((LinearLayout) view, btnClose, btnPay,
                                                                        cbAliPay, cbWechatPay, checkAgree, layoutMemberRenewal,
                                                                        purchaseRecyclerView, tvAgree, tvAgree2, tvRenewalTips1,
                                                                        tvRenewalTips2, wechatPayItem);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; for example, if the pay button is absent, id
        // still holds R.id.btn_pay and the message names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final int getThemeResId() { return R.style.BottomAnimation; }

    @Override
    public final void setupWindow() {
        // The transparent background means only the inflated layout is drawn, and full width with
        // bottom gravity pins the dialog to the lower edge of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Back presses and outside touches cannot cancel the dialog, so it closes only through
        // dismiss() calls such as the one in confirmPay.
        setCancelable(false);
    }


    @Override
    public final void initView() {
        RecyclerView rv = binding.purchaseRecyclerView;
        // Change animations are switched off and then the animator is removed entirely, so item
        // updates such as a new selection redraw in place without animation.
        RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
            rv.setItemAnimator(null);
        }

        // Packages scroll horizontally in adapter order, not reversed.
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.purchaseRecyclerView.addItemDecoration(new SpaceItemDecoration(context));
        payAdapter= new EpisodeOrMemberAdapter(1);
        rv.setAdapter(payAdapter);
        // The animator runs on the pay button with its repeat limit raised to Integer.MAX_VALUE,
        // so in practice it keeps repeating until confirmPay calls stop().
        agreementHelper = new BreathAnimator(context, binding.btnPay);
        agreementHelper.repeatLimit = Integer.MAX_VALUE;
        agreementHelper.start();

        // Both titles are formatted through symbol_book_title, and these exact strings are given
        // to the highlight spans and to AgreementLinkListener below.
        String payTitle= getString(R.string.symbol_book_title, getString(R.string.txt_pay_agreement));
        String autoPayTitle= getString(R.string.symbol_book_title, getString(R.string.txt_autoPay_agreement));

        // 支付协议文本，高亮 payTitle
        String agreement = context.getString(R.string.read_pay_agreement);
        TextView agreementView = binding.tvAgree;
        LinkTextBuilder payBuilder = new LinkTextBuilder();
        payBuilder.content = agreement;
        payBuilder.textView = agreementView;
        payBuilder.context = agreementView.getContext();
        ((List) payBuilder.links).add(new ColorSpan(payTitle, ContextCompat.getColor(context, R.color.member_highlight_color)));
        payBuilder.onLinkClick = new MembershipCallback(this);
        payBuilder.build();

        // 自动续费协议文本，高亮 payTitle 和 autoPayTitle
        String autoPayAgreement = context.getString(R.string.read_autoPay_agreement_auto);
        TextView autoPayView = binding.tvAgree2;
        LinkTextBuilder autoPayBuilder = new LinkTextBuilder();
        autoPayBuilder.content = autoPayAgreement;
        autoPayBuilder.textView = autoPayView;
        autoPayBuilder.context = autoPayView.getContext();
        List spans = (List) autoPayBuilder.links;
        spans.add(new ColorSpan(payTitle, ContextCompat.getColor(context, R.color.member_highlight_color)));
        spans.add(new ColorSpan(autoPayTitle, ContextCompat.getColor(context, R.color.member_highlight_color)));
        // This text gets its own listener with both titles and the value 3, unlike the first text,
        // which shares MembershipCallback.
        autoPayBuilder.onLinkClick = new AgreementLinkListener(this,payTitle, autoPayTitle,3);
        autoPayBuilder.build();

        // Without arguments, or with a Json string that fails JsonText.isJson, no packages are
        // set; only the renewal tip is filled, from the cached entry or from member_renewal_tips3.
        if(getArguments()!= null){
            String memberJson= getArguments().getString("Json","");
            if (JsonText.isJson(memberJson)){
                PurchaseMemberResp payInfo = JsonUtils.fromJson(PurchaseMemberResp.class, memberJson);
                List<ConfigInfo> infoList= payInfo.getPay_package_list();
                // An empty package list skips the item setup and updatePayViews, but the alert
                // text, the cache entry, trialPackage and payDesc below are still written.
                if (infoList.size()>0) {
                    // 检查用户是否为会员并满足特定条件
                    if (memberState.isVip() && !App.getInstance().trialEnabled) {
                        // 遍历列表中的元素
                        for (int i = 0; i < infoList.size(); i++) {
                            ConfigInfo info = infoList.get(i);
                            // 检查当前元素的标签是否为 "限时体验"
                            if (info.getLabel().equals("限时体验")) {
                                // 如果是 "限时体验"，则移除该元素
                                infoList.remove(info);
                            }
                        }
                        // 设置列表项并选中最后一个
                        payAdapter.setItems(infoList);
                        // Selects the last remaining package; for example, three packages left
                        // after filtering give position 2.
                        payAdapter.selectedPosition = infoList.size() - 1;
                    } else {
                        // 设置列表项
                        payAdapter.setItems(infoList);
                    }
                    // Switches the layout by whether the selected package is the trial one; in the
                    // non-VIP branch the adapter's own initial selection is used.
                    updatePayViews(payAdapter.getSelectedItem().getLabel().equals("限时体验"));
                }
                // The pay alert is shown and also written to the same CacheStore(6, "CONFIG")
                // entry keyed "TrialAgreement" that the fallback branches read.
                binding.tvRenewalTips1.setText(payInfo.getPay_alert());
                new CacheStore(6, "CONFIG").put(payInfo.getPay_alert(), "TrialAgreement");
                // Scans the package list again for a 限时体验 entry; the loop breaks on the first
                // match, so any later trial entries are ignored.
                List<ConfigInfo> packageList= payInfo.getPay_package_list();
                ConfigInfo packageInfo= new ConfigInfo();
                if(packageList.size()>0){
                    for (int i=0;i<packageList.size();i++){
                        ConfigInfo info= packageList.get(i);
                        if (info.getLabel().equals("限时体验")) {
                            packageInfo=info;
                            break;
                        }
                    }
                }
                trialPackage=packageInfo;
                // Kept in the field; nothing in this method displays it.
                payDesc= payInfo.getPay_desc();
            }else {
                binding.tvRenewalTips1.setText((String)new CacheStore(6, "CONFIG").get(App.getInstance().getString(R.string.member_renewal_tips3), "TrialAgreement"));
            }
        }else {
            binding.tvRenewalTips1.setText((String)new CacheStore(6, "CONFIG").get(App.getInstance().getString(R.string.member_renewal_tips3), "TrialAgreement"));
        }
    }

    @Override
    public final void setListeners() {
        // 1. 适配器选择回调
        payAdapter.onItemClickListener = new MembershipCallback(this);

        // 2. 支付方式选择
        // 支付宝支付选择监听
        binding.cbAliPay.setOnCheckedChangeListener(new MembershipSwitchListener(this,defaultType));

        // 微信支付选择监听
        binding.cbWechatPay.setOnCheckedChangeListener(new MembershipSwitchListener(this,1));

        // Modes 0, 1 and 2 let the shared listener class tell the close button, the pay button and
        // the second renewal tip apart.
        binding.btnClose.setOnClickListener(new MembershipDialogClickListener(this,0));
        binding.btnPay.setOnClickListener(new MembershipDialogClickListener(this,1));
        binding.tvRenewalTips2.setOnClickListener(new MembershipDialogClickListener(this,2));
    }

    /**
     * Alipay is checked on every call, so a previous WeChat choice is reset each time the view is
     * refreshed.
     */
    public final void updatePayViews(boolean isTrial) {
        // 默认选中支付宝支付
        binding.cbAliPay.setChecked(true);
        if (isTrial){
            // Trial packages hide WeChat pay and show the renewal block and the auto-renewal
            // agreement instead of the plain pay agreement.
            binding.wechatPayItem.setVisibility(View.GONE);
            binding.layoutMemberRenewal.setVisibility(View.VISIBLE);
            binding.tvAgree.setVisibility(View.GONE);
            binding.tvAgree2.setVisibility(View.VISIBLE);
            // The package value is parsed as a double: "0.00" gives button_agreement2 and "9.9"
            // gives button_pay, while a non-numeric value throws NumberFormatException.
            binding.btnPay.setImageResource(Double.parseDouble(payAdapter.getSelectedItem().getValue())==0?R.drawable.button_agreement2: R.drawable.button_pay);
        }else {
            // INVISIBLE keeps the renewal block's space in the layout, unlike GONE, so the dialog
            // height stays the same as in the trial layout.
            binding.layoutMemberRenewal.setVisibility(View.INVISIBLE);
            binding.tvAgree.setVisibility(View.VISIBLE);
            binding.tvAgree2.setVisibility(View.GONE);
            binding.btnPay.setImageResource(R.drawable.button_pay);
        }
    }

    public final void confirmPay() {
        ConfigInfo selectedInfo = payAdapter.getSelectedItem();
        // With no selection the toast is shown, the dialog stays open and the animator keeps
        // running.
        if (Objects.isNull(selectedInfo)) {
            ToastUtil.show(context, R.string.data_error);
            return;
        }
            // 发起支付回调
            if (purchaseCallback != null) {
                purchaseCallback.onConfirm(selectedInfo);
            }
        // The animator is stopped and the dialog dismissed even when no callback is set.
        agreementHelper.stop();
        dismiss();
    }
}
