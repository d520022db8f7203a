package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.happycat.guangxidl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.databinding.DialogGuidePurchaseBinding;
import app.databinding.DialogLimitedPurchaseBinding;
import app.databinding.DialogMemberPurchaseBinding;
import app.dialog.PayAgreementDialog;
import app.drama.ui.GuidePurchaseDialog;
import app.drama.ui.LimitedPurchaseDialog;
import app.drama.ui.MemberPurchaseDialog;
import databinding.PayAgreementBinding;
import json.JsonUtils;
import server.StubServer;
import session.UserSession;

/**
 * The player's VIP dialog (J25-J27): a logged-in non-VIP user on drama 1001 asks for the locked
 * episode 7 and opens the dialog from the purchase guide. Packages: 限时体验 (1.00, type 3),
 * 月卡会员 (29.90), 年卡会员, 永久会员.
 */
@RunWith(RobolectricTestRunner.class)
public class VipDialogTest {
    private StubServer server;
    private int uid;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
        uid = server.addUser("vip-dialog");
        App.getInstance().setUser(JsonUtils.fromJson(UserInfo.class, server.user(uid).toString()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosingAPackageAndPayingReachesThePaymentWithIt() throws Exception {
        DramaPlayActivity activity = open().get();
        MemberPurchaseDialog vip = openVipDialog(activity);
        DialogMemberPurchaseBinding binding = (DialogMemberPurchaseBinding) vip.binding;
        assertEquals(4, vip.payAdapter.getItemCount());
        assertEquals("限时体验", vip.trialPackage.getLabel());

        // The month card: the normal pay views; the other pay method unchecks Alipay.
        packageCell(binding, 1).performClick();
        idle();
        assertEquals(1, vip.payAdapter.selectedPosition);
        assertEquals(View.VISIBLE, binding.tvAgree.getVisibility());
        binding.cbWechatPay.setChecked(true);
        assertFalse(binding.cbAliPay.isChecked());
        packageCell(binding, 1).performClick();
        assertTrue(binding.cbAliPay.isChecked());

        // Not agreed yet: the agreement dialog first; agreeing ticks the box and pays.
        binding.btnPay.performClick();
        waitFor(() -> vip.getChildFragmentManager().findFragmentByTag("PayAgreementDialog") != null);
        PayAgreementDialog agreement = (PayAgreementDialog) vip.getChildFragmentManager().findFragmentByTag("PayAgreementDialog");
        assertEquals(1, agreement.getArguments().getInt("Type"));
        ((PayAgreementBinding) agreement.binding).tvConfirm.performClick();
        idle();
        assertTrue(binding.agreementCheck.isChecked());
        assertNull(dialog(activity, "MemberPurchaseDialog"));

        waitFor(() -> server.lastParams("/api/v2/payment/app") != null);
        Map<String, String> paid = server.lastParams("/api/v2/payment/app");
        assertEquals(String.valueOf(uid), paid.get("uid"));
        assertEquals("月卡会员", paid.get("title"));
        assertEquals("29.90", paid.get("money"));
        assertEquals("1", paid.get("pay_method"));
        // The billing stand-in answers cancelled: the episode stays blocked.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pay_not_done), ShadowToast.getTextOfLatestToast());
        assertTrue(text(activity.currentFragment).endsWith("locked"));
    }

    @Test
    public void closingAsNonMemberOffersTheTrialWithItsCountdown() throws Exception {
        DramaPlayActivity activity = open().get();
        MemberPurchaseDialog vip = openVipDialog(activity);
        ((DialogMemberPurchaseBinding) vip.binding).btnClose.performClick();
        LimitedPurchaseDialog offer = (LimitedPurchaseDialog) waitForDialog(activity, "LimitedPurchaseDialog");
        assertNull(dialog(activity, "MemberPurchaseDialog"));
        DialogLimitedPurchaseBinding binding = (DialogLimitedPurchaseBinding) offer.binding;
        assertEquals(activity.getString(R.string.pay_rmb, "1.00"), binding.discountedPrice.getText().toString());
        assertTrue(offer.timer.running);

        // The countdown runs to 23:59:59 today, and the offer closes at its end.
        String shown = binding.countdownView.getText().toString();
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d:\\d\\d"));
        long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + " 23:59:59").getTime()
                - System.currentTimeMillis();
        long shownSeconds = Long.parseLong(shown.substring(0, 2)) * 3600 + Long.parseLong(shown.substring(3, 5)) * 60
                + Long.parseLong(shown.substring(6));
        assertTrue(Math.abs(shownSeconds - left / 1000) <= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 2000));
        assertNull(dialog(activity, "LimitedPurchaseDialog"));
        assertFalse(offer.timer.running);

        // Closing the offer leads to the paid-content dialog.
        vip = openVipDialog(activity);
        ((DialogMemberPurchaseBinding) vip.binding).btnClose.performClick();
        offer = (LimitedPurchaseDialog) waitForDialog(activity, "LimitedPurchaseDialog");
        ((DialogLimitedPurchaseBinding) offer.binding).btnClose.performClick();
        idle();
        assertNull(dialog(activity, "LimitedPurchaseDialog"));
        assertNotNull(dialog(activity, "PaidContentDialog"));
    }

