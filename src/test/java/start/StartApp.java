/*
 * Runs the app's first start end to end and records what it shows. The privacy dialog is clicked
 * through as soon as its view exists, and MainActivity is built by hand from the intent
 * LogoActivity asked for. After about 3 s, the decor view's visible texts are printed and the
 * screen is drawn into a PNG.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenix.dayou.drama.ui.LogoActivity;
import com.elnenix.dayou.drama.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.PrivacyDialog;
import testing.BackendTestBase;

/**
 * The README's start command: the backend stand-in on loopback, the app pointed at it, LogoActivity
 * started (the privacy dialog agreed to, as a user does on the first start), the main looper run
 * until MainActivity shows; prints the activity and its texts, writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp extends BackendTestBase {

    @Test
    public void startsToTheMainScreen() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // One-element arrays let the lambda below write its results, since captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        boolean[] agreed = new boolean[1];
        until(() -> {
            PrivacyDialog consent = fragment(logo, "PrivacyDialog");
            // The dialog fragment can be found before its binding exists, and the flag makes sure
            // confirm is clicked only once across polls.
            if (consent != null && consent.binding != null && !agreed[0]) {
                agreed[0] = true;
                System.out.println("Privacy dialog: " + consent.binding.tvContent1.getText() + " / "
                        + consent.binding.tvContent2.getText() + " -> " + consent.binding.tvConfirm.getText());
                consent.binding.tvConfirm.performClick();
            }
            return (next[0] = shadowOf(logo).getNextStartedActivity()) != null;
        });
        // Robolectric only records the started intent, so MainActivity is built from that intent
        // to actually run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Gives MainActivity 3 s of wall time to load, while until advances the looper 50 ms a
        // step; this stays within until's 10 s limit.
        long settle = System.currentTimeMillis() + 3000;
        until(() -> System.currentTimeMillis() > settle);
        assertEquals(MainActivity.class, main.getClass());

        View screen = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size under the w400dp-h800dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped with its whole subtree, so only on-screen texts
        // print, depth first.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
