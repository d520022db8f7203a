/*
 * Binds the settings screen. inflate creates activity_setting, finds the title bar and the logout
 * text, and wraps the title bar in its own TitleBarBinding. There is no separate bind method, so
 * the lookup runs only on a freshly inflated view, and a missing view throws a
 * NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

/** Binding of activity_setting (SettingActivity): the title bar and the logout row. */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBarBinding titleBar;
    public final TextView txtLogout;

    private SettingBinding(LinearLayout rootView, TitleBarBinding titleBar, TextView txtLogout) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.txtLogout = txtLogout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_setting, null, false);
        int id = R.id.title_bar;
        View titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar != null) {
            id = R.id.txt_logout;
            TextView txtLogout = ViewBindings.findChildViewById(view, id);
            if (txtLogout != null) {
                // TitleBarBinding.bind runs only after both lookups succeed. It can still throw
                // its own NullPointerException if the title bar lacks its back button or its
                // title.
                return new SettingBinding((LinearLayout) view, TitleBarBinding.bind(titleBar), txtLogout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
