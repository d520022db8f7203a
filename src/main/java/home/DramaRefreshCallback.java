/*
 * Handles the reply to a first-page request for a drama list. It ends the pull-to-refresh spinner,
 * replaces all adapter items with the parsed dramas, and enables load more only when the page info
 * says more pages exist.
 */
package home;

import app.callback.ApiCallback;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;

import json.JsonUtils;
import json.JsonText;

public final class DramaRefreshCallback implements ApiCallback {
    public final DramaListFragment fragment;

    public DramaRefreshCallback(DramaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(CommonResp response) {
        if (!fragment.isViewCreated) return;
        fragment.binding.swipeRecyclerView.finishRefresh();
        var pages = JsonUtils.fromJson(CommonResp.PageInfo.class, response.getData());
        var adapter = fragment.adapter;
        var list = JsonText.parseList(DramaInfo.class, pages.getList());
        fragment.binding.swipeRecyclerView.setEnableLoadMore(pages.hasMore());
        adapter.setItems(list);
    }

    @Override
    public final void onError(String error) {
        // On failure only the spinner is stopped; the current items are kept.
        if (!fragment.isViewCreated) return;
        fragment.binding.swipeRecyclerView.finishRefresh();
    }
}
