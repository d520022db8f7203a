/*
 * Shows short toasts from a string or a string resource. The App instance is the context unless
 * the caller passes one.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

import com.elnenix.dayou.drama.App;

public final class ToastUtil {

    public static void show(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // Delegates to the Context overload with the application instance.
        show(App.getInstance(), resId);
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
