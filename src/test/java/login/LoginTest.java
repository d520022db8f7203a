/*
 * Drives the Alipay login page through Robolectric against the test backend from BackendTestBase,
 * clicking real views and then checking both the page and the request parameters the server
 * recorded. Each test opens the page with open, which can grant READ_PHONE_STATE so the permission
 * step is skipped. It then follows one branch of the login sequence: the phone-state request with
 * its explanation (a popup, or a dialog in landscape), the privacy agreement, the Alipay auth
 * call, and finally the login and client-save requests. Success is read from a fresh
 * UserSession(0) and from whether the page finishes.
 */
package login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.elnenix.dayou.drama.ui.user.LoginActivity;
import com.happycat.guangxidl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.dialog.PrivacyAgreementDialog;
import session.UserSession;
import testing.BackendTestBase;

/** The login page, started directly, against the backend and Alipay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestBase {
    /**
     * The one runtime permission these tests see the login page ask for; open grants it up front
     * when a test does not care about the request step.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Test
    public void withTheAgreementUntickedItIsAskedForFirst() {
        // With the permission already granted, the login click goes straight to the agreement
        // check.
        LoginActivity page = open(true);
        page.binding.btnAlipayLogin.performClick();
        idle();
        PrivacyAgreementDialog agreement = agreement(page);
        assertNotNull(agreement);
        // The auth-string endpoint has recorded nothing yet, which shows the agreement gate comes
        // before any network call.
        assertNull(server.lastParams("/api/pay/alipay_auth_string"));
        // Agreeing ticks the box and goes on to Alipay, whose stand-in answers cancelled.
        agreement.binding.tvConfirm.performClick();
        assertTrue(page.binding.checkAgree.isChecked());
        // until polls because the auth-string fetch and the Alipay call finish asynchronously;
        // this toast is the sign that the cancelled result was handled.
        until(() -> page.getString(R.string.alipay_auth_not_done).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastParams("/api/pay/alipay_auth_string").get("client_id"));
        // A cancelled authorisation must store no user and leave the page open for another try.
        assertFalse(new UserSession(0).isLoggedIn());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anAuthorisedUserIsSavedAndThePageCloses() {
        Map<String, String> authorised = new HashMap<>();
        // A resultStatus of 9000 is the status this test gives a successful authorisation; the
        // auth_code inside result must reach the login endpoint unchanged, as checked below.
        authorised.put("resultStatus", "9000");
        authorised.put("result", "success=true&auth_code=AUTH42&result_code=200");
        AuthTask.setNextResult(authorised);
        LoginActivity page = open(true);
        page.binding.checkAgree.setChecked(true);
        page.binding.btnAlipayLogin.performClick();
        // assertFinishesOk is a base-class helper that waits for the page to close with a success
        // result.
        assertFinishesOk(page);
        assertEquals("AUTH42", server.lastParams("/api/pay/alipay_login").get("auth_code"));
        UserSession user = new UserSession(0);
        assertTrue(user.isLoggedIn());
        assertEquals(server.lastUserId(), user.getUid());
        // The client-save request is sent after the login, so waitForParams waits for it; its uid
        // must match the stored session.
        assertEquals(String.valueOf(user.getUid()), waitForParams("/api/client/save").get("uid"));
    }

    @Test
    public void thePhoneStatePermissionIsAskedOnce() {
        LoginActivity page = open(false);
        page.binding.btnAlipayLogin.performClick();
        idle();
        // Without the permission, the first click asks for exactly READ_PHONE_STATE and nothing
        // else.
        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{PHONE}, asked.requestedPermissions);
        // Robolectric does not answer permission requests, so the test calls the callback itself
        // with a denial.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // Denied, login goes on to the agreement.
        agreement(page).binding.tvCancel.performClick();
        idle();
        // Cancelling the agreement dismisses it without logging in, so the lookup by tag finds
        // nothing.
        assertNull(agreement(page));

        page.binding.btnAlipayLogin.performClick();
        idle();
        // assertSame shows no second request was made: after one denial the page goes straight to
        // the agreement on the next click.
        assertSame(asked, shadowOf(page).getLastRequestedPermission());
        assertNotNull(agreement(page));
    }

    @Test
    public void theExplanationShowsAroundTheRequest() {
        LoginActivity page = open(false);
        page.binding.btnAlipayLogin.performClick();
        // idleFor advances the main looper clock by 300 ms so the explanation popup, shown
        // alongside the request, has appeared.
        idleFor(300);
        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertNotNull(asked);
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView text = popup.getContentView().findViewById(R.id.tv_permission_description_message);
        // The popup text is the generic permission message with the phone-permission name filled
        // in, as built by explanation.
        assertEquals(explanation(page), text.getText().toString());

        shadowOf(page.getApplication()).grantPermissions(PHONE);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // Answering the request hides the explanation and moves on to the agreement.
        assertFalse(popup.isShowing());
        assertNotNull(agreement(page));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeADialogExplainsBeforeTheRequest() {
        LoginActivity page = open(false);
        page.binding.btnAlipayLogin.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(explanation(page), shadowOf(dialog).getMessage().toString());
        // No request has been made yet: the system prompt waits for the dialog's positive button.
        assertNull(shadowOf(page).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{PHONE}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
    }

    private LoginActivity open(boolean phoneStateGranted) {
        // setup() runs create, start and resume; the grant below still counts because every test
        // clicks only after open returns.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (phoneStateGranted) {
            shadowOf(page.getApplication()).grantPermissions(PHONE);
        }
        return page;
    }

    private static String explanation(LoginActivity page) {
        return page.getString(R.string.common_permission_message, page.getString(R.string.common_permission_phone));
    }

    private static PrivacyAgreementDialog agreement(LoginActivity page) {
        // fragment is a base-class lookup by tag; it returns null once the dialog is dismissed,
        // which the tests use to tell shown from closed.
        return fragment(page, "PrivacyAgreementDialog");
    }
}
