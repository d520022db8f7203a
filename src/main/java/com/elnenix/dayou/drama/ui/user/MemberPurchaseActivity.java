/*
 * Shows the member purchase screen: a horizontal list of packages, payment choices and agreement
 * text, and turns a pay tap into one of several PayManager calls. initData builds the adapter,
 * PayManager and pay-button animator, then requests the package list. PurchaseResponseCallback
 * instances with codes 0, 1 and 2 receive the package, login and user-info replies. A pay tap goes
 * through onPayClicked, then an agreement dialog or checkLoginAndPay, then doPay, while package
 * selection restyles the page through updatePurchaseUi. The payPending flag set in doPay is read
 * once in the next onResume, and the money field decides whether leaving shows a retain dialog.
 */
package com.elnenix.dayou.drama.ui.user;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import drama.adapter.EpisodeOrMemberAdapter;

import com.bytedance.sdk.dp.DPSdk;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.happycat.guangxidl.R;
import com.youth.banner.Banner;
import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.elnenix.dayou.drama.component.HorizontalRecyclerView;
import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.model.ConfigResp;

import config.AppConfig;

import app.databinding.MemberPurchaseBinding;

import decoration.SpaceItemDecoration;

import device.DeviceIdUtils;

import app.dialog.AgreementLinkListener;
import app.dialog.LoadingDialog;
import app.dialog.PayAgreementDialog;

import app.common.BreathAnimator;
import app.common.CacheStore;
import app.common.LoginHelper;
import app.common.PayManager;

import json.JsonUtils;

import span.ColorSpan;

import session.UserSession;

import text.LinkTextBuilder;

import app.drama.ui.DramaPlayTask;

import app.listener.DramaBannerCallback;
import app.listener.MemberPurchaseAction;
import app.listener.MemberPurchaseCheckListener;
import app.listener.MemberPurchaseClickListener;
import app.listener.MemberPurchaseConfigListener;
import app.listener.PurchaseResponseCallback;
import app.listener.RetainPurchaseDialog;

import kotlin.jvm.internal.Intrinsics;
import toast.ToastUtil;

import java.util.HashMap;
import java.util.List;
import json.JsonText;

/**
 * 购买会员页面
 */
public class MemberPurchaseActivity extends BaseActivity<MemberPurchaseBinding> {

    /**
     * Created in initData. bindListeners, onPayClicked, updatePurchaseUi, doPay and
     * checkLoginAndPay all use it, so they need initData to have run.
     */
    public EpisodeOrMemberAdapter purchaseAdapter;
    public PayManager payHelper;
    /**
     * Starts null. onBackPressed shows the retain dialog only when this is non-empty, and passes
     * it on as the Money argument.
     */
    public String money;
    public String renewalText;
    /**
     * Animator bound to btnPay in initData and stopped in onDestroy.
     */
    public BreathAnimator agreementHelper;
    public final UserSession userSession = new UserSession(0);
    /**
     * Set just before signAgreement in doPay and cleared in onResume after one queryAgreement
     * call.
     */
    public boolean payPending = false;

    /**
     * Static helper that takes the page explicitly. It shows the loading dialog, sends the uid as
     * the only parameter, and PurchaseResponseCallback code 2 receives the reply.
     */
    public static void loadUserInfo(MemberPurchaseActivity page) {
        LoadingDialog.showLoading(page.context);
        HashMap map = new HashMap<>();
        map.put("uid", page.userSession.getUid());
        page.httpClient.get("https://www.media-api.example/api/user/info", map, new PurchaseResponseCallback(page, 2));
    }

