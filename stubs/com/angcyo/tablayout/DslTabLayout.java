// Stand-in for com.angcyo.tablayout.DslTabLayout (not served): the app uses it only as a layout view, so it is
// a plain horizontal LinearLayout.
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DslTabLayout extends LinearLayout {
    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
