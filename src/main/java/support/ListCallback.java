/*
 * Dispatches on kind so one class serves several screens: onSuccess and onError handle server
 * replies for paywalls, search paging, home categories and logout, while onRefresh and onLoadMore
 * start page requests through each target's HttpClient.request. target is cast to the type its
 * kind expects, so a kind paired with the wrong target fails with ClassCastException. For search,
 * the page counter advances only in onSuccess, so a failed load-more asks for the same page again.
 */
package support;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.callback.ApiCallback;
import app.common.DisplayUtils;
import app.dialog.LoadingDialog;
import app.drama.ui.GuidePurchaseDialog;
import app.drama.ui.GuideUnlockDialog;
import app.drama.ui.PaidContentDialog;
import app.drama.ui.WatchHistoryNextPageCallback;

import base.BaseFragment;

import json.JsonText;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import com.elnenix.dayou.drama.ui.drama.WatchHistoryActivity;
import com.elnenix.dayou.drama.ui.setting.SettingActivity;
import com.happycat.guangxidl.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import drama.adapter.DramaPagerAdapter;

import home.AdLoadCallback;
import home.DramaListFragment;
import home.DramaLoadMoreCallback;
import home.DramaRefreshCallback;
import home.HomeRecommendFragment;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonUtils;

import session.UserSession;

import toast.ToastUtil;

/**
 * Request reply and refresh listener by kind: 10 the load-more (and its reply) of search results
 * (SearchDramaActivity), 12 the refresh and load-more of the watch history (WatchHistoryActivity),
 * 8, 9 and 11 the unlock_times reply of the paywall dialogs (PaidContentDialog, GuidePurchaseDialog,
 * GuideUnlockDialog), 13 the refresh and load-more of a category list (DramaListFragment), 14 the
 * category (allType) reply of app.ui.HomeFragment, 16 the logout reply of SettingActivity.
 */
public final class ListCallback implements ApiCallback, OnRefreshLoadMoreListener {
    /**
     * Selects the branch in every method; a kind with no case in a method does nothing there.
     */
    public final int kind;
    /**
     * The screen or dialog the kind acts on; each branch casts it to its own type.
     */
    public final Object target;

    public ListCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(CommonResp response) {
        // Kinds 12 and 13 have no case here: their load-more and category refresh requests are
        // sent with other reply objects.
        switch (kind) {
            case 8:
            case 9:
            case 11: {
                // Unlocks left (unlock_times): the paywall closes and its callback loads the reward ad.
                var callback = kind == 8 ? ((PaidContentDialog) target).callback
                        : kind == 9 ? ((GuidePurchaseDialog) target).callback : ((GuideUnlockDialog) target).callback;
                callback.onConfirm(2);
                ((DialogFragment) target).dismiss();
                break;
            }
            case 10: {
                // The next page of search results, appended.
                var activity = (SearchDramaActivity) target;
                // The reply can arrive after the screen is no longer active; returning leaves its
                // views and page untouched.
                if (!activity.isActive) return;
                // page rises only here: from page 3 the load-more asks for 4 and page becomes 4;
                // after a failure it stays 3 and the next pull asks for 4 again.
                activity.page++;
                activity.binding.swipeRecyclerView.finishLoadMore();
                var pageInfo = JsonUtils.fromJson(CommonResp.PageInfo.class, response.getData());
                // Turns off further load-more once the reply says there is no next page.
                activity.binding.swipeRecyclerView.setEnableLoadMore(pageInfo.hasMore());
                // Inserting at the current item count appends after the rows already shown.
                activity.searchAdapter.insertItems(JsonText.parseList(DramaInfo.class, pageInfo.getList()), activity.searchAdapter.getItemCount());
                break;
            }
            case 14: {
                // The recommend page first, then one list page per category, each with its tab.
                var fragment = (app.ui.HomeFragment) target;
                // Returns before any use of binding while isViewCreated is false.
                if (!fragment.isViewCreated) return;
                var binding = fragment.binding;
                binding.loadingView.hide();
                var pageInfo = JsonUtils.fromJson(CommonResp.PageInfo.class, response.getData());
                // The list holds plain strings, each a category name used both as the page
                // argument and as the tab title.
                fragment.categories = JsonText.parseList(String.class, pageInfo.getList());
                var pages = new ArrayList<Fragment>();
                var titles = new ArrayList<String>();
                // Index 0 is the recommend page, so category i sits at index i+1 in both pages and
                // titles; with categories A and B there are three tabs, and tapping B selects item
                // 2.
                pages.add(new HomeRecommendFragment());
                titles.add(fragment.getString(R.string.tab_recommend));
                for (Object category : fragment.categories) {
                    var page = new DramaListFragment();
                    var args = new Bundle();
                    args.putString("Category", (String) category);
                    page.setArguments(args);
                    pages.add(page);
                    titles.add((String) category);
                }
                // Clearing first keeps a second category reply from adding a second row of tabs.
                binding.tabLayout.removeAllViews();
                for (var i = 0; i < titles.size(); i++) {
                    var tab = new TextView(fragment.context);
                    tab.setText(titles.get(i));
                    // setPadding takes pixels, so the tab spacing is 24 px on every screen
                    // density.
                    tab.setPadding(24, 0, 24, 0);
                    tab.setGravity(android.view.Gravity.CENTER);
                    // A per-iteration copy, because the lambda can capture only an effectively
                    // final variable.
                    var index = i;
                    tab.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                    binding.tabLayout.addView(tab);
                }
                // A new adapter replaces any earlier one; the pages are held by the fragment's
                // child FragmentManager.
                binding.viewPager.setAdapter(new DramaPagerAdapter(fragment.getChildFragmentManager(), pages));
                break;
            }
            case 16: {
                // Logged out on the server: the account is cleared and the settings close.
                var setting = (SettingActivity) target;
                LoadingDialog.dismissLoading();
                // Null clears the stored account, so isLoggedIn turns false and getUid returns 0.
                setting.userSession.setUserInfo(null);
                setting.finish();
                break;
            }
        }
    }

