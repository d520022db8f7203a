package util;

import android.content.Context;
import android.widget.Toast;

import com.elnenix.dayou.drama.App;

/**
 * Null checks as Kotlin's compiler emits them, and a toast helper.
 */
public final class KotlinIntrinsics {

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void showToast(int resId) {
        showToast(App.getInstance(), resId);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
