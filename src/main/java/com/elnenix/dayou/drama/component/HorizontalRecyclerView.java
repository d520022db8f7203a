/*
 * A RecyclerView subclass with only the inflation constructor, so layout XML can declare it. Its
 * direction comes from the layout manager it is given.
 */
package com.elnenix.dayou.drama.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal list of payment packages.
 */
public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
