/*
 * Exercises the member purchase page against the test backend's four packages. setUp marks the
 * drama SDK ready and stores the server config before each test; open() builds the activity, keeps
 * its controller for later lifecycle calls and waits until the packages load. The tests cover how
 * the page is reached, its package list, drama banner and terms, paying as a logged-out, logged-in
 * and trial user, the force flag and retain offer on back, and the renewal tips dialog. Results
 * are read from views, from parameters the server recorded and from UserSession(0).
 */
package member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alipay.sdk.app.PayTask;
import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.ui.MainActivity;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;
import com.happycat.guangxidl.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.common.CacheStore;
import app.databinding.MemberPurchaseBinding;
import app.databinding.RetainPurchaseBinding;
import app.dialog.PayAgreementDialog;
import app.dialog.RenewalTipsDialog;
import app.listener.RetainPurchaseDialog;
import app.ui.ProfileFragment;
import config.AppConfig;
import databinding.FragmentHomeRecommendBinding;
import databinding.MainBinding;
import home.HomeRecommendFragment;
import session.UserSession;
import testing.BackendTestBase;

/**
 * The member purchase page against the backend stand-in, whose packages are a 1.00 trial
 * (type 3), a 29.90 month, a 168.00 year and a 298.00 lifetime plan.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPurchaseTest extends BackendTestBase {
    /**
     * Holds the controller of the latest open() so a test can pause and resume that same page, as
     * the trial test does when coming back from signing.
     */
    private ActivityController<MemberPurchaseActivity> controller;

    @Before
    public void setUp() {
        // Set before any page opens so code reading this flag treats the drama SDK as ready.
        AppConfig.dpSdkReady = true;
        // storeConfig is a base-class helper; the force test calls it again after editing
        // server.config(), so each call pushes the current server config into local storage.
        storeConfig();
    }

    @Test
    public void opensFromTheProfileMemberIconAndAHomeAdBanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openTab is a base-class helper that switches to the mine tab and returns its fragment.
        ProfileFragment mine = openTab(main, ((MainBinding) main.binding).tabMine, MainActivity.MINE_TAG);
        mine.binding.ivMember.performClick();
        assertStarted(MemberPurchaseActivity.class, shadowOf(main).getNextStartedActivity());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeRecommendFragment page = recommendPage(home(main));
        Banner banner = (Banner) ((FragmentHomeRecommendBinding) page.binding).bannerView.value;
        // Waits for the home banner's data; getRealCount counts the four real items without the
        // extra ones the endless loop adds.
        until(() -> banner.getAdapter() != null && ((BannerAdapter) banner.getAdapter()).getRealCount() == 4);
        // Banner positions are shifted by one for its endless loop: 3 is the third, the ad banner.
        tap(banner.getAdapter(), (ViewGroup) banner.getViewPager2().getChildAt(0), 3);
        assertStarted(MemberPurchaseActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thePageShowsThePackagesTheDramaBannerAndTheTerms() {
        MemberPurchaseActivity page = open();
        MemberPurchaseBinding b = page.binding;
        // Logged out, all four packages are listed, with the trial first and selected.
        assertEquals(4, page.purchaseAdapter.getItemCount());
        assertEquals("限时体验", page.purchaseAdapter.getSelectedItem().getLabel());
        // The alert under the packages is the pay_alert field of the server's package response,
        // unchanged.
        assertEquals(server.packages().get("pay_alert").getAsString(), b.payAlertText.getText().toString());
        // money follows the selected package, here the 1.00 trial.
        assertEquals("1.00", page.money);
        assertFalse(b.tvAgree2.getText().toString().isEmpty());

        until(() -> b.bannerLayout.getVisibility() == View.VISIBLE);
        // Six drama pages in the banner; the first one shown sets the title and description below.
        assertEquals(6, ((BannerAdapter) b.banner.getAdapter()).getRealCount());
        assertEquals(page.getString(R.string.book_title, "逆风而行"), b.dramaTitle.getText().toString());
        assertEquals("失业青年从街角小店重新出发。", b.dramaDesc.getText().toString());
        // Scrolling to another page of the banner (2: the second drama) shows its title and description.
        b.banner.setCurrentItem(2, true);
        idle();
        assertEquals(page.getString(R.string.book_title, "城市之光"), b.dramaTitle.getText().toString());
        assertEquals("两个陌生人在同一座城市里寻找答案。", b.dramaDesc.getText().toString());
    }

    @Test
    public void choosingAPackageChangesTheTermsAndTheButtonAndOnePayMethodStays() {
        MemberPurchaseActivity page = open();
        MemberPurchaseBinding b = page.binding;
        // The trial: the renewal terms and the sign-and-pay button.
        assertEquals(View.VISIBLE, b.layoutMemberRenewal.getVisibility());
        assertEquals(View.VISIBLE, b.tvAgree2.getVisibility());
        assertEquals(View.GONE, b.tvAgree.getVisibility());
        // resId reads which drawable resource the pay button's image was created from.
        assertEquals(R.drawable.button_agreement2, resId(b.btnPay));

        // tap is a base-class helper that clicks the adapter row at this position inside the given
        // RecyclerView; 1 is the month card.
        tap(page.purchaseAdapter, b.purchaseRecyclerView, 1);
        assertEquals("月卡会员", page.purchaseAdapter.getSelectedItem().getLabel());
        // The renewal section is made INVISIBLE rather than GONE for a non-trial package.
        assertEquals(View.INVISIBLE, b.layoutMemberRenewal.getVisibility());
        assertEquals(View.VISIBLE, b.tvAgree.getVisibility());
        assertEquals(View.GONE, b.tvAgree2.getVisibility());
        assertEquals(R.drawable.button_pay, resId(b.btnPay));

        // The two pay checkboxes act as a pair: checking one unchecks the other.
        b.cbWechatPay.performClick();
        assertTrue(b.cbWechatPay.isChecked());
        assertFalse(b.cbAliPay.isChecked());
        b.cbAliPay.performClick();
        assertFalse(b.cbWechatPay.isChecked());
    }

    @Test
    public void payingLoggedOutLogsInFirstAndAnUnpaidOrderKeepsTheUserNonVip() {
        MemberPurchaseActivity page = open();
        tap(page.purchaseAdapter, page.binding.purchaseRecyclerView, 1);
        page.binding.checkAgree.setChecked(true);
        // Logged out, the pay click first logs in with the device's client_id, then creates the
        // order.
        page.binding.btnPay.performClick();
        // The stand-in Alipay answers cancelled: the order stays unpaid.
        until(() -> page.getString(R.string.pay_not_done).equals(ShadowToast.getTextOfLatestToast()));
        UserSession user = new UserSession(0);
        assertTrue(user.isLoggedIn());
        assertNotNull(server.lastParams("/api/v2/user/login").get("client_id"));
        // The order carries the new uid and the selected month card's title and price, 29.90.
        Map<String, String> order = server.lastParams("/api/v2/payment/app");
        assertEquals(String.valueOf(user.getUid()), order.get("uid"));
        assertEquals("月卡会员", order.get("title"));
        assertEquals("29.90", order.get("money"));
        assertNotNull(server.lastOrderNo());
        // A cancelled payment leaves the user non-VIP and the page open.
        assertFalse(user.isVip());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPaidOrderMakesTheUserVipAndClosesThePage() {
        // logIn is a base-class helper; its second argument is the VIP expiry in seconds, and 0
        // makes a non-VIP user.
        int uid = logIn("member-test", 0);
        MemberPurchaseActivity page = open();
        // Logged in without the trial: the month, year and lifetime plans, the last one chosen.
        assertEquals(3, page.purchaseAdapter.getItemCount());
        assertEquals("永久会员", page.purchaseAdapter.getSelectedItem().getLabel());
        // Paying without the agreement ticked asks for it first.
        page.binding.btnPay.performClick();
        idle();
        PayAgreementDialog agreement = fragment(page, "PayAgreementDialog");
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        // The next Alipay pay call returns 9000; it is set before confirming because confirming
        // starts the payment.
        PayTask.setNextResult(paid);
        agreement.binding.tvConfirm.performClick();
        assertTrue(page.binding.checkAgree.isChecked());
        // The order number appears once the order request reaches the server, and only then can it
        // be marked paid.
        until(() -> server.lastOrderNo() != null);
        assertEquals(String.valueOf(uid), server.lastParams("/api/v2/payment/app").get("uid"));
        // The page only finishes after the server reports the order paid, so the test marks it
        // here.
        server.markOrderPaid(server.lastOrderNo());
        assertFinishesOk(page);
        assertTrue(new UserSession(0).isVip());
    }

    @Test
    public void theTrialSignsTheAgreementAndChecksItOnReturn() {
        int uid = logIn("member-test", 0);
        // trialEnabled brings the trial back for a logged-in user, who otherwise sees three
        // packages.
        App.getInstance().trialEnabled = true;
        MemberPurchaseActivity page = open();
        // Type 3 is the trial package, selected first.
        assertEquals(3, page.purchaseAdapter.getSelectedItem().getType());
        page.binding.checkAgree.setChecked(true);
        page.binding.btnPay.performClick();
        // The trial opens an alipays URI to sign the agreement instead of paying; payPending
        // records that the page must check on its return.
        Intent sign = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, sign.getAction());
        assertEquals("alipays", sign.getData().getScheme());
        assertTrue(page.payPending);

        server.markAgreementSigned(uid);
        // Pausing and resuming stands for coming back from Alipay; on resume the page sees the
        // signed agreement and finishes with the user VIP.
        controller.pause().resume();
        assertFinishesOk(page);
        assertTrue(new UserSession(0).isVip());
    }

    @Test
    public void aForcingConfigKeepsTheUserAndANonVipGetsTheRetainOffer() {
        // force set to 1 keeps the user on the page: back neither closes it nor shows the retain
        // offer.
        server.config().addProperty("force", 1);
        storeConfig();
        MemberPurchaseActivity page = open();
        page.binding.btnBack.performClick();
        idle();
        assertFalse(page.isFinishing());
        assertNull(fragment(page, "RetainPurchaseDialog"));

        server.config().addProperty("force", 0);
        storeConfig();
        // With force back at 0, back for a non-VIP user shows the retain offer priced at the
        // trial's 1.00.
        page.onBackPressed();
        idle();
        RetainPurchaseDialog retain = fragment(page, "RetainPurchaseDialog");
        RetainPurchaseBinding rb = retain.binding;
        assertEquals(page.getString(R.string.retain_immediately_buy, "1.00"), rb.btnBuy.getText().toString());
        rb.btnCancel.performClick();
        idle();
        // Cancelling the offer raises CloseCount in the CONFIG cache from 0 to 1 and closes the
        // page.
        assertEquals(1, new CacheStore(6, "CONFIG").get(0, "CloseCount"));
        assertTrue(page.isFinishing());

        // Buying from the offer chooses the trial and asks for the agreement.
        MemberPurchaseActivity again = open();
        // Selects the year card first, so the offer's switch to position 0, the trial, is visible.
        tap(again.purchaseAdapter, again.binding.purchaseRecyclerView, 2);
        again.onBackPressed();
        idle();
        ((RetainPurchaseDialog) fragment(again, "RetainPurchaseDialog")).binding.btnBuy.performClick();
        idle();
        assertEquals(0, again.purchaseAdapter.selectedPosition);
        assertNotNull(fragment(again, "PayAgreementDialog"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void theRenewalTipsOpenAndClose() {
        MemberPurchaseActivity page = open();
        page.binding.tvRenewalTips2.performClick();
        idle();
        RenewalTipsDialog tips = fragment(page, "RenewalTipsDialog");
        assertTrue(tips.getDialog().isShowing());
        // The tips text is the pay_desc field of the server's package response.
        assertEquals(server.packages().get("pay_desc").getAsString(), tips.binding.tvContent.getText().toString());
        tips.binding.bntClose.performClick();
        idle();
        assertNull(fragment(page, "RenewalTipsDialog"));
    }

    /** Opens the page and waits for its packages. */
    private MemberPurchaseActivity open() {
        // setup() runs create, start and resume; the packages arrive asynchronously, hence the
        // wait below.
        controller = Robolectric.buildActivity(MemberPurchaseActivity.class).setup();
        MemberPurchaseActivity page = controller.get();
        until(() -> page.purchaseAdapter.getItemCount() > 0);
        return page;
    }

    private static int resId(ImageButton button) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
