/*
 * Handles the reply to a next-page request on the home screen. It ends the load-more spinner,
 * appends the parsed dramas after every current row (ads included), and turns load more on or off
 * from the page info.
 */
package home;

import app.callback.ApiCallback;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;

import json.JsonUtils;
import json.JsonText;

public final class HomeLoadMoreCallback implements ApiCallback {
    public final HomeRecommendFragment fragment;

    public HomeLoadMoreCallback(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(CommonResp resp) {
        if (!fragment.isViewCreated) return;
        // Advanced only on success, so after a failure HomeRefreshCallback asks for the same next
        // page again.
        fragment.page++;
        fragment.binding.refreshLayout.finishLoadMore();
        var pages = JsonUtils.fromJson(CommonResp.PageInfo.class, resp.getData());
        fragment.binding.refreshLayout.setEnableLoadMore(pages.hasMore());
        var list = JsonText.parseList(DramaInfo.class, pages.getList());
        var listAdapter = fragment.listAdapter;
        listAdapter.insertItems(list, listAdapter.items.size());
    }

    @Override
    public final void onError(String error) {
        if (!fragment.isViewCreated) return;
        fragment.binding.refreshLayout.finishLoadMore();
    }
}
