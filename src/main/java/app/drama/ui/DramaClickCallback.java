/*
 * Callback for the search activity that navigates to a drama: the first argument must be a
 * DramaInfo, and its vid is put into a Bundle under "vid" and passed to NavigationUtils.open with
 * the activity's context and fragment manager.
 */
package app.drama.ui;

import android.os.Bundle;

import app.callback.VarargsAction;
import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.drama.SearchDramaActivity;
import navigation.NavigationUtils;

public final class DramaClickCallback implements VarargsAction {
    public final SearchDramaActivity activity;

    public DramaClickCallback(SearchDramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Object[] args) {
        DramaInfo dramaInfo = (DramaInfo) args[0];
        Bundle params = new Bundle();
        params.putString("vid", dramaInfo.vid);
        NavigationUtils.open(params, activity.context, activity.getSupportFragmentManager());
    }
}
