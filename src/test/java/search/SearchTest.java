/*
 * Exercises SearchDramaActivity with keywords sent to /api/client/pageList on the test server,
 * checking the result list, paging and the stored search history. The history is a JSON list under
 * "search_key" in the store opened by new UserSession(2). saveHistory writes it before open builds
 * the activity, which turns it into historyTagFlow chips. In these tests each search trims the
 * keyword, moves it to the front of historyList, keeps at most ten entries and writes the list
 * back.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import databinding.SearchDramaBinding;
import databinding.SearchItemBinding;
import json.JsonUtils;
import session.UserSession;
import testing.BackendTestBase;
import base.BindingViewHolder;

/** The search screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends BackendTestBase {

    @Test
    public void keywordSearchListsMatchesAndPutsTheKeywordFirst() {
        // Ten keywords k0 to k9 fill the history to its limit, so the next search has to drop the
        // oldest.
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            stored.add("k" + i);
        }
        saveHistory(stored);
        SearchDramaActivity activity = open();
        SearchDramaBinding binding = activity.binding;
        assertEquals(10, binding.historyTagFlow.getChildCount());

        // The spaces around the keyword are trimmed both in the request and in the history entry.
        binding.etKeyword.setText(" 城 ");
        binding.btnSearch.performClick();
        until(() -> activity.searchAdapter.getItemCount() == 3);
        assertEquals(Arrays.asList("1002", "1008", "1015"), vids(activity));
        assertEquals("城", server.lastParams("/api/client/pageList").get("keyword"));
        assertEquals(View.VISIBLE, binding.swipeRecyclerView.getVisibility());
        assertEquals(View.GONE, binding.historyLayout.getVisibility());
        BindingViewHolder holder = bound(activity.searchAdapter, activity.binding.swipeRecyclerView.recyclerView, 0);
        SearchItemBinding row = (SearchItemBinding) holder.binding;
        assertEquals("城市之光", row.itemTitle.getText().toString());
        assertEquals("48", row.itemEpisode.getText().toString());
        // The new keyword goes first and k9 falls off, so the list stays at 10 and ends with k8.
        assertEquals(10, activity.historyList.size());
        assertEquals("城", activity.historyList.get(0));
        assertEquals("k8", activity.historyList.get(9));

        // The keyboard's search action; no match shows the empty view.
        binding.etKeyword.setText("无此剧");
        binding.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.searchAdapter.getItemCount());
        // Another search drops k8 in turn, so the list starts with the new keyword, then the
        // previous one, then k0.
        assertEquals(Arrays.asList("无此剧", "城", "k0"), activity.historyList.subList(0, 3));

        // The history is stored: a new search screen shows it, newest first.
        assertEquals(JsonUtils.toJson(activity.historyList), new UserSession(2).kv.get("", "search_key"));
        SearchDramaActivity again = open();
        assertEquals(View.VISIBLE, again.binding.historyLayout.getVisibility());
        assertEquals(10, again.binding.historyTagFlow.getChildCount());
        assertEquals("无此剧", ((TextView) again.binding.historyTagFlow.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchResultsLoadMore() {
        SearchDramaActivity activity = open();
        activity.binding.etKeyword.setText("的");
        activity.binding.btnSearch.performClick();
        until(() -> activity.searchAdapter.getItemCount() == 10);
        SmartRefreshLayout refreshLayout = activity.binding.swipeRecyclerView.refreshLayout;
        assertTrue(loadMore(refreshLayout));
        until(() -> activity.searchAdapter.getItemCount() == 16);
        assertEquals(2, activity.page);
        assertEquals("2", server.lastParams("/api/client/pageList").get("page"));
        assertEquals("的", server.lastParams("/api/client/pageList").get("keyword"));
        assertEquals("1003", vids(activity).get(0));
        assertEquals("1020", vids(activity).get(15));
        assertFalse(loadMore(refreshLayout));
    }

    @Test
    public void chipSearchesItsKeywordAndClearEmptiesTheHistory() {
        saveHistory(Arrays.asList("城", "夜"));
        SearchDramaActivity activity = open();
        SearchDramaBinding binding = activity.binding;
        assertEquals(View.VISIBLE, binding.historyLayout.getVisibility());
        assertEquals(2, binding.historyTagFlow.getChildCount());

        binding.historyTagFlow.getChildAt(1).performClick();
        until(() -> activity.searchAdapter.getItemCount() == 2);
        assertEquals(Arrays.asList("1012", "1017"), vids(activity));
        assertEquals("夜", server.lastParams("/api/client/pageList").get("keyword"));
        assertEquals(Arrays.asList("夜", "城"), activity.historyList);
        assertEquals("夜", ((TextView) binding.historyTagFlow.getChildAt(0)).getText().toString());

        // Clearing the box brings the history back; the clear button empties it.
        binding.etKeyword.setText("a");
        binding.etKeyword.setText("");
        assertEquals(View.VISIBLE, binding.historyLayout.getVisibility());
        assertEquals(View.GONE, binding.swipeRecyclerView.getVisibility());
        // Clearing writes an empty string under search_key, so a new screen opened afterwards
        // shows no history block.
        binding.btnDeleteHistory.performClick();
        assertEquals(View.GONE, binding.historyLayout.getVisibility());
        assertEquals(0, binding.historyTagFlow.getChildCount());
        assertEquals("", new UserSession(2).kv.get("", "search_key"));
        assertEquals(View.GONE, open().binding.historyLayout.getVisibility());
    }

    /**
     * Writes the JSON list that the activity reads when it is created, so it must be called before
     * open.
     */
    private static void saveHistory(List<String> keywords) {
        new UserSession(2).kv.put(JsonUtils.toJson(keywords), "search_key");
    }

    private static SearchDramaActivity open() {
        return Robolectric.buildActivity(SearchDramaActivity.class).setup().get();
    }

    /**
     * Collects the vid of each adapter item in list order, to compare with the server's matches.
     */
    private static List<String> vids(SearchDramaActivity activity) {
        List<String> vids = new ArrayList<>();
        for (Object item : activity.searchAdapter.items) {
            vids.add(((DramaInfo) item).vid);
        }
        return vids;
    }
}
