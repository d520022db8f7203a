/*
 * Shows a limited-offer dialog with a pulsing buy button, a price that switches to a free style
 * when the configured value is zero, and a countdown that ends at the close of today. initView
 * reads the Json and Money arguments, positions and animates the buy button, then starts the
 * countdown. The animator it stores in timer is stopped by either click path and again in
 * onDestroyView. The window is full width, centered and not cancelable, and the countdown's end is
 * handed to a SharedCallback.
 */
package app.drama.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BaseBindingDialog;
import app.common.BreathAnimator;
import app.common.DisplayUtils;
import app.countdown.CountdownConfig;
import app.databinding.DialogLimitedPurchaseBinding;
import json.JsonUtils;
import sync.SyncUtil;

import cn.iwgang.countdownview.CountdownView;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.ConfigInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import app.common.SharedCallback;
import json.JsonText;
import app.callback.DialogCallback;

public class LimitedPurchaseDialog extends BaseBindingDialog<DialogLimitedPurchaseBinding> {
    /**
     * Created and started in initView; LimitedPurchaseClickListener stops it before dismissing.
     */
    public BreathAnimator timer;
    public DialogCallback callback;

    @Override
    public final void setupWindow() {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCancelable(false);
    }

    @Override
    public final ViewBinding onCreateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_limited_purchase, container, false);
        // id tracks the view being looked up, so the exception names the first one missing.
        int id = R.id.btn_buy;
        ImageButton btnBuy = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_buy);
        if (btnBuy != null) {
            id = R.id.btn_close;
            ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_close);
            if (btnClose != null) {
                id = R.id.countdownView;
                CountdownView countdownView = (CountdownView) ViewBindings.findChildViewById(view, R.id.countdownView);
                if (countdownView != null) {
                    id = R.id.discounted_price;
                    TextView discountedPrice = (TextView) ViewBindings.findChildViewById(view, R.id.discounted_price);
                    if (discountedPrice != null) {
                        id = R.id.discounted_title;
                        ImageView discountedTitle = (ImageView) ViewBindings.findChildViewById(view, R.id.discounted_title);
                        if (discountedTitle != null) {
                            return new DialogLimitedPurchaseBinding((FrameLayout) view, btnBuy, btnClose, countdownView, discountedPrice, discountedTitle);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setListeners() {
        binding.btnClose.setOnClickListener(new LimitedPurchaseClickListener(this, 0));
        binding.btnBuy.setOnClickListener(new LimitedPurchaseClickListener( this, 1));
    }

    @Override
    public final void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = DisplayUtils.displayMetrics;
        // Puts the buy button one thirteenth of the screen height above the bottom edge, so a
        // 2600-pixel-high screen gives a 200-pixel margin; with no metrics the margin is 0.
        params.bottomMargin = (metrics != null ? metrics.heightPixels : 0) / 13;
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        binding.btnBuy.setLayoutParams(params);
        // The animation repeats up to Integer.MAX_VALUE times, so it runs until a click or the
        // view's end calls stop().
        timer = new BreathAnimator(context, binding.btnBuy);
        timer.repeatLimit = Integer.MAX_VALUE;
        timer.start();
        if (getArguments() != null) {
            // With no Json argument, or one that is not JSON, the price views keep the layout's
            // defaults.
            String config = getArguments().getString("Json", "");
            if (JsonText.isJson(config)) {
                //价格为0时显示免费样式
                if (Double.parseDouble(JsonUtils.fromJson(ConfigInfo.class, config).getValue()) == 0.0) {
                    binding.discountedTitle.setImageResource(R.drawable.limited_purchase_tag2);
                    binding.discountedPrice.setText(getString(R.string.pay_rmb, "0"));
                    binding.btnBuy.setImageResource(R.drawable.limited_purchase_agreement_button);
                } else {
                    binding.discountedTitle.setImageResource(R.drawable.limited_purchase_tag1);
                    // The paid price comes from the separate Money argument, not from the config
                    // value, and falls back to an empty string.
                    binding.discountedPrice.setText(getString(R.string.pay_rmb, getArguments().getString("Money", "")));
                    binding.btnBuy.setImageResource(R.drawable.limited_purchase_buy_button);
                }
            }
        }
        //折扣时间
        CountdownConfig config = new CountdownConfig();
        config.enabled = true;
        binding.countdownView.dynamicShow(config.build());

        //倒计时到今天 23:59:59
        String lastMonth = SyncUtil.getTodayDate() + " 23:59:59";
        Date lastDate;
        if (!TextUtils.isEmpty(lastMonth)) {
            try {
                lastDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(lastMonth);
            } catch (Exception ex) {
                lastDate = null;
            }
        } else {
            lastDate = null;
        }
        // The duration is the parsed end time minus now in milliseconds; at 23:00:00 it is
        // 3,599,000 ms. A failed parse uses 0 as the end time.
        binding.countdownView.start((lastDate == null ? 0L : lastDate.getTime()) - System.currentTimeMillis());

        binding.countdownView.setOnCountdownEndListener(new SharedCallback(7, this));
    }

    @Override
    public void onDestroyView() {
        // Covers the case where the view is torn down without either button being tapped.
        timer.stop();
        super.onDestroyView();
    }
}
