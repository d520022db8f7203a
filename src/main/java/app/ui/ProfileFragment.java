/*
 * Drives the profile screen: it inflates and checks the layout, wires the menu clicks, and redraws
 * name, ID, avatar and membership state from the shared UserSession. refreshUserView is where
 * session state becomes view state. It runs after loadData creates the presenter, on every
 * onResume, and whenever the fragment becomes visible again, when a server request for fresh user
 * info is also sent. login posts device and app details in the same callback style. When a
 * separate UserSession(1) reports ads as enabled, loadData requests a single express banner ad.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.common.SharedCallback;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BaseBindingFragment;
import app.common.LoginHelper;
import app.common.ProfilePresenter;
import app.countdown.CountdownConfig;
import app.databinding.FragmentProfileBinding;
import device.DeviceIdUtils;
import app.dialog.LoadingDialog;
import app.device.ids.ImageTransform;
import session.UserSession;
import network.util.NetworkUtils;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.component.NiceImageView;
import com.elnenix.dayou.drama.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ProfileFragment extends BaseBindingFragment<FragmentProfileBinding> {
    /**
     * Created in loadData from the host activity and null before that call.
     */
    public ProfilePresenter profilePresenter;
    /**
     * This one session instance is read by refreshUserView, login and onHiddenChanged, so all
     * three see the same login state and uid.
     */
    public final UserSession userSession = new UserSession(0);

    /**
     * Each clickable view gets its own listener, which holds this fragment and a distinct index
     * from 0 to 6.
     */
    @Override
    public final void initListener() {
        binding.btnBindWechat.setOnClickListener(new MineMenuClickListener(this, 0)); // 绑定微信
        binding.btnCopy.setOnClickListener(new MineMenuClickListener(this, 1)); // 复制
        binding.btnLogin.setOnClickListener(new MineMenuClickListener(this, 2)); // 登录
        binding.ivMember.setOnClickListener(new MineMenuClickListener(this, 3)); // 会员
        binding.txtWatchHistory.setOnClickListener(new MineMenuClickListener(this, 4)); // 观看历史
        binding.layoutCustomerService.setOnClickListener(new MineMenuClickListener(this, 5)); // 客服
        binding.txtSetting.setOnClickListener(new MineMenuClickListener(this, 6)); // 设置
    }

    /**
     * id is reassigned before every lookup. When a check fails and breaks out of the labelled
     * block, id still holds the ID of the view that was missing, and its resource name goes into
     * the exception.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Each required child view is looked up in turn; the first missing one is reported by name
        int id;
        missingId:
        {
            id = R.id.avatar;
            NiceImageView avatar = ViewBindings.findChildViewById(view, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.banner_container;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(view, id);
            if (bannerContainer == null) {
                break missingId;
            }
            id = R.id.btnBindWechat;
            ImageButton btnBindWechat = ViewBindings.findChildViewById(view, id);
            if (btnBindWechat == null) {
                break missingId;
            }
            id = R.id.btnCopy;
            Button btnCopy = ViewBindings.findChildViewById(view, id);
            if (btnCopy == null) {
                break missingId;
            }
            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(view, id);
            if (btnLogin == null) {
                break missingId;
            }
            id = R.id.expired_countDown;
            CountdownView expiredCountDown = ViewBindings.findChildViewById(view, id);
            if (expiredCountDown == null) {
                break missingId;
            }
            id = R.id.expired_time;
            TextView expiredTime = ViewBindings.findChildViewById(view, id);
            if (expiredTime == null) {
                break missingId;
            }
            id = R.id.expired_title;
            TextView expiredTitle = ViewBindings.findChildViewById(view, id);
            if (expiredTitle == null) {
                break missingId;
            }
            id = R.id.iv_member;
            ImageView ivMember = ViewBindings.findChildViewById(view, id);
            if (ivMember == null) {
                break missingId;
            }
            id = R.id.layout_customer_service;
            LinearLayout layoutCustomerService = ViewBindings.findChildViewById(view, id);
            if (layoutCustomerService == null) {
                break missingId;
            }
            id = R.id.member_time_layout;
            LinearLayout memberTimeLayout = ViewBindings.findChildViewById(view, id);
            if (memberTimeLayout == null) {
                break missingId;
            }
            id = R.id.txt_customer_service;
            // txt_customer_service and txt_feedback are only checked for presence; neither view is
            // passed to the binding constructor.
            if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.txt_feedback;
            if (ViewBindings.<TextView>findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.txt_setting;
            TextView txtSetting = ViewBindings.findChildViewById(view, id);
            if (txtSetting == null) {
                break missingId;
            }
            id = R.id.txt_watch_history;
            TextView txtWatchHistory = ViewBindings.findChildViewById(view, id);
            if (txtWatchHistory == null) {
                break missingId;
            }
            id = R.id.userID;
            TextView userID = ViewBindings.findChildViewById(view, id);
            if (userID == null) {
                break missingId;
            }
            id = R.id.userInfo;
            LinearLayout userInfo = ViewBindings.findChildViewById(view, id);
            if (userInfo == null) {
                break missingId;
            }
            id = R.id.username;
            TextView username = ViewBindings.findChildViewById(view, id);
            if (username == null) {
                break missingId;
            }
            // Reached only when all eighteen lookups succeed. The root is cast to LinearLayout, so
            // the layout's root element must be one.
            return new FragmentProfileBinding((LinearLayout) view, avatar, bannerContainer, btnBindWechat, btnCopy,
                    btnLogin, expiredCountDown, expiredTime, expiredTitle, ivMember, layoutCustomerService,
                    memberTimeLayout, txtSetting, txtWatchHistory, userID, userInfo, username);
        }
        // Runs only after a break. getResourceName turns the numeric ID into its package:type/name
        // form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The presenter is created before the first refresh. The banner request accepts a 330 by 220
     * express view, asks for one ad and hands results to a listener holding this fragment.
     */
    @Override
    public final void loadData() {
        profilePresenter = new ProfilePresenter(activity);
        refreshUserView();
        // Ad eligibility comes from a new UserSession built with 1, not from the userSession
        // field.
        if (new UserSession(1).isAdEnabled()) {
            TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setExpressViewAcceptedSize(330.0f, 220.0f).setAdCount(1).build(), new NativeAdLoadListener(this));
        }
    }

    /**
     * Shows the loading dialog first, then posts a map of device and app identifiers. uid is added
     * only when the session is already logged in, so a first login sends none. This method does
     * not dismiss the dialog; the response goes to a UserInfoCallback built with this fragment and
     * 1.
     */
    public final void login() {
        LoadingDialog.showLoading(activity);
        LoginHelper loginHelper = new LoginHelper(activity);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("client_id", loginHelper.getDeviceId());
        map.put("client_name", LoginHelper.getDeviceModel());
        map.put("app_version", loginHelper.getVersionName());
        map.put("system_version", Build.VERSION.RELEASE);
        map.put("androidid", DeviceIdUtils.getAndroidId(activity));
        map.put("oaid", DeviceIdUtils.getOaid(activity));
        if (userSession.isLoggedIn()) map.put("uid", userSession.getUid());
        httpClient.post("https://www.service.example/api/v2/user/login", map, new UserInfoCallback(this, 1));
    }

    /**
     * A logged-out session shows the login button and the default avatar. A logged-in session
     * fills in name, ID and avatar, then picks one of three membership layouts: active VIP,
     * expired VIP, or none. Each access to UserInfo, which may be null, falls back to an empty
     * string or false.
     */
    public final void refreshUserView() {
        if (userSession.isLoggedIn()) {
            binding.btnLogin.setVisibility(View.GONE);
            binding.userInfo.setVisibility(View.VISIBLE);
            binding.username.setText(userSession.getUserInfo() != null ? userSession.getUserInfo().getNickname() : "");
            binding.userID.setText(getString(R.string.userID, userSession.getUserInfo() != null ? userSession.getUserInfo().getUuid() : ""));
            // 8 and 0 are View.GONE and View.VISIBLE. The WeChat bind button is hidden once the
            // account is bound, and shown when it is not bound or user info is null.
            binding.btnBindWechat.setVisibility((userSession.getUserInfo() != null ? userSession.getUserInfo().isBindWechat() : false) ? 8 : 0);

            String avatar = userSession.getUserInfo() != null ? userSession.getUserInfo().getAvatar() : "";
            Context context = activity;
            NiceImageView niceImageView = binding.avatar;
            // The Glide load is skipped when the host is a destroyed AppCompatActivity or no
            // network is available, leaving whatever image the view already shows. Loading through
            // the application context ties the request to the application rather than the activity
            // lifecycle.
            if (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed()) {
                if (NetworkUtils.isAvailable()) {
                    Glide.with(context.getApplicationContext()).load(avatar).transform(new ImageTransform()).into(niceImageView);
                }
            }

            if (userSession.isVip()) {
                binding.ivMember.setVisibility(View.GONE);
                // setCompoundDrawables draws nothing without bounds, so the badge is sized to its
                // minimum width and height before it is placed to the right of the name.
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_svip);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                binding.username.setCompoundDrawables(null, null, drawable, null);
                binding.memberTimeLayout.setVisibility(View.VISIBLE);
                binding.expiredTitle.setVisibility(View.VISIBLE);
                UserInfo dUser = userSession.getUserInfo();
                // Becomes the remaining time in milliseconds: seconds are scaled by 1000 and the
                // current time subtracted. For example, an expiry 172800 seconds from now gives
                // 172800000 ms, above the 86400000 ms threshold, so the date branch runs. With
                // null user info the value stays 0. With an unparsable string, 0 minus the current
                // time is negative, which selects the countdown branch.
                long expired_date = 0;
                if (dUser != null) {
                    String expired_dateStr = userSession.getUserInfo().getExpired_date();
                    try {
                        expired_date = Long.parseLong(expired_dateStr) * 1000;
                    } catch (Exception ex) {
                    }
                    expired_date -= System.currentTimeMillis();
                }
                // More than a day left: show the expiry date, otherwise a countdown
                if (expired_date > 24 * 60 * 60 * 1000) {
                    binding.expiredTitle.setText(R.string.member_expired_time);
                    binding.expiredTime.setVisibility(View.VISIBLE);
                    binding.expiredCountDown.setVisibility(View.GONE);

                    // The expiry is parsed again because expired_date now holds remaining time,
                    // not the absolute timestamp needed for formatting. A parse failure resets it
                    // to 0 before formatting.
                    String str = "";
                    if (userSession.getUserInfo() != null) {
                        String expired_dateStr = userSession.getUserInfo().getExpired_date();
                        try {
                            expired_date = Long.parseLong(expired_dateStr) * 1000;
                        } catch (Exception ex) {
                            expired_date = 0;
                        }
                        // Formats as year-month-day using the device's default locale and time
                        // zone.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        try {
                            str = simpleDateFormat.format(new Date(expired_date));
                        } catch (Exception e) {
                        }
                    }
                    binding.expiredTime.setText(str);
                } else {
                    binding.expiredTitle.setText(R.string.member_expired_time2);
                    binding.expiredTime.setVisibility(View.GONE);
                    binding.expiredCountDown.setVisibility(View.VISIBLE);

                    // The countdown display is rebuilt on every refresh, with the config's enabled
                    // flag set before build.
                    CountdownConfig config = new CountdownConfig();
                    config.enabled = true;
                    binding.expiredCountDown.dynamicShow(config.build());
                    CountdownView countdownView = binding.expiredCountDown;
                    // Remaining milliseconds are recomputed from the expiry string rather than
                    // reusing expired_date. With null user info the countdown starts from 0.
                    long expired_date2 = 0;
                    if (userSession.getUserInfo() != null) {
                        String str3 = userSession.getUserInfo().getExpired_date();
                        try {
                            expired_date2 = Long.parseLong(str3) * 1000;
                        } catch (Exception ex) {
                        }
                        expired_date2 -= System.currentTimeMillis();
                    }
                    countdownView.start(expired_date2);
                    // When the countdown ends, it calls a SharedCallback built with 11 and this
                    // fragment.
                    binding.expiredCountDown.setOnCountdownEndListener(new SharedCallback(11, this));
                }
            } else if (userSession.isVipExpired()) {
                Drawable drawable2 = ContextCompat.getDrawable(activity, R.drawable.icon_svip_none);
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                }
                binding.username.setCompoundDrawables(null, null, drawable2, null);
                binding.ivMember.setVisibility(View.VISIBLE);
                binding.memberTimeLayout.setVisibility(View.VISIBLE);
                binding.expiredTitle.setVisibility(View.VISIBLE);
                binding.expiredTitle.setText(R.string.member_expired_time3);
                binding.expiredTime.setVisibility(View.GONE);
                binding.expiredCountDown.setVisibility(View.GONE);
            } else {
                // Passing four nulls clears any badge left by an earlier refresh. The time row is
                // hidden for users without a membership.
                binding.username.setCompoundDrawables(null, null, null, null);
                binding.ivMember.setVisibility(View.VISIBLE);
                binding.memberTimeLayout.setVisibility(View.GONE);
            }
        } else {
            // No Glide load runs in this branch, so the avatar is reset explicitly to the default
            // drawable.
            binding.avatar.setImageResource(R.drawable.ic_mine_avatar_default);
            binding.btnLogin.setVisibility(View.VISIBLE);
            binding.userInfo.setVisibility(View.GONE);
            binding.ivMember.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing runs on hiding. On becoming visible, the view is first redrawn from cached session
     * data, then a GET for current user info is sent with uid whatever the login state. The
     * response goes to a UserInfoCallback built with index 0.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserView();
            HashMap<String, Object> map = new HashMap<>();
            map.put("uid", userSession.getUid());
            httpClient.get("https://www.service.example/api/user/info", map, new UserInfoCallback(this, 0));
        }
    }

    /**
     * Refreshes only from local session data and, unlike onHiddenChanged, sends no request.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshUserView();
    }
}
