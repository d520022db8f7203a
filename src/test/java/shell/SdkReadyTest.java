package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.elnenix.dayou.drama.App;
import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.drama.DramaPlayActivity;
import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import navigation.NavigationUtils;
import server.StubServer;
import support.FlagChecker;

/** Once the short-drama SDK is ready: its drama list is saved to the backend (J48), a waiting opening runs. */
@RunWith(RobolectricTestRunner.class)
public class SdkReadyTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
        AppConfig.dpSdkReady = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSdksDramaListReachesTheBackend() {
        FlagChecker consent = new FlagChecker(null, 11);
        consent.cacheStore.put(Boolean.TRUE, consent.key);
        Robolectric.buildActivity(LogoActivity.class).setup();
        Idle.until(() -> server.savedDramaList().size() > 0);
        JsonArray saved = server.savedDramaList();
        assertEquals(3, saved.size());
        assertEquals(1001, saved.get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void aDramaOpenedBeforeTheSdkIsReadyOpensOnceItIs() {
        CommonWebActivity host = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("Type", 1)).setup().get();
        Bundle extras = new Bundle();
        extras.putString("vid", "1002");
        NavigationUtils.open(extras, host, host.getSupportFragmentManager());
        assertNull(shadowOf(host).getNextStartedActivity());

        FlagChecker consent = new FlagChecker(null, 11);
        consent.cacheStore.put(Boolean.TRUE, consent.key);
        Robolectric.buildActivity(LogoActivity.class).setup();
        Intent[] next = new Intent[1];
        Idle.until(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(DramaPlayActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1002", next[0].getStringExtra("vid"));
        assertNull(App.getInstance().pendingTask);
    }
}
