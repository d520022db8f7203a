/*
 * The positive button of the permission explanation dialog: it closes the dialog and starts the
 * system permission request.
 */
package app.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

/** 权限说明对话框中确认按钮的点击监听器，发起权限申请 */
public final class PermissionRetryListener implements DialogInterface.OnClickListener {

    public final PermissionInterceptor interceptor;
    public final Activity activity;
    public final List permissions;
    public final OnPermissionCallback callback;

    public PermissionRetryListener(PermissionInterceptor interceptor, Activity activity, List permissions, OnPermissionCallback callback) {
        this.interceptor = interceptor;
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Passes a fresh ArrayList copy of the full permission list, not only the denied ones.
        // Passing the interceptor lets its deny, grant and finish hooks see this request too. No
        // popup is scheduled on this path.
        ArrayList newList = new ArrayList<>(permissions);
        PermissionFragment.launch(activity, newList, interceptor, callback);
    }
}
