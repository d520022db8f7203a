package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.setting.CommonWebActivity;
import com.happycat.guangxidl.R;

import org.junit.After;
import org.junit.Before;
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
import server.StubServer;

/** Agreement links open CommonWebActivity with the page for their Type (J05). */
@RunWith(RobolectricTestRunner.class)
public class AgreementLinkTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void privacyLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        PrivacyDialog dialog = LogoActivityTest.privacyDialog(logo);
        ClickableSpan[] links = links(dialog.binding.tvContent2);
        assertEquals(2, links.length);
        assertEquals(1, openedType(logo, links[0], dialog.binding.tvContent2));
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
        Intent intent = new Intent().putExtra("Type", 1);
        CommonWebActivity host = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        PayAgreementDialog dialog = new PayAgreementDialog();
        Bundle args = new Bundle();
        args.putInt("Type", 0);
        dialog.setArguments(args);
        dialog.showDialog(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ClickableSpan[] links = links(dialog.binding.tvContent);
        assertEquals(2, links.length);
        assertEquals(3, openedType(host, links[0], dialog.binding.tvContent));
        assertEquals(4, openedType(host, links[1], dialog.binding.tvContent));
    }

    @Test
    public void loginPrivacyDialogLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        CommonWebActivity host = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("Type", 3)).setup().get();
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
        dialog.showDialog(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ClickableSpan[] links = links(dialog.binding.tvContent);
        assertEquals(2, links.length);
        assertEquals(1, openedType(host, links[0], dialog.binding.tvContent));
        assertEquals(2, openedType(host, links[1], dialog.binding.tvContent));
    }

    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    private static int openedType(Activity host, ClickableSpan link, TextView view) {
        link.onClick(view);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("Type", 0);
    }
}
