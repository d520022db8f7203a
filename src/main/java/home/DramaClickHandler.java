/*
 * Routes clicks on home screen dramas to the drama page by putting the item's vid into a bundle
 * and passing it to NavigationUtils.open with the fragment's context and child fragment manager.
 */
package home;

import android.os.Bundle;

import app.callback.VarargsAction;

import com.elnenix.dayou.drama.model.DramaInfo;
import com.elnenix.dayou.drama.ui.user.MemberPurchaseActivity;

import navigation.NavigationUtils;

public final class DramaClickHandler implements VarargsAction {
    public final int type;
    public final HomeRecommendFragment fragment;

    public DramaClickHandler(HomeRecommendFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void invoke(Object[] args) {
        // Type 0 (recommend cards) and every other type, such as 1 for the list and 2 for banners,
        // take the same path; args[0] must be a DramaInfo.
        switch (type) {
            case 0: {
                DramaInfo obj = (DramaInfo) args[0];
                var bundle = new Bundle();
                bundle.putString("vid", obj.vid);
                NavigationUtils.open(bundle, fragment.context, fragment.getChildFragmentManager());
                return;
            }
            default: {
                DramaInfo obj = (DramaInfo) args[0];
                var bundle = new Bundle();
                bundle.putString("vid", obj.vid);
                NavigationUtils.open(bundle, fragment.context, fragment.getChildFragmentManager());
                return;
            }
        }
    }

    public final void onAction(int action, Object[] args) {
        // Action 1 opens the membership purchase screen; any other action uses args[0].toString()
        // as the vid.
        if (action == 1) {
            fragment.openActivity(MemberPurchaseActivity.class);
        } else {
            var bundle = new Bundle();
            bundle.putString("vid", args[0].toString());
            NavigationUtils.open(bundle, fragment.context, fragment.getChildFragmentManager());
        }
    }
}
