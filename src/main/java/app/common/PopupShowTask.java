/*
 * Runs after the delay set by PermissionInterceptor and shows the explanation popup at the top of
 * the window, but only while the request is still showing and the activity is alive. The
 * PopupWindow is built once and stored on the interceptor, so later runs reuse it and only replace
 * the message text.
 */
package app.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.happycat.guangxidl.R;

/** 显示说明弹窗的任务 */
public final class PopupShowTask implements Runnable {

    public final PermissionInterceptor interceptor;
    public final Activity activity;
    public final ViewGroup container;
    public final String message;

    public PopupShowTask(PermissionInterceptor interceptor, Activity activity, ViewGroup container, String message) {
        this.interceptor = interceptor;
        this.activity = activity;
        this.container = container;
        this.message = message;
    }

    @Override
    public final void run() {
        // showing turns false when the request finishes, and a finishing or destroyed activity
        // cannot host a window.
        boolean isShowable = interceptor.showing && !activity.isFinishing() && !activity.isDestroyed();
        if (!isShowable) return;
        if (interceptor.popup == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, container, false);
            interceptor.popup = new PopupWindow(activity);
            interceptor.popup.setContentView(contentView);
            // Full width, and the height of the content.
            interceptor.popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            interceptor.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            interceptor.popup.setAnimationStyle(android.R.style.Animation_Dialog);
            interceptor.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            interceptor.popup.setTouchable(true);
            interceptor.popup.setOutsideTouchable(true);
        }
        TextView messageView = (TextView) interceptor.popup.getContentView().findViewById(R.id.tv_permission_description_message);
        // The text is set on every run, because a reused popup may still carry the message from an
        // earlier request.
        messageView.setText(message);
        // Anchored to the decor view at the top edge with no offset; finishPermissionRequest
        // dismisses it.
        interceptor.popup.showAtLocation(container, Gravity.TOP, 0, 0);
    }
}
