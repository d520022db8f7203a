package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import navigation.NavigationUtils;
import testing.BackendTestBase;

/** Once the short-drama SDK is ready: its drama list is saved to the backend, a waiting opening runs. */
@RunWith(RobolectricTestRunner.class)
public class SdkReadyTest extends BackendTestBase {

    @Before
    public void setUp() {
        // The ready flag is static, so it is cleared to make each test begin before the SDK is
        // ready.
        AppConfig.dpSdkReady = false;
    }

    @Test
    public void theSdksDramaListReachesTheBackend() {
        LogoActivityTest.consentGiven();
        Robolectric.buildActivity(LogoActivity.class).setup();
        // The list arrives through a network call, so the test waits for it instead of reading it
        // at once.
        until(() -> server.savedDramaList().size() > 0);
        JsonArray saved = server.savedDramaList();
        assertEquals(20, saved.size());
        assertEquals(1001, saved.get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals("逆风而行", saved.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aDramaOpenedBeforeTheSdkIsReadyOpensOnceItIs() {
        CommonWebActivity host = AgreementLinkTest.openWebPage(1);
        Bundle extras = new Bundle();
        extras.putString("vid", "1002");
        NavigationUtils.open(extras, host, host.getSupportFragmentManager());
        // The SDK is not ready yet, so the opening is held and no activity is started.
        assertNull(shadowOf(host).getNextStartedActivity());

        LogoActivityTest.consentGiven();
        // Starting LogoActivity readies the SDK, which runs the held opening on the host and
        // clears the pending task.
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertPlayer("1002", nextStarted(host));
        assertNull(App.getInstance().pendingTask);
    }
}
