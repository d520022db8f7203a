// Stand-in for the short-drama SDK's IDPDrawListener (com.bytedance.sdk.dp): events of the draw (feed) widget.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPVideoPause(Map<String, Object> map) {
    }
}
