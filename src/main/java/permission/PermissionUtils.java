/*
 * Maps runtime permission strings to display names from string resources: nameId holds the table,
 * filterPermissions keeps the permissions it knows, and getPermissionNames turns them into one
 * comma-joined line, where permissions of the same group collapse into one name.
 */
package permission;

import android.content.Context;
import android.text.TextUtils;

import com.happycat.guangxidl.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The names of runtime permissions, as the permission texts show them.
 */
public final class PermissionUtils {

    /** The permissions that have a name to show. */
    public static ArrayList<String> filterPermissions(Context context, List<String> permissions) {
        // The input order is kept, and a permission listed twice stays twice here, unlike the
        // names in getPermissionNames.
        ArrayList<String> named = new ArrayList<>();
        for (String permission : permissions) {
            if (nameId(permission) != 0) {
                named.add(permission);
            }
        }
        return named;
    }

    /** The permissions' names, each once, joined with commas. */
    public static String getPermissionNames(Context context, List<String> permissions) {
        // The LinkedHashSet drops repeats and keeps first-seen order: FINE and COARSE location
        // both give common_permission_location, so the text names location once.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (nameId(permission) != 0) {
                names.add(context.getString(nameId(permission)));
            }
        }
        return TextUtils.join(", ", names);
    }

    private static int nameId(String permission) {
        // A string switch throws NullPointerException on a null permission; 0 marks a permission
        // with no name, and both public methods skip it.
        switch (permission) {
            case "android.permission.READ_PHONE_STATE":
                return R.string.common_permission_phone;
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.ACCESS_BACKGROUND_LOCATION":
                return R.string.common_permission_location;
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.ACCESS_MEDIA_LOCATION":
                return R.string.common_permission_storage;
            case "android.permission.BODY_SENSORS":
            case "android.permission.BODY_SENSORS_BACKGROUND":
                return R.string.common_permission_sensors;
            default:
                return 0;
        }
    }
}
