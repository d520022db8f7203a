/*
 * Binds the episode-picker dialog layout: a close button and a list. inflate always inflates
 * without attaching and adds the view to the parent itself only when asked. bind checks the two
 * children in order and throws with the name of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

public final class ChooseEpisodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton btnClose;
    public final RecyclerView recyclerView;

    private ChooseEpisodeBinding(LinearLayout rootView, ImageButton btnClose, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChooseEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false still uses the parent to build layout params, but it returns the
        // layout's own root rather than the parent, which bind needs.
        View view = inflater.inflate(R.layout.dialog_choose_episode, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ChooseEpisodeBinding bind(View view) {
        // id tracks the lookup under way, so the exception at the end names the first view that
        // was not found.
        int id = R.id.btn_close;
        ImageButton btnClose = ViewBindings.findChildViewById(view, id);
        if (btnClose != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                // The root is cast to LinearLayout, so the layout's root has to be one.
                return new ChooseEpisodeBinding((LinearLayout) view, btnClose, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
