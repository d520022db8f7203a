/*
 * Computes each grid cell's offsets from its adapter position. Position modulo spanCount gives the
 * column, and the column splits spacing between the cell's left and right sides, so every column
 * gives up the same width. Top and bottom gaps depend on whether the cell is in the first row.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DisplayUtils;

/**
 * Even gaps between the cells of a grid; includeEdge also puts the gap around the outside.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpaceDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * The home recommend grid: three columns, 10 dp apart, no outer gap.
     */
    public GridSpaceDecoration(Context context) {
        this(3, DisplayUtils.dpToPx(10), false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20, 10/10
            // and 20/0. Each cell loses 20, and each gap between neighbours adds up to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // The first row gets no top offset here, so there is no gap above the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
