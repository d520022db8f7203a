// Stand-in for the short-drama SDK's DPWidgetDramaDetailParams (com.bytedance.sdk.dp): which drama and
// episode the detail (player) widget opens.
package com.bytedance.sdk.dp;

public final class DPWidgetDramaDetailParams {
    DPDramaDetailConfig detailConfig;
    long id;
    int index;

    public enum DPDramaEnterFrom {
        DEFAULT
    }

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        this.detailConfig = config;
        return this;
    }

    public DPWidgetDramaDetailParams id(long id) {
        this.id = id;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    /**
     * The entry source is ignored here.
     */
    public DPWidgetDramaDetailParams from(DPDramaEnterFrom from) {
        return this;
    }
}
