/*
 * Binds the grid drama card layout. inflate creates item_grid_drama under a parent, and bind looks
 * up the image and the title by id before building the binding. A missing view stops construction
 * with a NullPointerException that names that view's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenix.dayou.drama.component.NiceImageView;
import com.happycat.guangxidl.R;

public final class GridDramaItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final NiceImageView itemImg;
    public final TextView itemTitle;

    private GridDramaItemBinding(LinearLayout rootView, NiceImageView itemImg, TextView itemTitle) {
        this.rootView = rootView;
        this.itemImg = itemImg;
        this.itemTitle = itemTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GridDramaItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves the new view detached; the parent only supplies layout parameters,
        // and attaching is left to the caller.
        return bind(inflater.inflate(R.layout.item_grid_drama, parent, false));
    }

    public static GridDramaItemBinding bind(View view) {
        int id = R.id.item_img;
        NiceImageView itemImg = ViewBindings.findChildViewById(view, id);
        if (itemImg != null) {
            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(view, id);
            if (itemTitle != null) {
                return new GridDramaItemBinding((LinearLayout) view, itemImg, itemTitle);
            }
        }
        // id still holds the last id tried, so this reports item_img when the image is missing and
        // item_title otherwise.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
