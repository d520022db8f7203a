/*
 * Converts between dp and pixels and reports the screen width, with density and metrics falling
 * back to defaults when missing.
 */
package app.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

/** 屏幕尺寸工具类 */
public abstract class DisplayUtils {
    /**
     * Read once from the system resources when the class loads, so dpToPx and getScreenWidthPx use
     * system metrics rather than an activity's metrics.
     */
    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static float getScreenWidthDp(FragmentActivity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        if (density <= 0.0f) {
            density = 1.0f;
        }
        // Example: 1080 px at density 3.0 gives 360 + 0.5 = 360.5; the result stays a float, so
        // the added 0.5 is not rounded away here.
        return (activity.getResources().getDisplayMetrics().widthPixels / density) + 0.5f;
    }

    public static int dpToPx(float dp) {
        float density;
        DisplayMetrics metrics = displayMetrics;
        if (metrics != null) {
            density = metrics.density;
        } else {
            density = 1.0f;
        }
        // Rounds to the nearest pixel: density 2.75 times 10 dp gives 27.5, plus 0.5 gives 28.0,
        // which casts to 28.
        return (int) ((density * dp) + 0.5f);
    }

    public static int getScreenWidthPx() {
        int width;
        DisplayMetrics metrics = displayMetrics;
        if (metrics != null) {
            width = metrics.widthPixels;
        } else {
            width = 0;
        }
        return width;
    }
}
