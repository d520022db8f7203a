/*
 * Gives every result row the same bottom offset, converting 12 dp to pixels on each call, so the
 * last row also gets the gap.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DisplayUtils;

/**
 * Search results: a 12 dp gap below each row.
 */
public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = DisplayUtils.dpToPx(12.0F);
    }
}
