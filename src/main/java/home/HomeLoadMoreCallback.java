package home;

import app.callback.ApiCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
        var self = fragment;
        if (!self.isViewCreated) return;
        // page moves only on success, matching the page + 1 that HomeRefreshCallback requested.
        self.page++;
        self.binding.refreshLayout.finishLoadMore();
        var d = JsonUtils.fromJson(CommonResp.PageInfo.class, resp.getData());
        SmartRefreshLayout layout = self.binding.refreshLayout;
        boolean hasMore = d.hasMore();
        layout.setEnableLoadMore(hasMore);
        var list = JsonText.parseList(DramaInfo.class, d.getList());
        var listAdapter = self.listAdapter;
        // Appended after every current row, ads included; ads are not placed into new pages.
        listAdapter.insertItems(list, listAdapter.items.size());
    }

    @Override
    public final void onError(String error) {
        var self = fragment;
        if (!self.isViewCreated) return;
        self.binding.refreshLayout.finishLoadMore();
    }
}