    @Override
    public final void bindListeners() {
        // MemberPurchaseClickListener codes 0, 1 and 2 serve the back button, the second renewal
        // tip and the pay button. MemberPurchaseCheckListener codes 0 and 1 serve the Alipay and
        // WeChat radio buttons.
        this.binding.btnBack.setOnClickListener(new MemberPurchaseClickListener(this, 0));
        // purchaseAdapter is created in initData, so this line needs initData to have run, or it
        // throws NullPointerException.
        this.purchaseAdapter.onItemClickListener = new MemberPurchaseConfigListener(this);
        this.binding.cbAliPay.setOnCheckedChangeListener(new MemberPurchaseCheckListener(this, 0));
        this.binding.cbWechatPay.setOnCheckedChangeListener(new MemberPurchaseCheckListener(this, 1));
        this.binding.tvRenewalTips2.setOnClickListener(new MemberPurchaseClickListener(this, 1));
        this.binding.btnPay.setOnClickListener(new MemberPurchaseClickListener(this, 2));
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Uses the same checked lookup as the login page: i2 tracks the id being probed, so the
        // exception names the first missing view. ali_pay_item and scrollerLayout are checked for
        // presence but not kept in the binding, and the root is cast to FrameLayout.
        View inflate = getLayoutInflater().inflate(R.layout.activity_member_purchase, null, false);
        int i2 = R.id.ali_pay_item;
        if (((FrameLayout) ViewBindings.findChildViewById(inflate, R.id.ali_pay_item)) != null) {
            i2 = R.id.bannerLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.bannerLayout);
            if (linearLayout != null) {
                i2 = R.id.bannerView;
                Banner banner = (Banner) ViewBindings.findChildViewById(inflate, R.id.bannerView);
                if (banner != null) {
                    i2 = R.id.bottom_view;
                    View itemView = ViewBindings.findChildViewById(inflate, R.id.bottom_view);
                    if (itemView != null) {
                        i2 = R.id.btn_back;
                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.btn_back);
                        if (imageButton != null) {
                            i2 = R.id.btn_pay;
                            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.btn_pay);
                            if (imageButton2 != null) {
                                i2 = R.id.cb_ali_pay;
                                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.cb_ali_pay);
                                if (radioButton != null) {
                                    i2 = R.id.cb_wechat_pay;
                                    RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(inflate, R.id.cb_wechat_pay);
                                    if (radioButton2 != null) {
                                        i2 = R.id.check_agree;
                                        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.check_agree);
                                        if (checkBox != null) {
                                            i2 = R.id.layout_member_renewal;
                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.layout_member_renewal);
                                            if (relativeLayout != null) {
                                                i2 = R.id.purchaseLayout;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.purchaseLayout);
                                                if (linearLayout2 != null) {
                                                    i2 = R.id.purchaseRecyclerView;
                                                    HorizontalRecyclerView horizontalRecyclerView = (HorizontalRecyclerView) ViewBindings.findChildViewById(inflate, R.id.purchaseRecyclerView);
                                                    if (horizontalRecyclerView != null) {
                                                        i2 = R.id.scrollerLayout;
                                                        ConsecutiveScrollerLayout nestedScrollView = (ConsecutiveScrollerLayout) ViewBindings.findChildViewById(inflate, R.id.scrollerLayout);
                                                        if (nestedScrollView != null) {
                                                            i2 = R.id.tv_agree;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_agree);
                                                            if (textView != null) {
                                                                i2 = R.id.tv_agree2;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_agree2);
                                                                if (textView2 != null) {
                                                                    i2 = R.id.tv_bannerDesc;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_bannerDesc);
                                                                    if (textView3 != null) {
                                                                        i2 = R.id.tv_bannerTitle;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_bannerTitle);
                                                                        if (textView4 != null) {
                                                                            i2 = R.id.tv_renewal_tips1;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_renewal_tips1);
                                                                            if (textView5 != null) {
                                                                                i2 = R.id.tv_renewal_tips2;
                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_renewal_tips2);
                                                                                if (textView6 != null) {
                                                                                    i2 = R.id.wechat_pay_item;
                                                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.wechat_pay_item);
                                                                                    if (frameLayout != null) {
                                                                                        return new MemberPurchaseBinding((FrameLayout) inflate, linearLayout, banner, itemView, imageButton, imageButton2, radioButton, radioButton2, checkBox, relativeLayout, linearLayout2, horizontalRecyclerView, textView, textView2, textView3, textView4, textView5, textView6);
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
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public final void initData() {
        // Runs an update check through a throwaway LoginHelper before the page is set up.
        new LoginHelper(this.context).checkUpdate(true);
        // DramaPlayTask with 2 is the callback this PayManager is given.
        this.payHelper = new PayManager(this, new DramaPlayTask(this, 2));
        RecyclerView recyclerView = this.binding.purchaseRecyclerView;
        // Change animations are turned off and then the animator is removed, so item changes
        // redraw without animation. The cast relies on the current animator being a
        // SimpleItemAnimator, which the RecyclerView default is.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }
        // Horizontal and not reversed, so packages run left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.binding.purchaseRecyclerView.addItemDecoration(new SpaceItemDecoration(this.context));
        // Created with 1. Its selected item drives every pay decision in this class.
        this.purchaseAdapter = new EpisodeOrMemberAdapter(1);
        recyclerView.setAdapter(this.purchaseAdapter);
        this.agreementHelper = new BreathAnimator(this.context, this.binding.btnPay);
        // Both titles are agreement names formatted through symbol_book_title, and the same
        // strings are used as span text in both agreement lines.
        String string = getString(R.string.symbol_book_title, getString(R.string.txt_pay_agreement));
        String string2 = getString(R.string.symbol_book_title, getString(R.string.txt_autoPay_agreement));
        String content = this.context.getString(R.string.read_pay_agreement);
        TextView textView = this.binding.tvAgree;
        Intrinsics.checkNotNullParameter(textView, "tv");
        Intrinsics.checkNotNullParameter(content, "content");
        // The first agreement line colors only the pay-agreement title and sends its taps to
        // MemberPurchaseConfigListener, the class also used for package clicks.
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder();
        linkTextBuilder.content = content;
        linkTextBuilder.textView = textView;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "tv.context");
        linkTextBuilder.context = context;
        ((List) linkTextBuilder.links).add(new ColorSpan(string, ContextCompat.getColor(this.context, R.color.member_highlight_color)));
        linkTextBuilder.onLinkClick = new MemberPurchaseConfigListener(this);
        linkTextBuilder.build();
        String content2 = this.context.getString(R.string.read_autoPay_agreement_auto);
        TextView textView2 = this.binding.tvAgree2;
        Intrinsics.checkNotNullParameter(textView2, "tv");
        Intrinsics.checkNotNullParameter(content2, "content");
        // The second line is shown for the special label. It colors both titles and sends taps to
        // AgreementLinkListener along with both titles.
        LinkTextBuilder linkTextBuilder2 = new LinkTextBuilder();
        linkTextBuilder2.content = content2;
        linkTextBuilder2.textView = textView2;
        Context context2 = textView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "tv.context");
        linkTextBuilder2.context = context2;
        List list = (List) linkTextBuilder2.links;
        list.add(new ColorSpan(string, ContextCompat.getColor(this.context, R.color.member_highlight_color)));
        list.add(new ColorSpan(string2, ContextCompat.getColor(this.context, R.color.member_highlight_color)));
        linkTextBuilder2.onLinkClick = new AgreementLinkListener(this, string, string2, 5);
        linkTextBuilder2.build();
        // The recommended-drama request is skipped until the SDK flag reports ready;
        // DramaBannerCallback receives the result.
        if (AppConfig.dpSdkReady) {
            DPSdk.factory().requestAllDramaByRecommend(1, 6, new DramaBannerCallback(this));
        }
        HashMap map = new HashMap<>();
        // Package list request with no parameters; PurchaseResponseCallback code 0 receives the
        // reply.
        httpClient.get("https://www.media-api.example/api/v2/payment/package/get", map, new PurchaseResponseCallback(this, 0));
    }

    @Override
    public final void initImmersionBar() {
        // Dark icons on the member background color. fitsSystemWindows is false, so the content is
        // laid out under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.member_bg_color).fitsSystemWindows(false).init();
    }

    /**
     * Back is handled in three steps. A cached config with force 1 blocks leaving. Otherwise a VIP
     * user, or an empty money field, leaves normally. Otherwise the retain dialog opens. Traced:
     * cached CONFIG that is not JSON gives null and forced 0; valid JSON with force 1 returns
     * without closing; money "" with a non-VIP user closes the page.
     */
    @Override
    public final void onBackPressed() {
        // Reads the cached CONFIG JSON; text that fails isJson counts as no config.
        CacheStore cacheStore = new CacheStore(6, "CONFIG");
        String configJson = cacheStore.getString("CONFIG");
        ConfigResp configResp = JsonText.isJson(configJson)
                ? JsonUtils.fromJson(ConfigResp.class, configJson) : null;
        int forced;
        if (configResp != null) {
            String configJson2 = cacheStore.getString("CONFIG");
            ConfigResp configResp2 = JsonText.isJson(configJson2)
                    ? JsonUtils.fromJson(ConfigResp.class, configJson2) : null;
            // Only a force value of exactly 1 blocks leaving; any other value lets the VIP and
            // money checks run.
            if (configResp2.getForce() == 1) {
                forced = 1;
            } else {
                forced = 0;
            }
        } else {
            forced = 0;
        }
        // A forced configuration keeps the user on this page
        if (forced != 0) {
            return;
        }
        if (this.userSession.isVip()) {
            super.onBackPressed();
        } else if (TextUtils.isEmpty(this.money)) {
            super.onBackPressed();
        } else {
            RetainPurchaseDialog dialog = new RetainPurchaseDialog();
            Bundle bundle = new Bundle();
            bundle.putString("Money", money);
            dialog.setArguments(bundle);
            // MemberPurchaseAction with 1 is the dialog's action, and the Money argument carries
            // the current money text.
            dialog.action = new MemberPurchaseAction(this, 1);
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears pending PayManager messages and stops the button animator; both are created in
        // initData.
        this.payHelper.mainHandler.removeCallbacksAndMessages(null);
        this.agreementHelper.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on the first resume after signAgreement. Clearing the flag keeps later resumes from
        // querying again.
        if (this.payPending) {
            this.payHelper.queryAgreement();
            this.payPending = false;
        }
    }

    /**
     * If the agreement box is unchecked, shows PayAgreementDialog with a Type: 1 for ordinary
     * labels, and for the special label 2 when the value parses to 0.0 and 3 otherwise. Example:
     * value "0" gives 2 and value "9.9" gives 3. If the box is checked, goes straight to
     * checkLoginAndPay.
     */
    public final void onPayClicked() {
        int i = 1;
        if (!this.binding.checkAgree.isChecked()) {
            ConfigInfo selectedItem = this.purchaseAdapter.getSelectedItem();
            if (selectedItem.getLabel().equals("\u9650\u65f6\u4f53\u9a8c")) {
                // Double.parseDouble throws NumberFormatException if the value is not numeric.
                i = Double.parseDouble(selectedItem.getValue()) == 0.0d ? 2 : 3;
            }
            PayAgreementDialog dialog = new PayAgreementDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("Type", i);
            dialog.setArguments(bundle);
            // MemberPurchaseAction with 0 receives the dialog's result.
            dialog.listener = new MemberPurchaseAction(this, 0);
            dialog.showDialog(getSupportFragmentManager());
            return;
        }
        checkLoginAndPay();
    }

    /**
     * Always selects Alipay first. For the special label it shows the renewal block and tvAgree2.
     * Otherwise it hides the renewal block as INVISIBLE, which keeps its space, and shows tvAgree
     * with the plain pay button.
     */
    public final void updatePurchaseUi(ConfigInfo info) {
        boolean limited = info.getLabel().equals("\u9650\u65f6\u4f53\u9a8c");
        this.binding.cbAliPay.setChecked(true);
        int i = R.drawable.button_pay;
        if (limited) {
            this.binding.layoutMemberRenewal.setVisibility(View.VISIBLE);
            this.binding.tvAgree.setVisibility(View.GONE);
            this.binding.tvAgree2.setVisibility(View.VISIBLE);
            // The value is read from the adapter's selected item rather than from info. Type 3
            // with value 0.0 picks button_agreement, type 3 with any other value picks
            // button_agreement2, and other types keep button_pay.
            double value = Double.parseDouble(this.purchaseAdapter.getSelectedItem().getValue());
            this.binding.btnPay.setImageResource(info.getType() == 3
                    ? value == 0.0d ? R.drawable.button_agreement : R.drawable.button_agreement2 : i);
        } else {
            this.binding.layoutMemberRenewal.setVisibility(View.INVISIBLE);
            this.binding.tvAgree.setVisibility(View.VISIBLE);
            this.binding.tvAgree2.setVisibility(View.GONE);
            this.binding.btnPay.setImageResource(R.drawable.button_pay);
        }
    }

    /**
     * While Alipay is chosen, picks the PayManager call from the selected package: the special
     * label with type 3 signs an agreement, the special label with any other type calls
     * payAgreement, and other labels call payByApp. With WeChat chosen, only a not-implemented
     * toast appears.
     */
    public final void doPay() {
        ConfigInfo selectedItem = this.purchaseAdapter.getSelectedItem();
        if (this.binding.cbAliPay.isChecked()) {
            if (selectedItem.getLabel().equals("\u9650\u65f6\u4f53\u9a8c")) {
                if (selectedItem.getType() == 3) {
                    // Set before signAgreement so the flag is in place when onResume next runs.
                    this.payPending = true;
                    this.payHelper.signAgreement();
                } else {
                    this.payHelper.payAgreement(selectedItem.getLabel(), selectedItem.getValue());
                }
            } else {
                this.payHelper.payByApp(selectedItem.getLabel(), selectedItem.getValue());
            }
        } else {
            ToastUtil.show(this.context, R.string.not_yet_implemented);
        }
    }

    /**
     * Runs after the agreement is accepted. With no selected package it shows a data-error toast.
     * A logged-in VIP leaves and any other logged-in user pays through doPay. A user who is not
     * logged in gets a device login POST whose reply goes to PurchaseResponseCallback code 1, so
     * payment does not start in this call.
     */
    public final void checkLoginAndPay() {
        if (this.purchaseAdapter.getSelectedItem() == null) {
            ToastUtil.show(this.context, R.string.data_error);
            return;
        }
        if (userSession.isLoggedIn()) {
            // An already active VIP is not charged. RESULT_OK is set and the page closes
            // through onBackPressed, so the forced-config check still applies.
            if (userSession.isVip()) {
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                doPay();
            }
        } else {
            // Loading is shown before the login POST. It sends type 1 together with the device id,
            // model, app and system versions, Android ID and OAID.
            LoadingDialog.showLoading(this.context);
            LoginHelper loginHelper = new LoginHelper(this.context);
            HashMap map = new HashMap<>();
            map.put("type", 1);
            map.put("client_id", loginHelper.getDeviceId());
            map.put("client_name", LoginHelper.getDeviceModel());
            map.put("app_version", loginHelper.getVersionName());
            map.put("system_version", Build.VERSION.RELEASE);
            map.put("androidid", DeviceIdUtils.getAndroidId(this.context));
            map.put("oaid", DeviceIdUtils.getOaid(this.context));
            if (userSession.isLoggedIn()) {
                map.put("uid", userSession.getUid());
            }
            httpClient.post("https://www.media-api.example/api/v2/user/login", map, new PurchaseResponseCallback(this, 1));
        }
    }
}
