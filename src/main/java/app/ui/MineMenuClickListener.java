/*
 * One click listener serves the profile screen's menu and dispatches on the index given at
 * construction. Indices 0 to 5 start an authorization request, copy the user's name and id, log
 * in, or open purchase, history or customer service; any other index opens settings.
 */
package app.ui;

import android.view.View;

import com.happycat.guangxidl.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import com.elnenix.dayou.drama.ui.setting.CustomServiceActivity;
import com.elnenix.dayou.drama.ui.setting.SettingActivity;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import app.common.ProfilePresenter;

import toast.ToastUtil;

import network.util.NetworkUtils;

public final class MineMenuClickListener implements View.OnClickListener {
    public final int index;
    public final ProfileFragment mineFragment;

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.mineFragment;
        switch (index) {
            case 0: {
                // Without the app installed, no request is sent and a toast reports it instead.
                if (fragment.profilePresenter.wxApi.isWXAppInstalled()) {
                    ProfilePresenter presenter = fragment.profilePresenter;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The state is the uid followed directly by the current millis, so uid 42 at
                    // 1000 ms gives "421000", and repeated taps send different states.
                    req.state = String.valueOf(presenter.store.getUid()) + System.currentTimeMillis();
                    presenter.wxApi.sendReq(req);
                    return;
                } else {
                    ToastUtil.show(fragment.context, R.string.weixin_is_invalid);
                    return;
                }
            }
            case 1: {
                // Missing user info yields empty parts, so the clipboard then holds only a
                // newline; otherwise it holds the nickname, a newline and the uuid.
                StringBuilder builder = (new StringBuilder()).append(fragment.userSession.getUserInfo() != null ? fragment.userSession.getUserInfo().getNickname() : "").append("\n").append(fragment.userSession.getUserInfo() != null ? fragment.userSession.getUserInfo().getUuid() : "");
                NetworkUtils.copyToClipboard(fragment.context, builder.toString());
                ToastUtil.show(fragment.context, R.string.copy_ed);
                return;
            }
            case 2: {
                fragment.login();
                return;
            }
            case 3: {
                fragment.openActivity(MemberPurchaseActivity.class);
                return;
            }
            case 4: {
                // History requires a logged-in session; otherwise the tap starts login instead.
                if (fragment.userSession.isLoggedIn()) {
                    fragment.openActivity(WatchHistoryActivity.class);
                    return;
                } else {
                    fragment.login();
                    return;
                }
            }
            case 5: {
                fragment.openActivity(CustomServiceActivity.class);
                return;
            }
            default: {
                // Reached by index 6 and by any other unmatched value, including negatives.
                fragment.openActivity(SettingActivity.class);
            }
        }
    }

    public MineMenuClickListener(ProfileFragment profileFragment, int index) {
        this.index = index;
        this.mineFragment = profileFragment;
    }

}