    @Test
    public void memberClosingGetsNoOffer() throws Exception {
        server.setVipExpiry(uid, System.currentTimeMillis() / 1000 + 86400);
        App.getInstance().setUser(JsonUtils.fromJson(UserInfo.class, server.user(uid).toString()));
        DramaPlayActivity activity = open().get();
        waitFor(() -> activity.purchaseResp != null);
        DramaPlayActivity.showMemberDialog(activity);
        MemberPurchaseDialog vip = (MemberPurchaseDialog) waitForDialog(activity, "MemberPurchaseDialog");
        assertEquals(3, vip.payAdapter.getItemCount());
        ((DialogMemberPurchaseBinding) vip.binding).btnClose.performClick();
        waitFor(() -> dialog(activity, "PaidContentDialog") != null);
        assertNull(dialog(activity, "LimitedPurchaseDialog"));
    }

    @Test
    public void backFromSigningThePlayerChecksTheAgreementAndPlaysOnAsVip() throws Exception {
        ActivityController<DramaPlayActivity> controller = open();
        DramaPlayActivity activity = controller.get();
        MemberPurchaseDialog vip = openVipDialog(activity);
        DialogMemberPurchaseBinding binding = (DialogMemberPurchaseBinding) vip.binding;
        // The trial package is selected first: the renewal views and the agreement pay.
        assertEquals("限时体验", vip.payAdapter.getSelectedItem().getLabel());
        assertEquals(View.VISIBLE, binding.layoutMemberRenewal.getVisibility());
        assertEquals(View.GONE, binding.wechatPayItem.getVisibility());
        binding.agreementCheck.setChecked(true);
        binding.btnPay.performClick();
        idle();
        // Agreed already: no agreement dialog, the VIP dialog closes and signing starts.
        assertNull(dialog(activity, "MemberPurchaseDialog"));
        assertTrue(activity.needRefresh);

        // Signing goes to Alipay's signing page.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sign.getAction());
        assertTrue(sign.getDataString().startsWith("alipays://"));
        assertEquals(String.valueOf(uid), server.lastParams("/api/v2/payment/agreement/sign").get("uid"));

        // Back unsigned: the agreement is queried once, and the episode stays blocked.
        controller.pause().resume();
        waitFor(() -> server.lastParams("/api/v2/payment/agreement/query") != null);
        assertFalse(activity.needRefresh);
        idleFor(500);
        assertNull(server.lastParams("/api/user/info"));
        assertTrue(text(activity.currentFragment).endsWith("locked"));

        // Signed: back again (the flag set again by a new signing), the user is VIP and episode 7 plays.
        server.markAgreementSigned(uid);
        activity.needRefresh = true;
        controller.pause().resume();
        waitFor(() -> text(activity.currentFragment).endsWith("episode 7"));
        assertEquals(String.valueOf(uid), server.lastParams("/api/user/info").get("uid"));
        assertTrue(new UserSession(0).isVip());
    }

    private ActivityController<DramaPlayActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity.class)
                .putExtra("vid", "1001").putExtra("PlayIndex", 7);
        return Robolectric.buildActivity(DramaPlayActivity.class, intent).setup();
    }

    /** The purchase guide's buy button, once the packages are in. */
    private static MemberPurchaseDialog openVipDialog(DramaPlayActivity activity) throws InterruptedException {
        waitFor(() -> activity.purchaseResp != null);
        activity.showEpisodeList();
        GuidePurchaseDialog guide = (GuidePurchaseDialog) waitForDialog(activity, "GuidePurchaseDialog");
        ((DialogGuidePurchaseBinding) guide.binding).btnBuy.performClick();
        return (MemberPurchaseDialog) waitForDialog(activity, "MemberPurchaseDialog");
    }

    private static View packageCell(DialogMemberPurchaseBinding binding, int position) {
        RecyclerView list = binding.purchaseRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment dialog(DramaPlayActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment waitForDialog(DramaPlayActivity activity, String tag) throws InterruptedException {
        waitFor(() -> dialog(activity, tag) != null && dialog(activity, tag).getView() != null);
        return dialog(activity, tag);
    }

    private static String text(Fragment fragment) {
        View view = fragment == null ? null : fragment.getView();
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Lets the looper's clock run on too, for the app's delayed posts. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
