/*
 * Takes the reply to a first-page search. It parses the page wrapper from the reply data and swaps
 * the adapter's items for the parsed DramaInfo list. Load-more stays on only while the page
 * reports more results, and the empty view follows the new item count.
 */
package app.drama.ui;

import android.view.View;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;

import app.callback.ApiCallback;
import json.JsonUtils;
import json.JsonText;

/**
 * Handles the first page of a search: replaces the results and shows the empty view when none match.
 */
public final class SearchResultCallback implements ApiCallback {
    public final SearchDramaActivity activity;

    public SearchResultCallback(SearchDramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonResp resp) {
        // Does nothing once the activity has been destroyed, because its views may already be
        // gone.
        if (activity.isActive) {
            CommonResp.PageInfo pageInfo = JsonUtils.fromJson(CommonResp.PageInfo.class, resp.getData());
            // setItems copies the parsed list and replaces any earlier results, so a new search
            // never appends to the old one.
            activity.searchAdapter.setItems(JsonText.parseList(DramaInfo.class, pageInfo.getList()));
            activity.binding.swipeRecyclerView.setEnableLoadMore(pageInfo.hasMore());
            // The count is read after setItems, so it is the new page's count. For example, zero
            // matches shows the empty view.
            activity.binding.emptyView.setVisibility(activity.searchAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Errors are ignored, so the list and the empty view keep their previous state.
     */
    @Override
    public void onError(String message) {
    }
}
