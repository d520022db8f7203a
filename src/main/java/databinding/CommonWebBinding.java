/*
 * Builds the agreement screen's binding from the inflated layout. The title bar is found as a
 * plain view and wrapped by TitleBarBinding.bind, and the text view is looked up after it. The id
 * of the first lookup that fails names the missing view in the thrown exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

/** Binding of activity_common_web (CommonWebActivity): the title bar and the page's text. */
public final class CommonWebBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBarBinding titleBar;
    public final TextView tvPage;

    private CommonWebBinding(LinearLayout rootView, TitleBarBinding titleBar, TextView tvPage) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvPage = tvPage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonWebBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_common_web, null, false));
    }

    public static CommonWebBinding bind(View view) {
        int id = R.id.title_bar;
        // Looked up as a plain View and wrapped only after both lookups succeed, so a missing
        // tv_page fails before TitleBarBinding.bind runs.
        View titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar != null) {
            id = R.id.tv_page;
            TextView tvPage = ViewBindings.findChildViewById(view, id);
            if (tvPage != null) {
                // The cast assumes the layout's root is a LinearLayout.
                return new CommonWebBinding((LinearLayout) view, TitleBarBinding.bind(titleBar), tvPage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
