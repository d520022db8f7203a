// Stand-in for the short-drama SDK's DPDramaDetailConfig (com.bytedance.sdk.dp). Only the listener and the
// enter delegate have an effect here; the layout options are accepted and ignored.
package com.bytedance.sdk.dp;

public final class DPDramaDetailConfig {
    IDPDramaListener listener;
    IDramaDetailEnterDelegate enterDelegate;

    private DPDramaDetailConfig() {
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig();
    }

    public DPDramaDetailConfig bottomOffset(int offset) {
        return this;
    }

    public DPDramaDetailConfig showCellularToast(boolean show) {
        return this;
    }

    public DPDramaDetailConfig hideMore(boolean hide) {
        return this;
    }

    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }

    public DPDramaDetailConfig setEnterDelegate(IDramaDetailEnterDelegate delegate) {
        this.enterDelegate = delegate;
        return this;
    }
}
