/*
 * Shows a fixed agreement text and its title, both picked by the Type extra from two parallel
 * string-resource arrays; the back button closes the screen.
 */
package com.elnenix.dayou.drama.ui.setting;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.happycat.guangxidl.R;

import databinding.CommonWebBinding;

/**
 * An agreement page, chosen by the int extra "Type": 1 user agreement, 2 privacy policy, 3 pay
 * agreement, 4 auto-renewal agreement.
 */
public class CommonWebActivity extends BaseActivity<CommonWebBinding> {

    /**
     * TITLES and PAGES are indexed by Type minus 1 and must keep the same length and order.
     */
    private static final int[] TITLES = {R.string.agreement, R.string.privacy, R.string.txt_pay_agreement,
            R.string.txt_autoPay_agreement};
    private static final int[] PAGES = {R.string.page_agreement, R.string.page_privacy, R.string.page_pay_agreement,
            R.string.page_autoPay_agreement};

    @Override
    public ViewBinding inflateBinding() {
        return CommonWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // A missing Type falls back to 1; a value outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException on the next line.
        int type = getIntent().getIntExtra("Type", 1);
        binding.titleBar.titleView.setText(TITLES[type - 1]);
        binding.tvPage.setText(PAGES[type - 1]);
    }

    @Override
    public void bindListeners() {
        binding.titleBar.backButton.setOnClickListener(v -> finish());
    }
}
