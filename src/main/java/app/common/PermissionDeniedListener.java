/*
 * Handles the negative button of the non-cancelable permission explanation dialog: it closes the
 * dialog and reports the permissions as denied.
 */
package app.common;

import android.content.DialogInterface;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/** 权限说明对话框中拒绝按钮的点击监听器 */
public final class PermissionDeniedListener implements DialogInterface.OnClickListener {

    public final OnPermissionCallback callback;
    public final List deniedPermissions;

    public PermissionDeniedListener(OnPermissionCallback callback, List deniedPermissions) {
        this.callback = callback;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            // doNotAskAgain is always false here, because the system request never ran on this
            // path.
            callback.onDenied(deniedPermissions, false);
        }
    }
}
