// Stand-in for the short-drama SDK's IDramaDetailEnterDelegate (com.bytedance.sdk.dp): called when a drama
// of the draw widget is tapped.
package com.bytedance.sdk.dp;

import android.content.Context;

public interface IDramaDetailEnterDelegate {
    void onEnter(Context context, DPDrama drama, int index);
}
