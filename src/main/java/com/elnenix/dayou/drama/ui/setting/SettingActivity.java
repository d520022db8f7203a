package com.elnenix.dayou.drama.ui.setting;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.happycat.guangxidl.R;

import databinding.SettingBinding;
import session.UserSession;
import settings.SettingAction;

/**
 * The settings screen: logout, confirmed first (SettingAction); the request runs in CallbackTask
 * kind 5 and its reply in ListCallback kind 16.
 */
public class SettingActivity extends BaseActivity<SettingBinding> {
    public final UserSession userSession = new UserSession(0);

    @Override
    public ViewBinding inflateBinding() {
        return SettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        binding.titleBar.titleView.setText(R.string.setting);
    }

    @Override
    public void bindListeners() {
        binding.titleBar.backButton.setOnClickListener(v -> finish());
        binding.txtLogout.setOnClickListener(new SettingAction(this));
    }
}
