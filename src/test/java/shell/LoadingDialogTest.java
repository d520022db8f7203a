/*
 * Checks the app's loading dialog under Robolectric. showLoading raises a dialog that cannot be
 * cancelled and dismissLoading hides it. A second showLoading brings back the same dialog, which
 * hides by itself once the looper's clock passes 10 s.
 */
package shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.BackendTestBase.idleFor;

import android.app.Dialog;

import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.LoadingDialog;

/** The loading dialog: shown, dismissed, and dismissed by itself after 10 s. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsAndDismissesAndTimesOutAfterTenSeconds() {
        CommonWebActivity host = AgreementLinkTest.openWebPage(1);
        LoadingDialog.showLoading(host);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        LoadingDialog.dismissLoading();
        assertFalse(loading.isShowing());

        LoadingDialog.showLoading(host);
        // The second call shows the same Dialog instance again rather than building a new one.
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(loading.isShowing());
        // At 9.9 s on the looper clock the dialog is still up; 200 ms more passes 10 s and it
        // hides.
        idleFor(9_900);
        assertTrue(loading.isShowing());
        idleFor(200);
        assertFalse(loading.isShowing());
    }
}
