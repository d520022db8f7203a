/*
 * Tests the paywall a logged-in non-VIP user meets when asking for episode 7 of drama 1001. setUp
 * logs in a non-VIP user and stores the server config before each test. The tests walk the dialog
 * chain: the purchase guide, whose close leads to the paid-content dialog, whose buy opens the VIP
 * dialog and whose ad button starts the reward ad; then the reward-ad round trip through
 * RewardVideoActivity and the unlock dialog; and the server refusing further unlocks.
 * purchaseGuide is shared with VipDialogTest.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnenix.dayou.drama.ui.advertisement.RewardVideoActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ad.AdHolder;
import app.common.CacheStore;
import app.databinding.DialogGuidePurchaseBinding;
import app.databinding.DialogPaidContentBinding;
import app.drama.ui.GuidePurchaseDialog;
import app.drama.ui.GuideUnlockDialog;
import app.drama.ui.PaidContentDialog;
import databinding.GuideUnlockBinding;
import testing.BackendTestBase;

/**
 * The paywall on drama 1001 (5 free episodes, config unlock_num 2), episode 7 asked by a
 * logged-in non-VIP user with ads on.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest extends BackendTestBase {
    /**
     * The uid of the user logged in by setUp; the unlock_times request must carry it.
     */
    private int uid;

    @Before
    public void setUp() {
        uid = logIn("paywall", 0);
        storeConfig();
    }

    @Test
    public void guideClosesToPaidContentBuysVipOrWatchesAnAd() {
        DramaPlayActivity activity = openPlayer("1001", 7).get();
        purchaseGuide(activity).btnClose.performClick();
        idle();
        assertNull(fragment(activity, "GuidePurchaseDialog"));
        assertNotNull(fragment(activity, "PaidContentDialog"));
        // Closing the guide counts once in the CONFIG cache's CloseCount.
        assertEquals(1, new CacheStore(6, "CONFIG").get(0, "CloseCount"));

        // Waits for the package response before reopening the guide, so its buy button has
        // packages to show.
        until(() -> activity.purchaseResp != null);
        activity.showEpisodeList();
        purchaseGuide(activity).btnBuy.performClick();
        idle();
        // Buy opens the VIP purchase dialog inside the player.
        assertNotNull(fragment(activity, "MemberPurchaseDialog"));

        activity.showEpisodeList();
        DialogGuidePurchaseBinding guide = purchaseGuide(activity);
        assertEquals(View.VISIBLE, guide.btnAD.getVisibility());
        guide.btnAD.performClick();
        // The ad button first asks the server for unlock times, then starts the ad for a result
        // and closes the guide.
        ShadowActivity.IntentForResult started = waitForRewardAd(activity);
        assertStarted(RewardVideoActivity.class, started.intent);
        assertEquals(String.valueOf(uid), server.lastParams("/api/v2/user/unlock_times").get("uid"));
        assertNull(fragment(activity, "GuidePurchaseDialog"));
    }

    @Test
    public void paidContentBackLeavesThePlayer() {
        DramaPlayActivity activity = openPlayer("1001", 7).get();
        purchaseGuide(activity).btnClose.performClick();
        idle();
        PaidContentDialog paid = fragment(activity, "PaidContentDialog");
        ((DialogPaidContentBinding) paid.binding).btnBack.performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardAdUnlocksTheNextEpisodesAndShowsTheirRange() {
        DramaPlayActivity activity = openPlayer("1001", 7).get();
        purchaseGuide(activity).btnAD.performClick();
        ShadowActivity.IntentForResult started = waitForRewardAd(activity);
        // UnlockedNum sent to the ad is 5, the drama's free episodes before any unlock.
        assertEquals(5, started.intent.getIntExtra("UnlockedNum", 0));

        // The ad plays in RewardVideoActivity; the stand-in rewards and closes it after 1000 ms.
        RewardVideoActivity ad = Robolectric.buildActivity(RewardVideoActivity.class, started.intent).setup().get();
        // idleFor advances the clock 1000 ms, long enough for the ad to reward and close.
        idleFor(1000);
        assertTrue(ad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
        Intent result = shadowOf(ad).getResultIntent();
        // The result carries 7: the 5 already unlocked plus the config's unlock_num of 2.
        assertEquals(7, result.getIntExtra("UnlockedNum", 0));

        // Robolectric does not route the result back by itself, so it is delivered to the player
        // here.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        GuideUnlockDialog unlocked = waitForFragment(activity, "GuideUnlockDialog");
        assertEquals(7, activity.dramaInfo.unlock_num);
        // The held reward ad is cleared once used.
        assertNull(AdHolder.rewardVideoAd);
        // 6-7 is the range this ad unlocked after episode 5; 8-9 is the next two a further ad
        // would unlock.
        assertEquals("6-7", ((GuideUnlockBinding) unlocked.binding).tvEpisodeCurrent.getText().toString());
        assertEquals("8-9", ((GuideUnlockBinding) unlocked.binding).tvEpisodeNext.getText().toString());

        // Continue: the blocked episode 7 now plays.
        ((GuideUnlockBinding) unlocked.binding).btnClose.performClick();
        until(() -> text(activity.currentFragment).endsWith("episode 7"));
        assertNull(fragment(activity, "GuideUnlockDialog"));
    }

    @Test
    public void noUnlocksLeftShowsTheServersMessageAndLoadsNoAd() {
        // No unlocks left for this user on the server.
        server.setUnlockTimes(uid, 0);
        DramaPlayActivity activity = openPlayer("1001", 7).get();
        DialogGuidePurchaseBinding guide = purchaseGuide(activity);
        guide.btnAD.performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        // The toast is the server's own message for this refusal.
        assertEquals("今日解锁次数已用完", ShadowToast.getTextOfLatestToast());
        assertNotNull(fragment(activity, "GuidePurchaseDialog"));

        // The paid-content dialog's ad button alike.
        ShadowToast.reset();
        guide.btnClose.performClick();
        PaidContentDialog paid = waitForFragment(activity, "PaidContentDialog");
        ((DialogPaidContentBinding) paid.binding).btnAD.performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("今日解锁次数已用完", ShadowToast.getTextOfLatestToast());
        assertNotNull(fragment(activity, "PaidContentDialog"));
        // No ad activity was started by either button.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** The purchase guide's views, once it shows. */
    static DialogGuidePurchaseBinding purchaseGuide(DramaPlayActivity activity) {
        // waitForFragment waits until a fragment with this tag is attached and returns it.
        GuidePurchaseDialog guide = waitForFragment(activity, "GuidePurchaseDialog");
        return (DialogGuidePurchaseBinding) guide.binding;
    }

    private static ShadowActivity.IntentForResult waitForRewardAd(DramaPlayActivity activity) {
        // peek does not consume the intent, so polling loses nothing; get then takes it off the
        // queue.
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
