/*
 * Drives the mine tab of MainActivity through Robolectric against the test server from
 * BackendTestBase, checking how ProfileFragment's binding reflects the stored user and membership
 * expiry. Each test first stores a user or config through logIn or open, then builds a fresh
 * MainActivity whose mine tab reads that state, so storing must come before opening. Clicks reach
 * the server's login, user info, bind_wechat and logout endpoints, whose last parameters are
 * asserted, and start activities read back from Robolectric's started-activity queue. The
 * controller and main fields always hold the most recently opened activity, which the pause/resume
 * refreshes and the WeChat replies act on.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnenix.dayou.drama.ui.MainActivity;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import com.elnenix.dayou.drama.ui.setting.CustomServiceActivity;
import com.elnenix.dayou.drama.ui.setting.SettingActivity;
import com.happycat.guangxidl.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.LoginHelper;
import app.common.ProfilePresenter;
import app.databinding.FragmentProfileBinding;
import app.dialog.WechatServiceDialog;
import app.ui.ProfileFragment;
import databinding.MainBinding;
import databinding.SettingBinding;
import session.UserSession;
import testing.BackendTestBase;

/** The profile tab in MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTestBase {
    /**
     * Replaced by every call to open; the pause and resume calls act on it, so it must belong to
     * the activity whose binding the test holds.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Test
    public void theFourStatesFromStoredUsers() throws InterruptedException {
        // With no stored user, only the login button shows and the user block stays hidden.
        FragmentProfileBinding b = open(null);
        assertEquals(View.VISIBLE, b.btnLogin.getVisibility());
        assertEquals(View.GONE, b.userInfo.getVisibility());

        // An expiry of 0 means the user never paid: the member badge shows and the expiry row
        // stays hidden. The ID line adds 80000000 to the uid, so uid 3 shows "ID: 80000003".
        int uid = logIn("profile-test", 0);
        b = open(null);
        assertEquals(View.GONE, b.btnLogin.getVisibility());
        assertEquals("用户" + uid, b.username.getText().toString());
        assertEquals("ID: " + (80000000 + uid), b.userID.getText().toString());
        assertEquals(View.VISIBLE, b.ivMember.getVisibility());
        assertEquals(View.GONE, b.memberTimeLayout.getVisibility());

        // Expiry is in epoch seconds. With three days left the title is the plain expiry text, the
        // date is formatted from expiry * 1000 ms as yyyy-MM-dd, and there is no countdown because
        // more than a day remains.
        long expiry = System.currentTimeMillis() / 1000 + 3 * 86400;
        logIn("profile-test", expiry);
        b = open(null);
        assertEquals(View.GONE, b.ivMember.getVisibility());
        assertEquals(main.getString(R.string.member_expired_time), b.expiredTitle.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expiry * 1000)), b.expiredTime.getText().toString());
        assertEquals(View.GONE, b.expiredCountDown.getVisibility());

        // Under a day left: the countdown runs, and at its end (SharedCallback kind 11) the profile shows expired.
        long end = System.currentTimeMillis() / 1000 + 4;
        logIn("profile-test", end);
        FragmentProfileBinding vip = open(null);
        assertEquals(main.getString(R.string.member_expired_time2), vip.expiredTitle.getText().toString());
        assertEquals(View.VISIBLE, vip.expiredCountDown.getVisibility());
        assertTrue(vip.expiredCountDown.getText().toString().matches("00:00:0[1-4]"));
        // The membership runs out on the wall clock, then the countdown's own clock reaches its end.
        Thread.sleep(end * 1000 - System.currentTimeMillis() + 100);
        // Lets the countdown's remaining seconds run out on the looper's clock, so its end
        // callback flips the title, badge and countdown.
        idleFor(4000);
        assertEquals(main.getString(R.string.member_expired_time3), vip.expiredTitle.getText().toString());
        assertEquals(View.VISIBLE, vip.ivMember.getVisibility());
        assertEquals(View.GONE, vip.expiredCountDown.getVisibility());
    }

    @Test
    public void showingTheTabAgainRefreshesTheUser() {
        int uid = logIn("profile-test", 0);
        FragmentProfileBinding b = open(null);
        assertEquals(View.GONE, b.memberTimeLayout.getVisibility());
        server.setVipExpiry(uid, System.currentTimeMillis() / 1000 + 3 * 86400);
        MainBinding tabs = (MainBinding) main.binding;
        tabs.tabHome.performClick();
        tabs.tabMine.performClick();
        until(() -> b.memberTimeLayout.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(uid), server.lastParams("/api/user/info").get("uid"));
        assertTrue(new UserSession(0).isVip());
    }

    @Test
    public void theLoginButtonLogsIn() {
        FragmentProfileBinding b = open(null);
        b.btnLogin.performClick();
        until(() -> b.userInfo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.btnLogin.getVisibility());
        assertEquals(new LoginHelper(main).getDeviceId(), server.lastParams("/api/v2/user/login").get("client_id"));
        assertEquals(server.lastUserId(), new UserSession(0).getUid());
        assertEquals("用户" + server.lastUserId(), b.username.getText().toString());
    }

    @Test
    public void aWeChatAuthReplyBindsTheAccount() {
        int uid = logIn("profile-test", 0);
        FragmentProfileBinding b = open(null);
        assertEquals(View.VISIBLE, b.btnBindWechat.getVisibility());
        // No WeChat app here: the request stops at the SDK's check.
        b.btnBindWechat.performClick();
        assertEquals(main.getString(R.string.weixin_is_invalid), ShadowToast.getTextOfLatestToast());

        // Both entry activity classes are checked. Each reply carries its own class name in the
        // code, so the asserted code proves which class forwarded it to bind_wechat along with the
        // session's uid.
        for (Class<? extends Activity> entry : new Class[] {com.happycat.guangxidl.wxapi.WXEntryActivity.class, com.weis.guangxidl.wxapi.WXEntryActivity.class}) {
            Activity wx = Robolectric.buildActivity(entry, authReply("CODE-" + entry.getName(), entry)).setup().get();
            until(wx::isFinishing);
            assertEquals("CODE-" + entry.getName(), server.lastParams("/api/user/bind_wechat").get("code"));
            assertEquals(String.valueOf(uid), server.lastParams("/api/user/bind_wechat").get("uid"));
        }
        assertTrue(new UserSession(0).getUserInfo().isBindWechat());
        // Pausing and resuming makes the fragment redraw from the session, which now records the
        // WeChat binding, so the bind button hides.
        controller.pause().resume();
        assertEquals(View.GONE, b.btnBindWechat.getVisibility());
    }

    @Test
    public void copyPutsNicknameAndIdOnTheClipboard() {
        int uid = logIn("profile-test", 0);
        open(null).btnCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is the nickname and the displayed ID joined by a newline, with the same
        // 80000000 offset as the ID line.
        assertEquals("用户" + uid + "\n" + (80000000 + uid), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copy_ed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyAsksForLoginWhenLoggedOut() {
        FragmentProfileBinding b = open(null);
        b.txtWatchHistory.performClick();
        until(() -> new UserSession(0).isLoggedIn());
        assertNotNull(server.lastParams("/api/v2/user/login"));
        assertNull(shadowOf(main).getNextStartedActivity());

        until(() -> b.userInfo.getVisibility() == View.VISIBLE);
        b.txtWatchHistory.performClick();
        assertStarted(WatchHistoryActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheSessionAndTheMemberRows() {
        int uid = logIn("profile-test", System.currentTimeMillis() / 1000 + 3 * 86400);
        FragmentProfileBinding b = open(null);
        assertTrue(b.memberTimeLayout.isShown());
        b.txtSetting.performClick();
        Intent started = assertStarted(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        ((SettingBinding) setting.binding).txtLogout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.logout_confirm), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(setting::isFinishing);
        assertEquals(String.valueOf(uid), server.lastParams("/api/user/logout").get("uid"));
        assertFalse(new UserSession(0).isLoggedIn());
        // Back on the mine tab: the login button, and neither the member row nor the bind button.
        controller.pause().resume();
        assertTrue(b.btnLogin.isShown());
        assertFalse(b.memberTimeLayout.isShown());
        assertFalse(b.btnBindWechat.isShown());
    }

    @Test
    public void theBannerAdShowsWhenAdsAreOn() {
        // ad_switch 1 makes the fragment add one banner view to the container. ad_switch 0 adds
        // none, even after the queued work runs.
        FragmentProfileBinding on = open(1);
        until(() -> on.bannerContainer.getChildCount() == 1);

        FragmentProfileBinding off = open(0);
        idle();
        assertEquals(0, off.bannerContainer.getChildCount());
    }

    @Test
    public void customerServiceShowsTheQrCode() {
        // The customer service screen shows WechatServiceDialog as soon as its work runs. The
        // image view only holds a BitmapDrawable after the QR image has loaded.
        open(null).layoutCustomerService.performClick();
        Intent started = assertStarted(CustomServiceActivity.class, shadowOf(main).getNextStartedActivity());
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class, started).setup().get();
        idle();
        WechatServiceDialog dialog = fragment(service, "WechatServiceDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The stand-in's placeholder image, loaded from the config's qrcode address.
        until(() -> dialog.binding.ivCode.getDrawable() instanceof BitmapDrawable);
    }

    /** Stores the config (ad_switch as given, or the server's), opens the main screen and its mine tab. */
    private FragmentProfileBinding open(Integer adSwitch) {
        // A null adSwitch leaves the server's own config as it is. storeConfig has to run before
        // the activity is built so that MainActivity reads the new value.
        if (adSwitch != null) {
            server.config().addProperty("ad_switch", adSwitch);
        }
        storeConfig();
        // Each call builds a new MainActivity and overwrites controller and main.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ProfileFragment mine = openTab(main, ((MainBinding) main.binding).tabMine, MainActivity.MINE_TAG);
        return mine.binding;
    }

    /** WeChat's reply to SendAuth as it reaches the entry activity, built by the SDK's own message sender. */
    private Intent authReply(String code, Class<? extends Activity> entry) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks a successful authorization. toBundle plus the token entry give the
        // bundle the shape of a message sent from WeChat.
        resp.errCode = 0;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.targetClassName = entry.getName();
        // The content carries the app id from ProfilePresenter, so the reply is addressed to this
        // app.
        args.content = "weixin://sendresp?appid=" + ProfilePresenter.WX_APP_ID;
        args.bundle = bundle;
        args.launchMode = 0;
        // Under Robolectric, send only records the start intent. The intent is taken back from the
        // application's queue, and the caller launches it against the given entry class.
        assertTrue(MMessageActV2.send(main.getApplicationContext(), args));
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }
}
