/*
 * Runs a deprecated Alipay authorization login screen. initData creates the login and payment
 * helpers and turns the agreement sentence into two colored, tappable titles. bindListeners wires
 * the back and Alipay buttons to LoginClickListener. The login path goes through
 * requestPermissions, which may ask once for the phone-state permission, and then startLogin,
 * which shows an agreement dialog when the box is unchecked and otherwise calls
 * PayManager.requestAlipayAuth. onDestroy clears the handler of the PayManager built in initData,
 * so initData must have run first.
 */
package com.elnenix.dayou.drama.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.splash.CallbackTask;

import com.gyf.immersionbar.ImmersionBar;
import com.happycat.guangxidl.R;
import com.hjq.permissions.XXPermissions;
import com.elnenix.dayou.drama.common.base.BaseActivity;

import databinding.LoginBinding;

import app.dialog.AgreementLinkListener;
import app.dialog.PrivacyAgreementDialog;

import support.FlagChecker;

import app.common.CacheStore;
import app.common.LoginHelper;
import app.common.PayManager;
import app.common.PermissionInterceptor;

import span.ColorSpan;

import session.UserSession;

import text.LinkTextBuilder;

import sync.SyncUtil;

import app.drama.ui.DramaPlayTask;

import app.listener.LoginClickListener;
import app.listener.LoginPermissionCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 登录页面 (支付宝授权)
 */
@Deprecated
public class LoginActivity extends BaseActivity<LoginBinding> {

    public LoginHelper appInfo;
    /**
     * Created in initData with a DramaPlayTask callback. startLogin calls its Alipay request and
     * onDestroy clears its mainHandler, so both need initData to have run.
     */
    public PayManager authHelper;
    public final UserSession userSession = new UserSession(0);

    /**
     * Chooses between logging in now and asking for READ_PHONE_STATE first. Traced: with the
     * permission granted, proceed is 1 and startLogin runs. With it not granted and the cached
     * asked-flag false, proceed is 0, the flag is stored as true and the system request starts.
     * With it not granted and the flag true, proceed is 1 again.
     */
    private void requestPermissions() {
        BaseActivity host = this.context;
        FlagChecker flagChecker = new FlagChecker(host, 8);
        int proceed;
        if (!XXPermissions.isGranted(host, "android.permission.READ_PHONE_STATE")) {
            // The permission is asked only once; afterwards login goes on without it
            CacheStore cacheStore = flagChecker.cacheStore;
            String key = SyncUtil.getPermissionAskedKey();
            // The cached flag defaults to FALSE when nothing is stored, so the first call without
            // the permission takes the asking branch.
            if (!(Boolean) cacheStore.get(Boolean.FALSE, key)) {
                proceed = 0;
            } else {
                proceed = 1;
            }
        } else {
            proceed = 1;
        }
        if (proceed != 0) {
            startLogin();
        } else {
            CacheStore cacheStore2 = new FlagChecker(this.context, 8).cacheStore;
            String key2 = SyncUtil.getPermissionAskedKey();
            // The flag is written before the request, so a later call skips the prompt whatever
            // the user answers.
            cacheStore2.put(Boolean.TRUE, key2);
            // PermissionInterceptor wraps the request and LoginPermissionCallback receives the
            // outcome; startLogin is not called directly on this path.
            XXPermissions.with(this).permission("android.permission.READ_PHONE_STATE").interceptor(new PermissionInterceptor())
                    .request(new LoginPermissionCallback(this, 0));
        }
    }

    @Override
    public final void bindListeners() {
        // The same listener class serves both buttons, told apart by the integer passed with the
        // activity: 0 for back and 1 for Alipay.
        this.binding.btnBack.setOnClickListener(new LoginClickListener(this, 0));
        this.binding.btnAlipayLogin.setOnClickListener(new LoginClickListener(this, 1));
    }

    /**
     * Inflates activity_login without a parent and checks each required child in turn. i2 holds
     * the id being checked, so if btn_back is missing the chain stops with i2 = R.id.btn_back and
     * the exception names that resource. agree_layout, iv_logo and titleBar are checked but not
     * passed to LoginBinding.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        int i2 = R.id.agree_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.agree_layout);
        if (linearLayout != null) {
            i2 = R.id.btn_alipay_login;
            Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_alipay_login);
            if (button != null) {
                i2 = R.id.btn_back;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.btn_back);
                if (imageButton != null) {
                    i2 = R.id.check_agree;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.check_agree);
                    if (checkBox != null) {
                        i2 = R.id.iv_logo;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_logo);
                        if (imageView != null) {
                            i2 = R.id.titleBar;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.titleBar);
                            if (frameLayout != null) {
                                i2 = R.id.tv_agree;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_agree);
                                if (textView != null) {
                                    return new LoginBinding((RelativeLayout) inflate, button, imageButton, checkBox, textView);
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
        this.appInfo = new LoginHelper(this.context);
        // DramaPlayTask with 1 is the callback this PayManager is given.
        this.authHelper = new PayManager(this, new DramaPlayTask(this, 1));
        String string = getString(R.string.agreement);
        String string2 = getString(R.string.privacy);
        // The sentence comes from the context while the two link titles come from the activity;
        // each ColorSpan pairs one title with appColor.
        String content = this.context.getString(R.string.login_agreement_privacy);
        TextView textView = this.binding.tvAgree;
        // These Kotlin checks throw if the view or the text is null, before the builder is filled.
        Intrinsics.checkNotNullParameter(textView, "tv");
        Intrinsics.checkNotNullParameter(content, "content");
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder();
        linkTextBuilder.content = content;
        linkTextBuilder.textView = textView;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "tv.context");
        linkTextBuilder.context = context;
        ((List) linkTextBuilder.links).add(new ColorSpan(string, ContextCompat.getColor(this.context, R.color.appColor)));
        ((List) linkTextBuilder.links).add(new ColorSpan(string2, ContextCompat.getColor(this.context, R.color.appColor)));
        // Taps on the colored titles go to AgreementLinkListener, which receives both titles.
        linkTextBuilder.onLinkClick = new AgreementLinkListener(this, string, string2, 4);
        // build runs last, after content, view, context, spans and click handler are all set.
        linkTextBuilder.build();
    }

    @Override
    public final void initImmersionBar() {
        // Dark status-bar icons on a white bar, with fitsSystemWindows keeping the content below
        // it.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops every pending message and runnable of the PayManager handler, so nothing queued
        // runs after the activity is gone.
        this.authHelper.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the Alipay login, asking for the agreement first if it is not checked.
     */
    public final void startLogin() {
        if (!this.binding.checkAgree.isChecked()) {
            PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
            // The dialog reports back through a CallbackTask bound to this activity; no Alipay
            // request is made on this branch.
            dialog.listener = new CallbackTask(6, this);
            dialog.showDialog(getSupportFragmentManager());
            return;
        }
        // Reached only when the agreement box is checked.
        this.authHelper.requestAlipayAuth();
    }

    /**
     * Static bridge that lets code outside the class reach the private requestPermissions.
     */
    public static void startPermissionRequest(LoginActivity activity) {
        activity.requestPermissions();
    }
}
