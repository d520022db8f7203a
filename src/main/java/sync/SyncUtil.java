package sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SyncUtil {

    /** Today as yyyy-MM-dd in the default time zone. */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** The key of the flag "the phone-state permission was asked for". */
    public static String getPermissionAskedKey() {
        return "PhoneStatePermissionAsked";
    }
}
