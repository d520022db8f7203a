/*
 * Watches the search box. Only afterTextChanged acts, and only when the text becomes empty: it
 * hides the result list and the empty view and then decides whether the history shows.
 */
package app.drama.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;

/**
 * When the search box is cleared, the results give way to the keyword history again (if any).
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchDramaActivity activity;

    public SearchTextWatcher(SearchDramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text leaves every view as it is; showing results is left to the search
        // request.
        if (s.length() == 0) {
            activity.binding.swipeRecyclerView.setVisibility(View.GONE);
            activity.binding.emptyView.setVisibility(View.GONE);
            // When historyList is empty the history panel stays hidden as well, so a cleared box
            // shows none of the three views.
            activity.binding.historyLayout.setVisibility(activity.historyList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
