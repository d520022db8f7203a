/*
 * Binds a title bar view. bind finds the back button and the title inside the given view, and
 * casts the view itself to FrameLayout for the root. There is no inflate method; SettingBinding,
 * for one, passes in a title bar view it has already found.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

/** Binding of layout_title_bar, the title bar included by activity_watch_history and activity_login. */
public final class TitleBarBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageButton backButton;
    public final TextView titleView;

    private TitleBarBinding(FrameLayout rootView, ImageButton backButton, TextView titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TitleBarBinding bind(View view) {
        int id = R.id.btn_back;
        ImageButton backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.tv_title;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                return new TitleBarBinding((FrameLayout) view, backButton, titleView);
            }
        }
        // Reports btn_back when the back button is missing and tv_title when only the title is,
        // because id is updated before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
