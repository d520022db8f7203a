// Stand-in for the short-drama SDK's DPWidgetDrawParams (com.bytedance.sdk.dp). Only the detail config (its
// enter delegate), the listener and the channel (customCategory) have an effect here; the display options
// are accepted and ignored.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {
    DPDramaDetailConfig detailConfig;
    IDPDrawListener listener;
    String category;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams drawContentType(int type) {
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        this.detailConfig = config;
        return this;
    }

    public DPWidgetDrawParams customCategory(String category) {
        this.category = category;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
