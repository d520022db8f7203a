/*
 * Builds its own SmartRefreshLayout and RecyclerView in the constructor and exposes small
 * pass-through methods. List setup goes to the RecyclerView. The refresh and load-more switches,
 * completion calls and listener go to the refresh layout. A caller sets the adapter and layout
 * manager, registers the listener, and calls finishRefresh or finishLoadMore when each request
 * ends.
 */
package com.elnenix.dayou.drama.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A RecyclerView inside a SmartRefreshLayout, for lists with pull-to-refresh and load-more.
 */
public class SwipeRecyclerView extends FrameLayout {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // The RecyclerView becomes the refresh layout's content, so pulls and end-of-list loads
        // act on it.
        refreshLayout.setRefreshContent(recyclerView);
        // Only the refresh layout is added as a child of this frame, and it fills the frame.
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setEnableRefresh(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * Must be called once a refresh request ends; otherwise the refresh header stays in its
     * refreshing state.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshLayout.setOnRefreshLoadMoreListener(listener);
    }
}
