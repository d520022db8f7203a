/*
 * Keeps direct references to the profile screen's views: avatar, name and id texts, and login,
 * copy and WeChat bind buttons. It also holds the membership expiry title, time and countdown, a
 * banner frame, and rows for settings, history and customer service. Callers use the fields
 * instead of lookups, and getRoot returns the LinearLayout root.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;
import com.elnenix.dayou.drama.component.NiceImageView;

public final class FragmentProfileBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final NiceImageView avatar;
    public final FrameLayout bannerContainer;
    public final ImageButton btnBindWechat;
    public final Button btnCopy;
    public final Button btnLogin;
    /**
     * SharedCallback kind 11 targets the ProfileFragment and calls refreshUserView when a
     * countdown ends. CountdownConfig builds the DynamicConfig that decides whether hours are
     * shown.
     */
    public final CountdownView expiredCountDown;
    public final TextView expiredTime;
    public final TextView expiredTitle;
    public final ImageView ivMember;
    public final LinearLayout layoutCustomerService;
    public final LinearLayout memberTimeLayout;
    public final TextView txtSetting;
    public final TextView txtWatchHistory;
    public final TextView userID;
    public final LinearLayout userInfo;
    public final TextView username;

    /**
     * Stores the root and sixteen views exactly as passed, without null checks, so a missing view
     * fails only where its field is read.
     */
    public FragmentProfileBinding(LinearLayout rootView, NiceImageView avatar, FrameLayout bannerContainer, ImageButton btnBindWechat, Button btnCopy, Button btnLogin, CountdownView expiredCountDown, TextView expiredTime, TextView expiredTitle, ImageView ivMember, LinearLayout layoutCustomerService, LinearLayout memberTimeLayout, TextView txtSetting, TextView txtWatchHistory, TextView userID, LinearLayout userInfo, TextView username) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.bannerContainer = bannerContainer;
        this.btnBindWechat = btnBindWechat;
        this.btnCopy = btnCopy;
        this.btnLogin = btnLogin;
        this.expiredCountDown = expiredCountDown;
        this.expiredTime = expiredTime;
        this.expiredTitle = expiredTitle;
        this.ivMember = ivMember;
        this.layoutCustomerService = layoutCustomerService;
        this.memberTimeLayout = memberTimeLayout;
        this.txtSetting = txtSetting;
        this.txtWatchHistory = txtWatchHistory;
        this.userID = userID;
        this.userInfo = userInfo;
        this.username = username;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
