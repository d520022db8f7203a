/*
 * Tests MemberPurchaseDialog, the VIP dialog inside the player, reached through openVipDialog,
 * which waits for the packages, reopens the purchase guide and clicks buy. setUp logs in a non-VIP
 * user whose uid the tests check in server requests. The tests cover picking a package and paying
 * through the pay agreement, the trial offer and its countdown after a non-member closes the
 * dialog, no offer for a member, and the trial's signing round trip. In that last one, needRefresh
 * on the player decides whether a resume queries the agreement and refreshes the user.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.happycat.guangxidl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.databinding.DialogLimitedPurchaseBinding;
import app.databinding.DialogMemberPurchaseBinding;
import app.dialog.PayAgreementDialog;
import app.drama.ui.LimitedPurchaseDialog;
import app.drama.ui.MemberPurchaseDialog;
import databinding.PayAgreementBinding;
import session.UserSession;
import testing.BackendTestBase;

/**
 * The player's VIP dialog: a logged-in non-VIP user on drama 1001 asks for the locked
 * episode 7 and opens the dialog from the purchase guide. Packages: 限时体验 (1.00, type 3),
 * 月卡会员 (29.90), 年卡会员, 永久会员.
 */
@RunWith(RobolectricTestRunner.class)
public class VipDialogTest extends BackendTestBase {
    /**
     * The uid of the user logged in by setUp; payment, signing and user-info requests must carry
     * it.
     */
    private int uid;

    @Before
    public void setUp() {
        uid = logIn("vip-dialog", 0);
    }

