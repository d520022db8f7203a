// Stand-in for the short-drama SDK's IDPDramaListener (com.bytedance.sdk.dp): player events of the detail
// widget and its lock gate (isNeedBlock, showAdIfNeeded, Callback.onDramaRewardArrived).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
        void onDramaRewardArrived();
    }

    public void onDPPageChange(int index, Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDurationChange(long current) {
    }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {
    }
}
