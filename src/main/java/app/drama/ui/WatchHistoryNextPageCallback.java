/*
 * Appends a later page of watch history to WatchHistoryActivity's adapter. On success it advances
 * the page counter, ends the load-more spinner and parses the DramaInfo list. It then sets
 * load-more from the page's hasMore flag and inserts the items after the current ones. On error it
 * only ends load-more, so the page counter advances on success alone.
 */
package app.drama.ui;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import databinding.WatchHistoryBinding;
import drama.adapter.DramaCardAdapter;

import app.callback.ApiCallback;
import json.JsonUtils;

import java.util.List;
import json.JsonText;

public final class WatchHistoryNextPageCallback implements ApiCallback {
    public final WatchHistoryActivity activity;

    public WatchHistoryNextPageCallback(WatchHistoryActivity watchHistoryActivity) {
        this.activity = watchHistoryActivity;
    }

    @Override
    public final void onSuccess(CommonResp commonResp) {
        if (activity.isActive) {
            // page grows only when a response succeeds while the activity is active.
            activity.page++;
            activity.binding.refreshLayout.finishLoadMore();
            CommonResp.PageInfo pageInfo = JsonUtils.fromJson(CommonResp.PageInfo.class, commonResp.getData());
            List convertList = JsonText.parseList(DramaInfo.class, pageInfo.getList());
            activity.binding.refreshLayout.setEnableLoadMore(pageInfo.hasMore());
            DramaCardAdapter adapter = activity.historyAdapter;
            // Inserting at getItemCount() appends the new items. For example, 20 existing items
            // and 10 new ones go to positions 20 to 29, and the adapter is told that range was
            // inserted and changed.
            int itemCount = adapter.getItemCount();
            adapter.items.addAll(itemCount, convertList);
            adapter.notifyItemRangeInserted(itemCount, convertList.size());
            adapter.notifyItemRangeChanged(itemCount, convertList.size());
        }
    }

    @Override
    public final void onError(String message) {
        if (activity.isActive) {
            ((WatchHistoryBinding) activity.binding).refreshLayout.finishLoadMore();
        }
    }
}
