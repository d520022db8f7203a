/*
 * Logs a throwable at error level, using its text as the message.
 */
package errors;

import android.util.Log;

public final class ErrorReporter {

    public static void report(Throwable throwable) {
        Log.e("ErrorReporter", String.valueOf(throwable), throwable);
    }
}
