/*
 * Hosts a drama feed fragment from DPSdk inside the fl_container frame. loadData adds that feed at
 * once when AppConfig.dpSdkReady is set; otherwise it shows a ConfirmDialog whose confirm action
 * is CallbackTask(3, this). The feed is a child fragment added here, so hide, pause and resume
 * events are forwarded to it by hand, and resuming also dismisses a showing dialogHolder.
 */
package app.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dialog.ChoiceDialog;
import app.dialog.ConfirmDialog;
import app.splash.CallbackTask;

import config.AppConfig;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.happycat.guangxidl.R;

import databinding.DiscoveryBinding;

import base.BaseBindingDialog;
import base.BaseBindingFragment;
import app.common.SharedCallback;

/**
 * 抖音短剧
 */
public class DiscoveryFragment extends BaseBindingFragment<DiscoveryBinding> {
    public Fragment drawFragment;
    public ChoiceDialog dialogHolder;
    /**
     * Last value passed to onHiddenChanged; it is false until the first call.
     */
    public boolean hidden;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        int id = R.id.fl_container;
        FrameLayout container1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container1 == null) {
            // The message names the missing view's resource, so a layout lacking fl_container
            // fails at inflation rather than later.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new DiscoveryBinding((FrameLayout) rootView, container1);
    }

    public DiscoveryFragment() {
    }

    @Override
    public final void loadData() {
        // Until AppConfig.dpSdkReady is set, the confirm dialog shows first and the draw list is not
        // added here.
        if (AppConfig.dpSdkReady) {
            this.addDrawFragment();
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.onConfirm = new CallbackTask(3, this);
            confirmDialog.showDialog(this.getChildFragmentManager());
        }

    }

    public final void addDrawFragment() {
        try {
            DPDramaDetailConfig config = DPDramaDetailConfig.obtain("specific")
                    .setEnterDelegate(new SharedCallback(10, this));
            DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
            // Content type 4 and channel type 1 are passed as they are. The close button and
            // channel name are hidden, and DrawPauseListener receives this fragment so it can post
            // work on its container.
            params.drawContentType(4).drawChannelType(1).hideClose(true, null).hideChannelName(true)
                    .dramaDetailConfig(config).listener(new DrawPauseListener(this));
            // Any exception in this block is printed and swallowed; if creation throws,
            // drawFragment stays null and the forwarding methods below do nothing.
            this.drawFragment = DPSdk.factory().createDraw(params).getFragment();
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            // The tag is the class simple name, "DiscoveryFragment".
            transaction.add(R.id.fl_container, this.drawFragment, DiscoveryFragment.class.getSimpleName());
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
        Fragment fragment = this.drawFragment;
        if (fragment != null) {
            // The event is forwarded by hand to the child feed fragment; nothing is sent when that
            // fragment was never created.
            fragment.onHiddenChanged(hidden);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        Fragment fragment = this.drawFragment;
        if (fragment != null) {
            fragment.onPause();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Fragment fragment = this.drawFragment;
        if (fragment != null) {
            fragment.onResume();
            // The dialog check sits inside the drawFragment branch, so a showing dialogHolder is
            // dismissed on resume only once the feed exists.
            BaseBindingDialog holder = this.dialogHolder;
            if (holder != null) {
                Dialog shownDialog = holder.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    this.dialogHolder.dismiss();
                }

            }
        }
    }
}
