/*
 * Handles several clicks on the search screen with one listener class, choosing the behaviour from
 * the mode fixed at construction: 0 goes back, 1 searches with the trimmed keyword, and any other
 * value clears the search history.
 */
package app.drama.ui;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import tags.HistoryTagAdapter;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchDramaActivity activity;

    public SearchClickListener(SearchDramaActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:{
                activity.onBackPressed();
                break;
            }
            case 1:{
                // Blank or whitespace-only input does nothing; otherwise the trimmed text becomes
                // the activity's keyword before search() runs.
                if (!TextUtils.isEmpty(activity.binding.etKeyword.getText().toString().trim())) {
                    activity.keyword = activity.binding.etKeyword.getText().toString().trim();
                    activity.search();
                }
                break;
            }
            default:{
                // 清空搜索历史
                MMKV.mmkvWithID(activity.userSession.kv.mmapId).removeValueForKey("search_key");
                activity.historyList.clear();
                activity.binding.historyLayout.setVisibility(View.GONE);
                HistoryTagAdapter adapter = activity.historyTagAdapter;
                // The stored key, the in-memory list and the layout are cleared first, then the
                // adapter is pointed at the emptied list and refreshed, so it shows no tags.
                adapter.data = activity.historyList;
                adapter.notifyDataChanged();
                break;
            }
        }
    }
}
