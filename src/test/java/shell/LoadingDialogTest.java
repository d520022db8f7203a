package shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.AppInitializer;

/** The loading dialog (J47): shown, dismissed, and dismissed by itself after 10 s. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsAndDismissesAndTimesOutAfterTenSeconds() {
        CommonWebActivity host = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("Type", 1)).setup().get();
        AppInitializer.showLoading(host);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        AppInitializer.dismissLoading();
        assertFalse(loading.isShowing());

        AppInitializer.showLoading(host);
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_900));
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());
    }
}
