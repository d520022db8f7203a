package device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The OAID needs a vendor OAID SDK, which the app does not bundle: empty. */
    public static String getOaid(Context context) {
        return "";
    }
}
