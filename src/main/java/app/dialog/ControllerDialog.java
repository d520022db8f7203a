/*
 * Builds a plain Dialog whose only content is a ProgressBar, with no title bar and a transparent
 * window background.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinner on a clear window.
 */
public final class ControllerDialog extends Dialog {

    public ControllerDialog(DialogController controller, Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // With the window background transparent, only the spinner shows, not a dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
