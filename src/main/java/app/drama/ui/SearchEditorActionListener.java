/*
 * Starts a search from the keyboard's search action: the keyboard is hidden, and a non-blank
 * trimmed query becomes the activity's keyword before search() runs.
 */
package app.drama.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;

import network.util.NetworkUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchDramaActivity activity;

    public SearchEditorActionListener(SearchDramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            NetworkUtils.hideKeyboard(activity.binding.etKeyword,
                    activity.context);
            if(!TextUtils.isEmpty(v.getText().toString().trim())){
                activity.keyword=v.getText().toString().trim();
                activity.search();
            }
            // The search action is consumed even when the input is blank; any other action returns
            // false, so default handling continues.
            return true;
        }
        return false;
    }
}
