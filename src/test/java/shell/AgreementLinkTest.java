/*
 * Checks that the clickable links in the privacy, pay and login-privacy dialogs start
 * CommonWebActivity with the expected "Type" extra. links sorts a TextView's ClickableSpans by
 * start offset, so index 0 is the first link in reading order. openedType clicks one link and
 * reads Type from the next activity its host started. The test names pair Types 1 and 2 with the
 * user agreement and the privacy policy, and Types 3 and 4 with the pay and auto-renewal
 * agreements.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;
import com.happycat.guangxidl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Comparator;

import app.dialog.PayAgreementDialog;
import app.dialog.PrivacyAgreementDialog;
import app.dialog.PrivacyDialog;
import databinding.CommonWebBinding;
import testing.BackendTestBase;

/** Agreement links open CommonWebActivity with the page for their Type. */
@RunWith(RobolectricTestRunner.class)
public class AgreementLinkTest extends BackendTestBase {

    @Test
    public void privacyLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // The privacy dialog comes from LogoActivityTest's helper, and its second text must hold
        // exactly two links.
        PrivacyDialog dialog = LogoActivityTest.privacyDialog(logo);
        ClickableSpan[] links = links(dialog.binding.tvContent2);
        assertEquals(2, links.length);
        assertEquals(1, openedType(logo, links[0], dialog.binding.tvContent2));
        // The second link is clicked directly so that its intent can be launched: the page must
        // show the privacy title and text, and its back button must finish it.
        links[1].onClick(dialog.binding.tvContent2);
        Intent privacy = shadowOf(logo).getNextStartedActivity();
        assertEquals(2, privacy.getIntExtra("Type", 0));

        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, privacy).setup().get();
        CommonWebBinding binding = (CommonWebBinding) page.binding;
        assertEquals(page.getString(R.string.privacy), binding.titleBar.titleView.getText().toString());
        assertEquals(page.getString(R.string.page_privacy), binding.tvPage.getText().toString());
        binding.titleBar.backButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void payAgreementLinksOpenThePayAndAutoRenewalAgreements() {
        // A CommonWebActivity only serves as the host that supplies a fragment manager. idle lets
        // the show transaction run so the dialog's binding exists before the links are read.
        CommonWebActivity host = openWebPage(1);
        PayAgreementDialog dialog = new PayAgreementDialog();
        Bundle args = new Bundle();
        // This Type is the dialog's own argument, separate from the Types its links start.
        args.putInt("Type", 0);
        dialog.setArguments(args);
        dialog.showDialog(host.getSupportFragmentManager());
        idle();
        assertLinksOpen(host, dialog.binding.tvContent, 3, 4);
    }

    @Test
    public void loginPrivacyDialogLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        CommonWebActivity host = openWebPage(3);
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
        dialog.showDialog(host.getSupportFragmentManager());
        idle();
        assertLinksOpen(host, dialog.binding.tvContent, 1, 2);
    }

    /** A page of the given Type, to host the dialogs. */
    static CommonWebActivity openWebPage(int type) {
        // Type goes in as an int extra under the same key the links set.
        return Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("Type", type)).setup().get();
    }

    /** The text's two links open the pages of these Types. */
    private static void assertLinksOpen(Activity host, TextView text, int firstType, int secondType) {
        ClickableSpan[] links = links(text);
        assertEquals(2, links.length);
        assertEquals(firstType, openedType(host, links[0], text));
        assertEquals(secondType, openedType(host, links[1], text));
    }

    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Spans are not returned in text order, so they are sorted by start offset to make index 0
        // the first link.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    private static int openedType(Activity host, ClickableSpan link, TextView view) {
        // Fails unless the next activity the host started is CommonWebActivity, and returns 0 if
        // the Type extra is absent.
        link.onClick(view);
        return assertStarted(CommonWebActivity.class, shadowOf(host).getNextStartedActivity()).getIntExtra("Type", 0);
    }
}
