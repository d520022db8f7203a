/*
 * Builds one child view per adapter item and arranges the views left to right, starting a new row
 * when the next chip would pass the inner width. Measuring and laying out share one walk, flow, so
 * the measured size and the placed positions agree. onMeasure has to run before onLayout, because
 * flow reads each child's measured size. setAdapter stores the adapter, gives it this layout, and
 * rebuilds the chips at once.
 */
package com.elnenix.dayou.drama.component.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.callback.VarargsAction;
import app.common.DisplayUtils;

import tags.HistoryTagAdapter;

/**
 * Lays out its adapter's chips in rows, wrapping to a new row when one is full. A tapped chip
 * calls the tag click listener with its item.
 */
public class TagFlowLayout extends ViewGroup {
    public HistoryTagAdapter adapter;
    public VarargsAction onTagClickListener;
    /**
     * Gap in pixels, 8 dp, used both between chips in a row and between rows.
     */
    private final int spacing;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DisplayUtils.dpToPx(8);
    }

    public void setAdapter(HistoryTagAdapter adapter) {
        this.adapter = adapter;
        // The adapter keeps this layout in its layout field; onDataChanged below needs the adapter
        // already set, since it reads adapter.data.
        adapter.layout = this;
        onDataChanged();
    }

    public void setOnTagClickListener(VarargsAction listener) {
        onTagClickListener = listener;
    }

    /**
     * Drops every chip and rebuilds them from adapter.data in order, so it needs an adapter set
     * first. Each click handler captures its own item and reads onTagClickListener at click time,
     * so a listener set later still takes effect.
     */
    public void onDataChanged() {
        removeAllViews();
        for (Object item : adapter.data) {
            View tag = adapter.getView(this, item);
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.invoke(item);
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width means no limit, so every chip stays on one row; otherwise the
        // horizontal padding is taken off the given size.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reruns the same walk with the final inner width, so rows break where onMeasure expected.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the chips row by row and returns the used {width, height}; places them when layout is
     * true.
     */
    private int[] flow(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 test keeps a chip wider than the row from leaving an empty row: it is
            // placed alone at x = 0. Example with spacing 20 px, maxWidth 300 and chips 120 wide:
            // the first goes at 0, the second at 140, and the third would end at 400, which is
            // past 300, so it wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            width = Math.max(width, x + w);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // The height is the top of the last row plus that row's tallest chip; with no chips the
        // result is {0, 0}.
        return new int[]{width, y + rowHeight};
    }
}