    @Test
    public void choosingAPackageAndPayingReachesThePaymentWithIt() {
        DramaPlayActivity activity = openPlayer("1001", 7).get();
        MemberPurchaseDialog vip = openVipDialog(activity);
        DialogMemberPurchaseBinding binding = (DialogMemberPurchaseBinding) vip.binding;
        // A non-VIP user sees four packages, the trial included; trialPackage is the trial.
        assertEquals(4, vip.payAdapter.getItemCount());
        assertEquals("限时体验", vip.trialPackage.getLabel());

        // The month card: the normal pay views; the other pay method unchecks Alipay.
        laidOutRow(binding.purchaseRecyclerView, 4000, 600, 1).performClick();
        idle();
        assertEquals(1, vip.payAdapter.selectedPosition);
        assertEquals(View.VISIBLE, binding.tvAgree.getVisibility());
        // Checking WeChat unchecks Alipay; clicking the same row again checks Alipay once more.
        binding.cbWechatPay.setChecked(true);
        assertFalse(binding.cbAliPay.isChecked());
        laidOutRow(binding.purchaseRecyclerView, 4000, 600, 1).performClick();
        assertTrue(binding.cbAliPay.isChecked());

        // Not agreed yet: the agreement dialog first; agreeing ticks the box and pays.
        binding.btnPay.performClick();
        // The agreement dialog is a child of the VIP dialog, so it is found in that dialog's child
        // fragment manager, not the activity's.
        until(() -> vip.getChildFragmentManager().findFragmentByTag("PayAgreementDialog") != null);
        PayAgreementDialog agreement = (PayAgreementDialog) vip.getChildFragmentManager().findFragmentByTag("PayAgreementDialog");
        // The agreement dialog gets a Type argument of 1 for the month card.
        assertEquals(1, agreement.getArguments().getInt("Type"));
        ((PayAgreementBinding) agreement.binding).tvConfirm.performClick();
        idle();
        assertTrue(binding.agreementCheck.isChecked());
        // Confirming ticks the box and closes the VIP dialog before the payment request goes out.
        assertNull(fragment(activity, "MemberPurchaseDialog"));

        Map<String, String> paid = waitForParams("/api/v2/payment/app");
        assertEquals(String.valueOf(uid), paid.get("uid"));
        assertEquals("月卡会员", paid.get("title"));
        assertEquals("29.90", paid.get("money"));
        assertEquals("1", paid.get("pay_method"));
        // The billing stand-in answers cancelled: the episode stays blocked.
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pay_not_done), ShadowToast.getTextOfLatestToast());
        // A cancelled payment leaves the widget showing episode 7 as locked.
        assertTrue(text(activity.currentFragment).endsWith("locked"));
    }

    @Test
    public void closingAsNonMemberOffersTheTrialWithItsCountdown() throws Exception {
        DramaPlayActivity activity = openPlayer("1001", 7).get();
        MemberPurchaseDialog vip = openVipDialog(activity);
        ((DialogMemberPurchaseBinding) vip.binding).btnClose.performClick();
        LimitedPurchaseDialog offer = waitForFragment(activity, "LimitedPurchaseDialog");
        assertNull(fragment(activity, "MemberPurchaseDialog"));
        DialogLimitedPurchaseBinding binding = (DialogLimitedPurchaseBinding) offer.binding;
        // The offer shows the trial's price, 1.00.
        assertEquals(activity.getString(R.string.pay_rmb, "1.00"), binding.discountedPrice.getText().toString());
        // timer.running stays true while the countdown runs and false once it ends.
        assertTrue(offer.timer.running);

        // The countdown runs to 23:59:59 today, and the offer closes at its end.
        String shown = binding.countdownView.getText().toString();
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d:\\d\\d"));
        // Milliseconds left until 23:59:59 today in local time; at 23:00:00 that is 3,599,000 ms,
        // shown as 00:59:59.
        long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + " 23:59:59").getTime()
                - System.currentTimeMillis();
        long shownSeconds = Long.parseLong(shown.substring(0, 2)) * 3600 + Long.parseLong(shown.substring(3, 5)) * 60
                + Long.parseLong(shown.substring(6));
        // Two seconds of slack cover the time between reading the view and computing left.
        assertTrue(Math.abs(shownSeconds - left / 1000) <= 2);
        // Advancing past the end of the day plus two seconds lets the countdown finish, which
        // closes the offer and stops the timer.
        idleFor(left + 2000);
        assertNull(fragment(activity, "LimitedPurchaseDialog"));
        assertFalse(offer.timer.running);

        // Closing the offer leads to the paid-content dialog.
        vip = openVipDialog(activity);
        ((DialogMemberPurchaseBinding) vip.binding).btnClose.performClick();
        offer = waitForFragment(activity, "LimitedPurchaseDialog");
        ((DialogLimitedPurchaseBinding) offer.binding).btnClose.performClick();
        idle();
        assertNull(fragment(activity, "LimitedPurchaseDialog"));
        assertNotNull(fragment(activity, "PaidContentDialog"));
    }

    @Test
    public void memberClosingGetsNoOffer() {
        server.setVipExpiry(uid, System.currentTimeMillis() / 1000 + 86400);
        // storeUser is called so the local session reflects the new VIP expiry before the player
        // opens.
        storeUser(uid);
        DramaPlayActivity activity = openPlayer("1001", 7).get();
        until(() -> activity.purchaseResp != null);
        // Opened through the static helper rather than the purchase guide.
        DramaPlayActivity.showMemberDialog(activity);
        MemberPurchaseDialog vip = waitForFragment(activity, "MemberPurchaseDialog");
        // A member sees three packages, without the trial.
        assertEquals(3, vip.payAdapter.getItemCount());
        ((DialogMemberPurchaseBinding) vip.binding).btnClose.performClick();
        until(() -> fragment(activity, "PaidContentDialog") != null);
        assertNull(fragment(activity, "LimitedPurchaseDialog"));
    }

    @Test
    public void backFromSigningThePlayerChecksTheAgreementAndPlaysOnAsVip() {
        ActivityController<DramaPlayActivity> controller = openPlayer("1001", 7);
        DramaPlayActivity activity = controller.get();
        MemberPurchaseDialog vip = openVipDialog(activity);
        DialogMemberPurchaseBinding binding = (DialogMemberPurchaseBinding) vip.binding;
        // The trial package is selected first: the renewal views and the agreement pay.
        assertEquals("限时体验", vip.payAdapter.getSelectedItem().getLabel());
        assertEquals(View.VISIBLE, binding.layoutMemberRenewal.getVisibility());
        // The trial hides the WeChat option, leaving the agreement pay path.
        assertEquals(View.GONE, binding.wechatPayItem.getVisibility());
        binding.agreementCheck.setChecked(true);
        binding.btnPay.performClick();
        idle();
        // Agreed already: no agreement dialog, the VIP dialog closes and signing starts.
        assertNull(fragment(activity, "MemberPurchaseDialog"));
        // needRefresh is set when signing starts and tells the player to check the agreement on
        // resume.
        assertTrue(activity.needRefresh);

        // Signing goes to Alipay's signing page.
        Intent sign = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, sign.getAction());
        assertTrue(sign.getDataString().startsWith("alipays://"));
        assertEquals(String.valueOf(uid), server.lastParams("/api/v2/payment/agreement/sign").get("uid"));

        // Back unsigned: the agreement is queried once, and the episode stays blocked.
        controller.pause().resume();
        waitForParams("/api/v2/payment/agreement/query");
        // The query clears the flag, so a further resume would not query again.
        assertFalse(activity.needRefresh);
        // Waits 500 ms so that a late user-info request would have reached the server before the
        // null check.
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
        assertNull(server.lastParams("/api/user/info"));
        assertTrue(text(activity.currentFragment).endsWith("locked"));

        // Signed: back again (the flag set again by a new signing), the user is VIP and episode 7 plays.
        server.markAgreementSigned(uid);
        // Set by hand to match what a new signing would do, since the last resume cleared it.
        activity.needRefresh = true;
        controller.pause().resume();
        until(() -> text(activity.currentFragment).endsWith("episode 7"));
        assertEquals(String.valueOf(uid), server.lastParams("/api/user/info").get("uid"));
        assertTrue(new UserSession(0).isVip());
    }

    /** The purchase guide's buy button, once the packages are in. */
    private static MemberPurchaseDialog openVipDialog(DramaPlayActivity activity) {
        // The guide's buy button needs the package response, so the wait comes first.
        until(() -> activity.purchaseResp != null);
        activity.showEpisodeList();
        PaywallTest.purchaseGuide(activity).btnBuy.performClick();
        return waitForFragment(activity, "MemberPurchaseDialog");
    }
}
