/*
 * Shows the logged-in user's watch history as a three-column grid of drama cards. initData sets
 * the title, sets up the grid with 10 dp spacing, attaches a DramaCardAdapter in mode 1 and loads
 * the first page. loadHistory resets paging to page 1 of 12 and shows the loading view. It then
 * requests the history list, which WatchHistoryFirstPageCallback handles. Back taps, load-more and
 * card taps are passed to the listeners set in bindListeners.
 */
package com.elnenix.dayou.drama.ui.drama;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import session.UserSession;

import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.elnenix.dayou.drama.component.DYLoadingView;
import com.elnenix.dayou.drama.component.SwipeRecyclerView;

import app.common.DisplayUtils;

import decoration.GridSpaceDecoration;

import databinding.WatchHistoryBinding;

import java.util.HashMap;

import app.drama.ui.WatchHistoryFirstPageCallback;

import databinding.TitleBarBinding;

import support.ListCallback;

import drama.adapter.DramaCardAdapter;
import app.listener.ViewClickListener;
import app.common.SharedCallback;

public class WatchHistoryActivity extends BaseActivity<WatchHistoryBinding> {

    public final UserSession userSession = new UserSession(0);
    public DramaCardAdapter historyAdapter;
    public int page = 1;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_watch_history, null, false);
        // 记录当前查找的控件 ID，缺失时用于报错
        int missingId = R.id.loadingView;
        DYLoadingView loadingView = (DYLoadingView) ViewBindings.findChildViewById(view, R.id.loadingView);
        if (loadingView != null) {
            missingId = R.id.swipeRecyclerView;
            SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(view,
                    R.id.swipeRecyclerView);
            if (swipeRecyclerView != null) {
                missingId = R.id.titleBar;
                View titleBarView = ViewBindings.findChildViewById(view, R.id.titleBar);
                if (titleBarView != null) {
                    // The title bar is an included layout, bound through its own TitleBarBinding.
                    TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
                    return new WatchHistoryBinding((LinearLayout) view, loadingView, swipeRecyclerView, titleBar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        binding.titleBar.titleView.setText(R.string.watch_history);

        // The span count of 3 matches the column count given to GridSpaceDecoration.
        binding.refreshLayout.setLayoutManager(new GridLayoutManager(context, 3));
        // The 10 dp spacing is converted to pixels before being handed to the decoration.
        binding.refreshLayout.recyclerView.addItemDecoration(new GridSpaceDecoration(3, DisplayUtils.dpToPx(10.0F), true));

        historyAdapter = new DramaCardAdapter(1);
        binding.refreshLayout.setAdapter(historyAdapter);

        loadHistory();
    }

    @Override
    public final void bindListeners() {
        binding.titleBar.backButton.setOnClickListener(new ViewClickListener(8, this));
        // Refresh and load-more go to ListCallback mode 12.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new ListCallback(12, this));
        historyAdapter.onItemClickListener = new SharedCallback(8, this);
    }

    public final void loadHistory() {
        page = 1;
        // This overwrites the inherited pageSize, so later pages also use 12 entries.
        pageSize = 12;
        binding.loadingView.show();
        HashMap<String, Object> params = new HashMap<>();
        // uid is read without a login check.
        params.put("uid", userSession.getUid());
        params.put("page", page);
        params.put("pageSize", pageSize);
        httpClient.request("https://www.shortvideo.example/api/history/list", params, new WatchHistoryFirstPageCallback(this));
    }
}
