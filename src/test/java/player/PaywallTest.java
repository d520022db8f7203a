package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.advertisement.RewardVideoActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ad.AdHolder;
import app.common.CacheStore;
import app.databinding.DialogGuidePurchaseBinding;
import app.databinding.DialogPaidContentBinding;
import app.drama.ui.GuidePurchaseDialog;
import app.drama.ui.GuideUnlockDialog;
import app.drama.ui.PaidContentDialog;
import databinding.GuideUnlockBinding;
import json.JsonUtils;
import server.StubServer;
import session.UserSession;

/**
 * The paywall (J21-J24) on drama 1001 (5 free episodes, config unlock_num 2), episode 7 asked by a
 * logged-in non-VIP user with ads on.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private StubServer server;
    private int uid;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
        uid = server.addUser("paywall");
        App.getInstance().setUser(JsonUtils.fromJson(UserInfo.class, server.user(uid).toString()));
        new UserSession(1).kv.put(server.config().toString(), "CONFIG");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guideClosesToPaidContentBuysVipOrWatchesAnAd() throws Exception {
        DramaPlayActivity activity = open();
        GuidePurchaseDialog guide = (GuidePurchaseDialog) waitForDialog(activity, "GuidePurchaseDialog");
        ((DialogGuidePurchaseBinding) guide.binding).btnClose.performClick();
        idle();
        assertNull(dialog(activity, "GuidePurchaseDialog"));
        assertNotNull(dialog(activity, "PaidContentDialog"));
        assertEquals(1, new CacheStore(6, "CONFIG").get(0, "CloseCount"));

        waitFor(() -> activity.purchaseResp != null);
        activity.showEpisodeList();
        guide = (GuidePurchaseDialog) waitForDialog(activity, "GuidePurchaseDialog");
        ((DialogGuidePurchaseBinding) guide.binding).btnBuy.performClick();
        idle();
        assertNotNull(dialog(activity, "MemberPurchaseDialog"));

        activity.showEpisodeList();
        guide = (GuidePurchaseDialog) waitForDialog(activity, "GuidePurchaseDialog");
        assertEquals(View.VISIBLE, ((DialogGuidePurchaseBinding) guide.binding).btnAD.getVisibility());
        ((DialogGuidePurchaseBinding) guide.binding).btnAD.performClick();
        ShadowActivity.IntentForResult started = waitForRewardAd(activity);
        assertEquals(RewardVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(String.valueOf(uid), server.lastParams("/api/v2/user/unlock_times").get("uid"));
        assertNull(dialog(activity, "GuidePurchaseDialog"));
    }

    @Test
    public void paidContentBackLeavesThePlayer() throws Exception {
        DramaPlayActivity activity = open();
        GuidePurchaseDialog guide = (GuidePurchaseDialog) waitForDialog(activity, "GuidePurchaseDialog");
        ((DialogGuidePurchaseBinding) guide.binding).btnClose.performClick();
        idle();
        PaidContentDialog paid = (PaidContentDialog) dialog(activity, "PaidContentDialog");
        ((DialogPaidContentBinding) paid.binding).btnBack.performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardAdUnlocksTheNextEpisodesAndShowsTheirRange() throws Exception {
        DramaPlayActivity activity = open();
        GuidePurchaseDialog guide = (GuidePurchaseDialog) waitForDialog(activity, "GuidePurchaseDialog");
        ((DialogGuidePurchaseBinding) guide.binding).btnAD.performClick();
        ShadowActivity.IntentForResult started = waitForRewardAd(activity);
        assertEquals(5, started.intent.getIntExtra("UnlockedNum", 0));

        // The ad plays in RewardVideoActivity; the stand-in rewards and closes it after 1000 ms.
        RewardVideoActivity ad = Robolectric.buildActivity(RewardVideoActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
        Intent result = shadowOf(ad).getResultIntent();
        assertEquals(7, result.getIntExtra("UnlockedNum", 0));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        GuideUnlockDialog unlocked = (GuideUnlockDialog) waitForDialog(activity, "GuideUnlockDialog");
        assertEquals(7, activity.dramaInfo.unlock_num);
        assertNull(AdHolder.rewardVideoAd);
        assertEquals("6-7", ((GuideUnlockBinding) unlocked.binding).tvEpisodeCurrent.getText().toString());
        assertEquals("8-9", ((GuideUnlockBinding) unlocked.binding).tvEpisodeNext.getText().toString());

        // Continue: the blocked episode 7 now plays.
        ((GuideUnlockBinding) unlocked.binding).btnClose.performClick();
        waitFor(() -> text(activity.currentFragment).endsWith("episode 7"));
        assertNull(dialog(activity, "GuideUnlockDialog"));
    }

    @Test
    public void noUnlocksLeftShowsTheServersMessageAndLoadsNoAd() throws Exception {
        server.setUnlockTimes(uid, 0);
        DramaPlayActivity activity = open();
        GuidePurchaseDialog guide = (GuidePurchaseDialog) waitForDialog(activity, "GuidePurchaseDialog");
        ((DialogGuidePurchaseBinding) guide.binding).btnAD.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("今日解锁次数已用完", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog(activity, "GuidePurchaseDialog"));

        // The paid-content dialog's ad button alike.
        ShadowToast.reset();
        ((DialogGuidePurchaseBinding) guide.binding).btnClose.performClick();
        PaidContentDialog paid = (PaidContentDialog) waitForDialog(activity, "PaidContentDialog");
        ((DialogPaidContentBinding) paid.binding).btnAD.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("今日解锁次数已用完", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog(activity, "PaidContentDialog"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private DramaPlayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity.class)
                .putExtra("vid", "1001").putExtra("PlayIndex", 7);
        return Robolectric.buildActivity(DramaPlayActivity.class, intent).setup().get();
    }

    private static Fragment dialog(DramaPlayActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment waitForDialog(DramaPlayActivity activity, String tag) throws InterruptedException {
        waitFor(() -> dialog(activity, tag) != null && dialog(activity, tag).getView() != null);
        return dialog(activity, tag);
    }

    private static ShadowActivity.IntentForResult waitForRewardAd(DramaPlayActivity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String text(Fragment fragment) {
        View view = fragment == null ? null : fragment.getView();
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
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
