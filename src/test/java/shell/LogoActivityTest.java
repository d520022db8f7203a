package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.PrivacyDialog;
import config.AppConfig;
import databinding.ActivityBinding;
import session.UserSession;
import support.FlagChecker;
import testing.BackendTestBase;

/** Start, privacy consent and splash. */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest extends BackendTestBase {

    /**
     * AppConfig's flags are static and outlive each test, so both are reset to off before each
     * one.
     */
    @Before
    public void setUp() {
        AppConfig.adEnabled = false;
        AppConfig.dpSdkReady = false;
    }

    @Test
    public void firstStartAsksConsentThenStartsTheSdksAndLeadsOn() {
        assertNotNull(App.getInstance());
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        PrivacyDialog dialog = privacyDialog(logo);
        assertNotNull(dialog);
        assertTrue(dialog.binding.tvContent1.getText().toString().contains(App.getInstance().getString(com.happycat.guangxidl.R.string.app_name)));

        dialog.binding.tvConfirm.performClick();
        // The consent flag is read with FALSE as the fallback, so TRUE here means the click wrote
        // it.
        assertEquals(Boolean.TRUE, logo.flagChecker.cacheStore.get(Boolean.FALSE, logo.flagChecker.key));
        assertStarted(MainActivity.class, nextStarted(logo));
        // Agreeing is what switches both flags on, since setUp left them false.
        assertTrue(AppConfig.adEnabled && AppConfig.dpSdkReady);
        assertTrue(logo.isFinishing());

        // A second start in the same test finds the stored consent, so no dialog is shown and it
        // goes straight on.
        LogoActivity second = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNull(privacyDialog(second));
        assertStarted(MainActivity.class, nextStarted(second));
        // Each start counts one launch, so the two starts above leave 2 under LaunchCount.
        assertEquals(2, new UserSession(1).kv.get(0, "LaunchCount"));
    }

    @Test
    public void disagreeingClosesTheApp() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        privacyDialog(logo).binding.tvCancel.performClick();
        assertTrue(logo.isFinishing());
        // Refusing leaves the flag FALSE or unset, and the ad flag stays off.
        assertEquals(Boolean.FALSE, logo.flagChecker.cacheStore.get(Boolean.FALSE, logo.flagChecker.key));
        assertFalse(AppConfig.adEnabled);
    }

    @Test
    public void splashAdShowsOnceTheLaunchLimitIsReachedThenMainOpens() {
        // With a limit of 1, the first counted launch already reaches it.
        agreed(1);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ActivityBinding binding = (ActivityBinding) logo.binding;
        // The ad panel turns visible later on the looper, so the test polls for it instead of
        // checking at once.
        until(() -> binding.adPanel.getVisibility() == View.VISIBLE);
        assertEquals(1, binding.adContainer.getChildCount());
        assertStarted(MainActivity.class, nextStarted(logo));
    }

    @Test
    public void belowTheLaunchLimitOrAdFreeTheSplashIsSkipped() {
        agreed(2);
        LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertStarted(MainActivity.class, nextStarted(first));
        assertEquals(View.GONE, ((ActivityBinding) first.binding).adPanel.getVisibility());

        // A second start would bring the launch count to the limit of 2, so here the VIP expiry,
        // one day (86400 s) ahead, is what keeps the splash hidden.
        logIn("logo-test", System.currentTimeMillis() / 1000 + 86400);
        LogoActivity vip = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertStarted(MainActivity.class, nextStarted(vip));
        assertEquals(View.GONE, ((ActivityBinding) vip.binding).adPanel.getVisibility());
    }

    /** Consent given before, and the backend's config with this launch limit stored. */
    private void agreed(int launchLimit) {
        consentGiven();
        // The property goes into the server's config before storeConfig copies that config into
        // the app's store.
        server.config().addProperty("launch_limit", launchLimit);
        storeConfig();
    }

    /** Stores the privacy consent as agreed on an earlier start. */
    static void consentGiven() {
        // The null and 11 arguments are passed as they stand. The test relies on this checker
        // sharing its key with the one LogoActivity reads.
        FlagChecker flag = new FlagChecker(null, 11);
        flag.cacheStore.put(Boolean.TRUE, flag.key);
    }

    static PrivacyDialog privacyDialog(LogoActivity logo) {
        // The dialog is added by a fragment transaction run on the main looper, so the looper is
        // idled first. The result is null when no dialog was shown.
        idle();
        return fragment(logo, "PrivacyDialog");
    }
}
