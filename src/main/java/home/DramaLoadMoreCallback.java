/*
 * Handles the reply to a next-page request for a drama list. It ends the load-more spinner,
 * appends the new dramas after the current items, and turns load more on or off from the page
 * info.
 */
package home;

import app.callback.ApiCallback;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;

import json.JsonUtils;
import json.JsonText;

public final class DramaLoadMoreCallback implements ApiCallback {
    public final DramaListFragment fragment;

    public DramaLoadMoreCallback(DramaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(CommonResp response) {
        // Replies that arrive after the view is gone are dropped, so the binding is never touched.
        if (!fragment.isViewCreated) return;
        // The page counter advances only on success; a failed request leaves it unchanged.
        fragment.page++;
        fragment.binding.swipeRecyclerView.finishLoadMore();
        var pages = JsonUtils.fromJson(CommonResp.PageInfo.class, response.getData());
        fragment.binding.swipeRecyclerView.setEnableLoadMore(pages.hasMore());
        var list = JsonText.parseList(DramaInfo.class, pages.getList());
        var adapter = fragment.adapter;
        adapter.insertItems(list, adapter.items.size());
    }

    @Override
    public final void onError(String error) {
        if (!fragment.isViewCreated) return;
        fragment.binding.swipeRecyclerView.finishLoadMore();
    }
}
