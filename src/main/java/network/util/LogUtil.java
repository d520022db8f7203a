package network.util;

import android.util.Log;

/**
 * The app's log, and the base of the pay-result callbacks (onCallback).
 */
public abstract class LogUtil {

    public abstract void onCallback();

    /** priority as android.util.Log's (Log.VERBOSE ... Log.ERROR). */
    public static void log(int priority, String message) {
        Log.println(priority, "LogUtil", message);
    }
}
