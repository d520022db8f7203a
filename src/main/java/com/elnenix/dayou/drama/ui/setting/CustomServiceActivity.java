/*
 * Sets the title, opens the customer-service dialog on top as soon as the data step runs, and
 * closes on back.
 */
package com.elnenix.dayou.drama.ui.setting;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.happycat.guangxidl.R;

import app.dialog.WechatServiceDialog;
import databinding.CustomServiceBinding;

/**
 * The customer-service screen: shows the WeChat QR code of the stored config in WechatServiceDialog.
 */
public class CustomServiceActivity extends BaseActivity<CustomServiceBinding> {

    @Override
    public ViewBinding inflateBinding() {
        return CustomServiceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        binding.titleBar.titleView.setText(R.string.customer_service);
        // The dialog is shown on every initData with no arguments from this screen; what it
        // displays comes from its own code.
        new WechatServiceDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void bindListeners() {
        binding.titleBar.backButton.setOnClickListener(v -> finish());
    }
}
