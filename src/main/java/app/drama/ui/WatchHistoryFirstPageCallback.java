/*
 * Loads the first page of watch history into WatchHistoryActivity. On success it ends the
 * pull-to-refresh and hides the loading view. It then sets the adapter's items to the parsed
 * DramaInfo list and enables load-more only if the page reports more. On error it only ends the
 * refresh and hides the loading view, and neither path does anything once the activity is
 * inactive.
 */
package app.drama.ui;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import databinding.WatchHistoryBinding;

import app.callback.ApiCallback;
import json.JsonUtils;

import java.util.ArrayList;
import json.JsonText;

public final class WatchHistoryFirstPageCallback implements ApiCallback {
    public final WatchHistoryActivity activity;

    public WatchHistoryFirstPageCallback(WatchHistoryActivity watchHistoryActivity) {
        this.activity = watchHistoryActivity;
    }

    @Override
    public final void onSuccess(CommonResp commonResp) {
        if (activity.isActive) {
            activity.binding.refreshLayout.finishRefresh();
            activity.binding.loadingView.hide();
            CommonResp.PageInfo pageInfo = JsonUtils.fromJson(CommonResp.PageInfo.class, commonResp.getData());
            ArrayList convertList = JsonText.parseList(DramaInfo.class, pageInfo.getList());
            // When hasMore() is false, load-more is turned off, so no further pages are requested
            // through the list.
            activity.binding.refreshLayout.setEnableLoadMore(pageInfo.hasMore());
            activity.historyAdapter.setItems(convertList);
        }
    }

    @Override
    public final void onError(String message) {
        if (activity.isActive) {
            ((WatchHistoryBinding) activity.binding).refreshLayout.finishRefresh();
            ((WatchHistoryBinding) activity.binding).loadingView.hide();
        }
    }
}
