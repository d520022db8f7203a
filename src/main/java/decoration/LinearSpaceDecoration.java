package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DisplayUtils;

/**
 * A 10 dp gap above every row of a vertical list but the first.
 */
public class LinearSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public LinearSpaceDecoration(Context context) {
        spacing = DisplayUtils.dpToPx(10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing;
        }
    }
}
