/*
 * Receives drama list results from the short-drama widget SDK, logs the extra map as JSON, and
 * uploads the list as JSON through an HttpClient.
 */
package app.common;

import android.util.Log;

import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.elnenix.dayou.drama.App;

import java.util.List;
import java.util.Map;

import callbacks.TypedCallback;
import http.HttpClient;
import json.JsonUtils;
import network.util.LogUtil;

/** 接收短剧加载回调 */
public final class DramaListener implements IDPWidgetFactory.DramaCallback {

    @Override
    public final void onSuccess(List list, Map map) {
        LogUtil.log(Log.VERBOSE, "CONTENT=".concat(JsonUtils.toJson(map)));
        String jsonStr = JsonUtils.toJson(list);
        // A new client is made for each result and bound to the application instance rather than
        // to any activity.
        HttpClient http = new HttpClient(App.getInstance());
        TypedCallback callback = new TypedCallback(18);
        http.saveDramaList(jsonStr, callback);
    }

    @Override
    public void onError(int i7, String msg) {
    }
}
