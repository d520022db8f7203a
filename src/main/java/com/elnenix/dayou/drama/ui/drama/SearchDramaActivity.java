/*
 * A search screen with keyword entry, saved history chips and a paged result list. The history is
 * a JSON list of strings stored under "search_key" in the session's key-value store. initData sets
 * up the result list, loads that history and shows the history panel only when the list is
 * non-empty. search() moves the keyword to the front of the history, keeping at most 10 entries,
 * saves it and hides the panel. It then requests page 1 of results, which SearchResultCallback
 * handles. Back, text changes, the editor action, the search button, chip taps, history deletion
 * and load-more are wired in bindListeners.
 */
package com.elnenix.dayou.drama.ui.drama;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.PostedTask;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import session.UserSession;

import json.JsonText;
import com.happycat.guangxidl.R;
import com.tencent.mmkv.MMKV;
import com.elnenix.dayou.drama.common.base.BaseActivity;
import com.elnenix.dayou.drama.component.SwipeRecyclerView;
import com.elnenix.dayou.drama.component.flowlayout.TagFlowLayout;

import decoration.SearchItemDecoration;

import databinding.SearchDramaBinding;

import java.util.ArrayList;
import java.util.HashMap;

import app.drama.ui.DramaClickCallback;
import app.drama.ui.SearchHistoryAdapter;
import app.drama.ui.SearchClickListener;
import app.drama.ui.SearchEditorActionListener;
import app.drama.ui.SearchResultCallback;
import app.drama.ui.SearchTextWatcher;

import network.util.NetworkUtils;

import support.ListCallback;

import drama.adapter.HomeSearchAdapter;

import json.JsonUtils;

public class SearchDramaActivity extends BaseActivity<SearchDramaBinding> {
    /**
     * Its kv store holds the search history read in initData and written in search().
     */
    public final UserSession userSession = new UserSession(2);

    /**
     * Starts empty. A search with an empty keyword skips the history update but still sends the
     * request.
     */
    public String keyword = "";
    public HomeSearchAdapter searchAdapter;
    public int page = 1;

    public ArrayList<String> historyList = new ArrayList<>();
    /**
     * The adapter starts with this list, but historyList can be replaced later, so adapter.data is
     * reassigned each time the list changes.
     */
    public final SearchHistoryAdapter historyTagAdapter = new SearchHistoryAdapter(this, historyList);

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_search_drama, null, false);
        // 记录当前查找的控件 ID，缺失时用于报错
        int missingId = R.id.btn_back;
        ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_back);
        if (btnBack != null) {
            missingId = R.id.btn_delete_history;
            ImageButton btnDeleteHistory = (ImageButton) ViewBindings.findChildViewById(view, R.id.btn_delete_history);
            if (btnDeleteHistory != null) {
                missingId = R.id.btn_search;
                TextView btnSearch = (TextView) ViewBindings.findChildViewById(view, R.id.btn_search);
                if (btnSearch != null) {
                    missingId = R.id.emptyView;
                    TextView emptyView = (TextView) ViewBindings.findChildViewById(view, R.id.emptyView);
                    if (emptyView != null) {
                        missingId = R.id.et_keyword;
                        EditText etKeyword = (EditText) ViewBindings.findChildViewById(view, R.id.et_keyword);
                        if (etKeyword != null) {
                            missingId = R.id.historyLayout;
                            LinearLayout historyLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                    R.id.historyLayout);
                            if (historyLayout != null) {
                                missingId = R.id.historyTagFlow;
                                TagFlowLayout historyTagFlow = (TagFlowLayout) ViewBindings.findChildViewById(view,
                                        R.id.historyTagFlow);
                                if (historyTagFlow != null) {
                                    missingId = R.id.swipeRecyclerView;
                                    SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) ViewBindings
                                            .findChildViewById(view, R.id.swipeRecyclerView);
                                    if (swipeRecyclerView != null) {
                                        return new SearchDramaBinding((LinearLayout) view, btnBack, btnDeleteHistory,
                                                btnSearch, emptyView, etKeyword, historyLayout, historyTagFlow,
                                                swipeRecyclerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // PostedTask mode 5 runs on the keyword box 50 ms after posting, not during setup.
        binding.etKeyword.postDelayed(new PostedTask(5, this), 50L);

        // 初始化RecyclerView和分割线
        binding.swipeRecyclerView.setEnableRefresh(false);
        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.swipeRecyclerView.recyclerView.addItemDecoration(new SearchItemDecoration());
        searchAdapter = new HomeSearchAdapter();
        binding.swipeRecyclerView.setAdapter(searchAdapter);

        binding.historyTagFlow.setAdapter(historyTagAdapter);

        // A null or empty stored value leaves the history panel hidden.
        String historyJson = (String) userSession.kv.get("", "search_key");
        if (historyJson != null && !historyJson.isEmpty()) {
            // Replaces historyList with the parsed list, which the adapter only receives below
            // when it is non-empty.
            historyList = JsonText.parseList(String.class, historyJson);
            if (historyList.size() > 0) {
                binding.historyLayout.setVisibility(View.VISIBLE);
                historyTagAdapter.data = historyList;
                historyTagAdapter.notifyDataChanged();
            } else {
                binding.historyLayout.setVisibility(View.GONE);
            }
        } else {
            binding.historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden before the activity goes back.
        NetworkUtils.hideKeyboard(binding.etKeyword, context);
        super.onBackPressed();
    }

    @Override
    public final void bindListeners() {
        // 返回按钮
        binding.btnBack.setOnClickListener(new SearchClickListener(this, 0));

        // 搜索框文本变化
        binding.etKeyword.addTextChangedListener(new SearchTextWatcher(this));
        binding.etKeyword.setOnEditorActionListener(new SearchEditorActionListener(this));

        // 搜索按钮
        binding.btnSearch.setOnClickListener(new SearchClickListener(this, 1));

        // Result item taps go to DramaClickCallback.
        searchAdapter.onItemClickListener = new DramaClickCallback(this);

        // A history chip holds a keyword: it is searched again.
        binding.historyTagFlow.setOnTagClickListener(args -> { keyword = (String) args[0]; search(); });

        // 删除历史搜索
        binding.btnDeleteHistory.setOnClickListener(new SearchClickListener(this, 2));

        binding.swipeRecyclerView.setOnRefreshLoadMoreListener(new ListCallback(10, this));
    }

    public final void search() {
        // A new search always starts again at the first page.
        page = 1;
        String key = keyword;
        if (!TextUtils.isEmpty(key)) {
            // 最新关键词置顶，最多保留 10 条
            historyList.remove(key);
            historyList.add(0, key);
            if (historyList.size() > 10) historyList.remove(historyList.size() - 1);
            // The old value is removed from the store by its mmap id before the new JSON is
            // written.
            MMKV.mmkvWithID(userSession.kv.mmapId).removeValueForKey("search_key");
            String jsonStr = JsonUtils.toJson(historyList);
            userSession.kv.put(jsonStr, "search_key");

            historyTagAdapter.data = historyList;
            historyTagAdapter.notifyDataChanged();
        }

        NetworkUtils.hideKeyboard(binding.etKeyword, context);
        // Results replace the history panel until the screen is reopened.
        binding.historyLayout.setVisibility(View.GONE);
        binding.swipeRecyclerView.setVisibility(View.VISIBLE);

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // pageSize comes from the base activity.
        params.put("pageSize", pageSize);
        params.put("keyword", keyword);
        httpClient.request("https://www.shortvideo.example/api/client/pageList", params, new SearchResultCallback(this));
    }
}
