/*
 * Wraps the inflated logo layout and exposes its root and two ad frames as final fields. inflate
 * parses the layout without a parent. bind then looks up each required child in turn and keeps the
 * id it is checking, so the thrown exception names the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

/** Binding of activity_logo (LogoActivity): adPanel starts hidden and hosts the splash ad in adContainer. */
public final class ActivityBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout adPanel;
    public final FrameLayout adContainer;

    private ActivityBinding(FrameLayout root, FrameLayout adPanel, FrameLayout adContainer) {
        this.root = root;
        this.adPanel = adPanel;
        this.adContainer = adContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_logo, null, false));
    }

    public static ActivityBinding bind(View view) {
        // id is reused for each lookup, so the resource name of the lookup that failed goes into
        // the message.
        int id = R.id.ad_panel;
        FrameLayout adPanel = ViewBindings.findChildViewById(view, id);
        if (adPanel != null) {
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(view, id);
            if (adContainer != null) {
                // The cast assumes the layout's root is a FrameLayout; any other root type throws
                // ClassCastException.
                return new ActivityBinding((FrameLayout) view, adPanel, adContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
