// Stand-in for the short-drama SDK's IDPWidgetFactory (com.bytedance.sdk.dp); DPSdk.factory() gives one.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);

    void requestAllDramaByRecommend(int page, int count, DramaCallback callback);

    interface DramaCallback {
        /**
         * No request here ever reports an error.
         */
        void onError(int code, String msg);

        void onSuccess(List<DPDrama> list, Map<String, Object> map);
    }
}
