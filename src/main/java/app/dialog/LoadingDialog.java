package app.dialog;

import android.content.Context;

/**
 * The loading dialog: one at a time, not cancelable, dismissed by dismissLoading or after 10 s.
 */
public final class LoadingDialog {

    private static DialogController controller;

    public static void showLoading(Context context) {
        if (controller == null || controller.context != context) {
            dismissLoading();
            controller = new DialogController(context);
        }
        new DialogTask(controller, 0).run();
    }

    public static void dismissLoading() {
        if (controller != null) {
            new DialogTask(controller, 1).run();
        }
    }
}
