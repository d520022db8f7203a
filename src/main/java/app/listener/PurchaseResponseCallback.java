/*
 * Handles three API responses of the member purchase page, picked by type. Type 0 loads the
 * package list. It fills the purchase adapter and updates the UI with the selected package. It
 * shows and caches the pay alert, stores the value of the package with the matching label in
 * money, and stores the pay description in renewalText. Type 1 refreshes the user and returns with
 * RESULT_OK if already VIP, else moves on to doPay; other types refresh the user and finish with
 * RESULT_OK. A type-0 error falls back to the cached alert text, while other types dismiss loading
 * and show the message.
 */
package app.listener;

import android.app.Activity;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.ConfigInfo;
import com.elnenix.dayou.drama.model.PurchaseMemberResp;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import app.callback.ApiCallback;
import app.common.CacheStore;
import app.dialog.LoadingDialog;
import json.JsonUtils;
import toast.ToastUtil;

import java.util.List;
import app.common.PostedTask;

public final class PurchaseResponseCallback implements ApiCallback {
    public final int type;
    public final MemberPurchaseActivity activity;

    public PurchaseResponseCallback(MemberPurchaseActivity memberPurchasePage, int type) {
        this.type = type;
        this.activity = memberPurchasePage;
    }

    @Override // app.callback.ApiCallback
    public final void onError(String message) {
        switch (this.type) {
            case 0:
                // Shows the alert text cached under "TrialAgreement" by an earlier type-0 success;
                // the member_renewal_tips3 string is the default when nothing is cached.
                this.activity.binding.payAlertText.setText((String) new CacheStore(6, "CONFIG").get(App.getInstance().getString(R.string.member_renewal_tips3), "TrialAgreement"));
                return;
            case 1:
                LoadingDialog.dismissLoading();
                ToastUtil.show(message);
                return;
            default:
                LoadingDialog.dismissLoading();
                ToastUtil.show(message);
                return;
        }
    }

    @Override // app.callback.ApiCallback
    public final void onSuccess(CommonResp resp) {
        MemberPurchaseActivity memberPurchasePage = this.activity;
        switch (type) {
            case 0: {
                PurchaseMemberResp purchaseMemberResp = JsonUtils.fromJson(PurchaseMemberResp.class, resp.getData());
                List<ConfigInfo> packageList = purchaseMemberResp.getPay_package_list();
                // With an empty list the adapter and selected-package UI are left alone, but the
                // alert, money and renewal text below are still updated.
                if (packageList.size() > 0) {
                    // Logged-in users without trialEnabled are not offered the trial package.
                    if (memberPurchasePage.userSession.isLoggedIn() && !App.getInstance().trialEnabled) {
                        // Drop the limited-time trial package and preselect the last one
                        for (int j = 0; j < packageList.size(); j++) {
                            ConfigInfo configInfo = packageList.get(j);
                            if (configInfo.getLabel().equals("\u9650\u65f6\u4f53\u9a8c")) {
                                packageList.remove(configInfo);
                            }
                        }
                        memberPurchasePage.purchaseAdapter.setItems(packageList);
                        // Selects the last remaining package, e.g. three packages left gives
                        // position 2.
                        memberPurchasePage.purchaseAdapter.selectedPosition = packageList.size() - 1;
                    } else {
                        memberPurchasePage.purchaseAdapter.setItems(packageList);
                    }
                    // The UI is refreshed with whichever item the adapter now reports as selected,
                    // in both branches.
                    memberPurchasePage.updatePurchaseUi(memberPurchasePage.purchaseAdapter.getSelectedItem());
                }
                memberPurchasePage.binding.payAlertText.setText(purchaseMemberResp.getPay_alert());
                // Cached so that a later type-0 onError can still show this text.
                new CacheStore(6, "CONFIG").put(purchaseMemberResp.getPay_alert(), "TrialAgreement");
                // money stays "" when no package carries the matching label.
                String trialValue = "";
                for (ConfigInfo configInfo : purchaseMemberResp.getPay_package_list()) {
                    if (configInfo.getLabel().equals("\u9650\u65f6\u4f53\u9a8c")) {
                        trialValue = configInfo.getValue();
                        break;
                    }
                }
                memberPurchasePage.money = trialValue;
                memberPurchasePage.renewalText = purchaseMemberResp.getPay_desc();
                memberPurchasePage.binding.contentView.post(new PostedTask(8, memberPurchasePage));
                return;
            }
            case 1: {
                LoadingDialog.dismissLoading();
                UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, resp.getData());
                memberPurchasePage.userSession.setUserInfo(userInfo);
                // The session's VIP status decides, after storing the fresh user, whether payment
                // is still needed.
                if (memberPurchasePage.userSession.isVip()) {
                    memberPurchasePage.setResult(Activity.RESULT_OK);
                    memberPurchasePage.onBackPressed();
                } else {
                    memberPurchasePage.doPay();
                }
                return;
            }
            default: {
                LoadingDialog.dismissLoading();
                UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, resp.getData());
                memberPurchasePage.userSession.setUserInfo(userInfo);
                memberPurchasePage.setResult(Activity.RESULT_OK);
                // finish closes the page directly, unlike type 1, which goes through
                // onBackPressed.
                memberPurchasePage.finish();
                return;
            }
        }
    }
}
