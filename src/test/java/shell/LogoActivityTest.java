package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.model.UserInfo;
import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.PrivacyDialog;
import config.AppConfig;
import databinding.ActivityBinding;
import json.JsonUtils;
import server.StubServer;
import session.UserSession;
import support.FlagChecker;

/** Start (J01), privacy consent (J02) and splash (J03). */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
        AppConfig.adEnabled = false;
        AppConfig.dpSdkReady = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartAsksConsentThenStartsTheSdksAndLeadsOn() {
        assertNotNull(App.getInstance());
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        PrivacyDialog dialog = privacyDialog(logo);
        assertNotNull(dialog);
        assertTrue(dialog.binding.tvContent1.getText().toString().contains(App.getInstance().getString(com.happycat.guangxidl.R.string.app_name)));

        dialog.binding.tvConfirm.performClick();
        assertEquals(Boolean.TRUE, logo.flagChecker.cacheStore.get(Boolean.FALSE, logo.flagChecker.key));
        Intent next = nextStarted(logo);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppConfig.adEnabled && AppConfig.dpSdkReady);
        assertTrue(logo.isFinishing());

        LogoActivity second = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNull(privacyDialog(second));
        assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        assertEquals(2, new UserSession(1).kv.get(0, "LaunchCount"));
    }

    @Test
    public void disagreeingClosesTheApp() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        privacyDialog(logo).binding.tvCancel.performClick();
        assertTrue(logo.isFinishing());
        assertEquals(Boolean.FALSE, logo.flagChecker.cacheStore.get(Boolean.FALSE, logo.flagChecker.key));
        assertFalse(AppConfig.adEnabled);
    }

    @Test
    public void splashAdShowsOnceTheLaunchLimitIsReachedThenMainOpens() {
        agreed(1);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ActivityBinding binding = (ActivityBinding) logo.binding;
        Idle.until(() -> binding.adPanel.getVisibility() == View.VISIBLE);
        assertEquals(1, binding.adContainer.getChildCount());
        assertEquals(MainActivity.class.getName(), nextStarted(logo).getComponent().getClassName());
    }

    @Test
    public void belowTheLaunchLimitOrAdFreeTheSplashIsSkipped() {
        agreed(2);
        LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertEquals(View.GONE, ((ActivityBinding) first.binding).adPanel.getVisibility());

        new UserSession(0).setUserInfo(JsonUtils.fromJson(UserInfo.class,
                "{\"id\":1,\"expired_date\":\"" + (System.currentTimeMillis() / 1000 + 86400) + "\"}"));
        LogoActivity vip = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        assertEquals(View.GONE, ((ActivityBinding) vip.binding).adPanel.getVisibility());
    }

    /** Consent given before, and the backend's config with this launch limit stored. */
    private void agreed(int launchLimit) {
        FlagChecker flag = new FlagChecker(null, 11);
        flag.cacheStore.put(Boolean.TRUE, flag.key);
        server.config().addProperty("launch_limit", launchLimit);
        new UserSession(1).kv.put(server.config().toString(), "CONFIG");
    }

    static PrivacyDialog privacyDialog(LogoActivity logo) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PrivacyDialog) logo.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
    }

    static Intent nextStarted(LogoActivity logo) {
        Intent[] next = new Intent[1];
        Idle.until(() -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null);
        return next[0];
    }
}
