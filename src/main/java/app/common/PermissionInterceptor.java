/*
 * Hooks into XXPermissions requests to explain permissions and report their results.
 * launchPermissionRequest takes one of two paths. In portrait, with no ungranted special
 * permission, it launches the request at once and shows a popup at the top 300 ms later. Otherwise
 * it shows a blocking dialog whose buttons either launch the request or report denial. The showing
 * flag and the popup are shared with PopupShowTask; finishPermissionRequest clears the flag and
 * hides the popup. Grants are forwarded to the caller's callback, and denials are forwarded and
 * also raise a toast.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.happycat.guangxidl.R;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import permission.PermissionUtils;
import toast.ToastUtil;

/**
 * 权限拦截器
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    /**
     * Set to true at launch and to false at finish; PopupShowTask shows nothing once it is false.
     */
    public boolean showing;
    /**
     * Created lazily by PopupShowTask and kept for later requests.
     */
    public PopupWindow popup;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 申请权限被拒绝时的回调方法
     */
    @Override
    public void deniedPermissionRequest(Activity activity, List allPermissions,
                                        List deniedPermissions, boolean doNotAskAgain,
                                        OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
        // When the user chose not to be asked again, only a single denied media-location
        // permission gets a hint; every other case shows no toast.
        if (doNotAskAgain) {
            if (deniedPermissions.size() == 1
                    && "android.permission.ACCESS_MEDIA_LOCATION".equals(deniedPermissions.get(0))) {
                ToastUtil.show(R.string.common_permission_media_location_hint_fail);
            }
        } else {
            // Background location or background body sensors, when denied alone, get their own
            // hints and skip the general message.
            if (deniedPermissions.size() == 1) {
                String permission = (String) deniedPermissions.get(0);
                if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                    ToastUtil.show(R.string.common_permission_background_location_fail_hint);
                    return;
                }
                if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                    ToastUtil.show(R.string.common_permission_background_sensors_fail_hint);
                    return;
                }
            }
            ArrayList filtered = PermissionUtils.filterPermissions(activity, deniedPermissions);
            // Names the denied permissions that PermissionUtils.filterPermissions keeps; if it
            // keeps none, a generic failure text is shown instead.
            ToastUtil.show(!filtered.isEmpty()
                    ? activity.getString(R.string.common_permission_fail_assign_hint,
                        PermissionUtils.getPermissionNames(activity, filtered))
                    : activity.getString(R.string.common_permission_fail_hint));
        }
    }

    /**
     * 申请结束时关闭说明弹窗
     */
    @Override
    public void finishPermissionRequest(Activity activity, List allPermissions,
                                        boolean skipRequest, OnPermissionCallback callback) {
        showing = false;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 申请权限前显示权限说明
     */
    @Override
    public void launchPermissionRequest(Activity activity, List allPermissions,
                                        OnPermissionCallback callback) {
        showing = true;
        List denied = XXPermissions.getDenied(activity, allPermissions);
        ArrayList filteredDenied = PermissionUtils.filterPermissions(activity, denied);
        String permissionNames = PermissionUtils.getPermissionNames(activity, filteredDenied);
        String message = activity.getString(R.string.common_permission_message, permissionNames);
        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
        boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // 竖屏且没有未授予的特殊权限时，直接申请并在顶部显示说明
        boolean grantableOnly = isPortrait;
        Iterator iter = allPermissions.iterator();
        while (iter.hasNext()) {
            String permission = (String) iter.next();
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission)) {
                grantableOnly = false;
                break;
            }
        }
        if (grantableOnly) {
            // A copy is passed because launch takes an ArrayList; the request starts right away,
            // before the popup appears.
            ArrayList permissionCopy = new ArrayList<>(allPermissions);
            PermissionFragment.launch(activity, permissionCopy, this, callback);
            // If the request finishes within 300 ms, showing is already false and PopupShowTask
            // skips the popup.
            mainHandler.postDelayed(new PopupShowTask(this, activity, container, message), 300L);
        } else {
            // Not cancelable, so the user must pick a button: confirm launches the full request
            // through PermissionRetryListener, and deny reports only the currently denied
            // permissions.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_permission_description)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_permission_granted,
                            new PermissionRetryListener(this, activity, allPermissions, callback))
                    .setNegativeButton(R.string.common_permission_denied,
                            new PermissionDeniedListener(callback, denied))
                    .show();
        }
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List allPermissions,
                                         List grantedPermissions, boolean allGranted,
                                         OnPermissionCallback callback) {
        // Grants are forwarded unchanged, with no toast.
        if (callback == null) return;
        callback.onGranted(grantedPermissions, allGranted);
    }
}
