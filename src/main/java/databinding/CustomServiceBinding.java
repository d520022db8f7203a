/*
 * Inflates the customer-service layout and binds its title bar in one step, with no separate bind
 * method; a missing title bar throws with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

/** Binding of activity_custom_service (CustomServiceActivity): the title bar. */
public final class CustomServiceBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBarBinding titleBar;

    private CustomServiceBinding(LinearLayout rootView, TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomServiceBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_custom_service, null, false);
        // TitleBarBinding.bind wraps this view and binds its own child views.
        View titleBar = ViewBindings.findChildViewById(view, R.id.title_bar);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title_bar)));
        }
        // Only one child is required, so there is no changing id to track as in the bindings with
        // several.
        return new CustomServiceBinding((LinearLayout) view, TitleBarBinding.bind(titleBar));
    }
}
