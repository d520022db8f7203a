/*
 * Checks the in-app update flow end to end: with the test server advertising version 1.1.0,
 * opening the member page triggers a version check that downloads the APK into the cache directory
 * and starts an ACTION_VIEW install intent on a content URI with read permission granted. The
 * second half feeds UpdateCheckCallback hand-built responses for the installed version and an
 * older one and checks that neither downloads a file nor starts an activity.
 */
package login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.common.LoginHelper;
import json.JsonUtils;
import testing.BackendTestBase;
import update.UpdateCheckCallback;

/** The version check: a newer version is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends BackendTestBase {

    @Test
    public void aNewerVersionIsDownloadedAndTheInstallerStarted() throws Exception {
        server.setLatestVersion("1.1.0", 2);
        // The member page checks for a new version when it opens.
        MemberPurchaseActivity page = Robolectric.buildActivity(MemberPurchaseActivity.class).setup().get();
        // nextStarted is a base-class helper that waits for the page to start its next activity
        // and returns that intent.
        Intent install = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.happycat.guangxidl.provider/update/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The cached update.apk must match byte for byte what the server serves at /files/app.apk.
        assertArrayEquals(fetch("/files/app.apk"), Files.readAllBytes(new File(page.getCacheDir(), "update.apk").toPath()));

        // The installed version (1.0.0) or an older one on the server: nothing is downloaded.
        LoginHelper helper = new LoginHelper(page);
        assertEquals("1.0.0", helper.getVersionName());
        // Removed so the exists check at the end only reflects a download caused by the loop
        // below.
        new File(page.getCacheDir(), "update.apk").delete();
        // One version equal to the installed 1.0.0 and one lower; each response must be ignored.
        for (String name : new String[]{"1.0.0", "0.9.12"}) {
            new UpdateCheckCallback(helper, false).onSuccess(JsonUtils.fromJson(CommonResp.class,
                    "{\"code\":200,\"data\":{\"version_name\":\"" + name + "\",\"download_url\":\"" + server.baseUrl() + "/files/app.apk\"}}"));
        }
        // idle runs any work the callback might have queued before the file and intent checks.
        idle();
        assertFalse(new File(page.getCacheDir(), "update.apk").exists());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
