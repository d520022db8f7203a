/*
 * Serves the home screen as both its pull-to-refresh listener and the callback for the home
 * request. A refresh runs refreshData. A home reply stores the banner and recommend lists, resets
 * page to 1 and requests the first page for HomeDataCallback. Load more requests the page after
 * the current one for HomeLoadMoreCallback.
 */
package home;

import app.callback.ApiCallback;

import base.BaseFragment;

import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.HomeInfo;

import java.util.HashMap;

import json.JsonUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import toast.ToastUtil;

public final class HomeRefreshCallback implements OnRefreshLoadMoreListener, ApiCallback {
    public final HomeRecommendFragment fragment;

    public HomeRefreshCallback(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshData();
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // With page at 1, this requests page 2; page changes only when HomeLoadMoreCallback
        // succeeds.
        var curPage = fragment.page + 1;
        var params = new HashMap<String, Object>();
        params.put("page", curPage);
        params.put("pageSize", BaseFragment.pageSize);
        fragment.httpClient.request("https://www.drama-api.example/api/client/pageList", params, new HomeLoadMoreCallback(fragment));
    }

    @Override
    public final void onSuccess(CommonResp response) {
        if (!fragment.isViewCreated) return;
        var info = JsonUtils.fromJson(HomeInfo.class, response.getData());
        // These lists are shown only once HomeDataCallback handles the first-page reply.
        fragment.bannerList = info.top;
        fragment.recommendList = info.list;
        // 加载第一页的数据
        fragment.page = 1;
        var params = new HashMap<String, Object>();
        params.put("page", fragment.page);
        params.put("pageSize", BaseFragment.pageSize);
        fragment.httpClient.request("https://www.drama-api.example/api/client/pageList", params, new HomeDataCallback(fragment));
    }

    @Override
    public final void onError(String error) {
        if (!fragment.isViewCreated) return;
        // A failed home request hides the loading view and shows the error text; the refresh
        // header is not finished here.
        fragment.binding.loadingView.hide();
        ToastUtil.show(error);
    }
}
