package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * State of the loading dialog that DialogTask shows and hides; message 1 on handler hides it.
 */
public final class DialogController {

    public final Context context;
    public Dialog dialog;
    public final Handler handler;

    public DialogController(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            new DialogTask(this, 1).run();
            return true;
        });
    }
}
