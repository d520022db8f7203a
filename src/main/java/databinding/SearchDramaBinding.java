/*
 * Holds the views of the search screen: back, delete-history and search controls, the keyword
 * EditText, the history LinearLayout with its TagFlowLayout of tags, an empty-state text and the
 * SwipeRecyclerView of results. The constructor stores the nine views as passed and does no lookup
 * or null check. The search control is typed as a TextView, not a Button, and getRoot returns the
 * LinearLayout root given.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elnenix.dayou.drama.component.SwipeRecyclerView;
import com.elnenix.dayou.drama.component.flowlayout.TagFlowLayout;

public final class SearchDramaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton btnBack;
    public final ImageButton btnDeleteHistory;
    public final TextView btnSearch;
    public final TextView emptyView;
    public final EditText etKeyword;
    public final LinearLayout historyLayout;
    public final TagFlowLayout historyTagFlow;
    public final SwipeRecyclerView swipeRecyclerView;

    public SearchDramaBinding(LinearLayout rootView, ImageButton btnBack, ImageButton btnDeleteHistory, TextView btnSearch, TextView emptyView, EditText etKeyword, LinearLayout historyLayout, TagFlowLayout historyTagFlow, SwipeRecyclerView swipeRecyclerView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDeleteHistory = btnDeleteHistory;
        this.btnSearch = btnSearch;
        this.emptyView = emptyView;
        this.etKeyword = etKeyword;
        this.historyLayout = historyLayout;
        this.historyTagFlow = historyTagFlow;
        this.swipeRecyclerView = swipeRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
