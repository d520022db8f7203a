/*
 * Tag adapter for search history that passes the given list to HistoryTagAdapter and keeps a
 * reference to its search activity.
 */
package app.drama.ui;

import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import tags.HistoryTagAdapter;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends HistoryTagAdapter {
    public final SearchDramaActivity activity;

    public SearchHistoryAdapter(SearchDramaActivity  activity, ArrayList historyList) {
        super(historyList);
        this.activity = activity;
    }
}
