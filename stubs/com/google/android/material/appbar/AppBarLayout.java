// Stand-in for Material's AppBarLayout (not on the build path): SmartRefreshLayout's DesignUtil names it
// (its listener must resolve when the class is verified); the app has no app bar, so it is never built.
// No child scrolls with it here, so its scroll range is 0 and its offset never changes.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public final int getTotalScrollRange() {
        return 0;
    }
}