    @Override
    public void onError(String message) {
        switch (kind) {
            case 8:
            case 9:
            case 11:
                // None left: the server's message; the paywall stays.
                ToastUtil.show(message);
                break;
            case 10: {
                var activity = (SearchDramaActivity) target;
                // Stops the load-more footer; page is not raised, so the next pull repeats the
                // same page.
                if (activity.isActive) activity.binding.swipeRecyclerView.finishLoadMore();
                break;
            }
            case 14: {
                var fragment = (app.ui.HomeFragment) target;
                // The same guard as in onSuccess: no view, no toast or loading change.
                if (!fragment.isViewCreated) return;
                fragment.binding.loadingView.hide();
                ToastUtil.show(message);
                break;
            }
            case 16:
                // The loading dialog closes on both outcomes; on failure the account stays stored
                // and the settings stay open.
                LoadingDialog.dismissLoading();
                ToastUtil.show(message);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (kind) {
            case 12:
                ((WatchHistoryActivity) target).loadHistory();
                break;
            case 13: {
                // Page 1 of the category, with fresh feed ads when ads are on.
                var fragment = (DramaListFragment) target;
                // Reset to 1 before the request, matching the page asked for below.
                fragment.page = 1;
                // Old feed ads are destroyed before any new ones load, whether or not ads are
                // still on.
                fragment.destroyAds();
                // Reads ad_switch from the stored config; a missing or unparsable config counts as
                // ads off.
                if (new UserSession(1).isAdEnabled()) {
                    var adNative = TTAdSdk.getAdManager().createAdNative(fragment.context);
                    // Asks for three express ads at the screen width in dp; AdLoadCallback
                    // receives them for this fragment.
                    adNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setExpressViewAcceptedSize(DisplayUtils.getScreenWidthDp(fragment.activity), 0.0F).setAdCount(3).build(), new AdLoadCallback(fragment));
                }
                // HttpClient.request posts the params as a form, first fetching the token or
                // config when either is not stored yet.
                fragment.httpClient.request("https://www.drama-api.example/api/client/pageList", pageParams(fragment, 1), new DramaRefreshCallback(fragment));
                break;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (kind) {
            case 10: {
                // ListCallback(10) itself takes the reply (onSuccess above).
                var activity = (SearchDramaActivity) target;
                var params = new HashMap<String, Object>();
                // Asks for the page after the current one without raising page; this object's
                // onSuccess raises it when the reply arrives.
                params.put("page", activity.page + 1);
                params.put("pageSize", activity.pageSize);
                params.put("keyword", activity.keyword);
                // Passing this makes the same kind-10 instance handle the reply in onSuccess and
                // onError.
                activity.httpClient.request("https://www.shortvideo.example/api/client/pageList", params, this);
                break;
            }
            case 12: {
                // WatchHistoryNextPageCallback raises page once the next page arrives.
                var activity = (WatchHistoryActivity) target;
                var params = new HashMap<String, Object>();
                // getUid gives 0 when no account is stored.
                params.put("uid", activity.userSession.getUid());
                params.put("page", activity.page + 1);
                params.put("pageSize", activity.pageSize);
                activity.httpClient.request("https://www.shortvideo.example/api/history/list", params, new WatchHistoryNextPageCallback(activity));
                break;
            }
            case 13: {
                // DramaLoadMoreCallback raises page once the next page arrives.
                var fragment = (DramaListFragment) target;
                // fragment.page is left as it is here, so the page requested is always one past
                // the last counted page.
                fragment.httpClient.request("https://www.drama-api.example/api/client/pageList", pageParams(fragment, fragment.page + 1), new DramaLoadMoreCallback(fragment));
                break;
            }
        }
    }

    /**
     * Shared by refresh and load-more, so both send the same pageSize and category and differ only
     * in page.
     */
    private static HashMap<String, Object> pageParams(DramaListFragment fragment, int page) {
        var params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("pageSize", BaseFragment.pageSize);
        params.put("category", fragment.category);
        return params;
    }
}
