/*
 * Saves the data of a successful response into the HTTP client's user session, then replays the
 * original GET or POST request. The wrapped callback never sees this response: it gets either the
 * replayed request's outcome or this request's error message.
 */
package app.common;

import app.callback.ApiCallback;
import com.elnenix.dayou.drama.model.CommonResp;

import java.util.Map;

import http.HttpClient;
import session.UserSession;

/**
 * 保存令牌或配置后重新发起原请求
 */
public final class ConfigSaveCallback implements ApiCallback {
    
    public final HttpClient httpClient;
    public final String url;
    public final Map params;
    public final ApiCallback callback;
    public final int mode;  // 0=get, 其他=post
    
    public ConfigSaveCallback(HttpClient httpClient, String url, Map params, ApiCallback callback, int mode) {
        this.httpClient = httpClient;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.mode = mode;
    }
    
    @Override
    public void onSuccess(CommonResp resp) {
        UserSession session = httpClient.userStore;
        String data = resp.getData();
        // Session kind 1 stores the data with the "CONFIG" label, and every other kind uses
        // "TOKEN".
        switch (session.kind) {
            case 1:
                session.kv.put(data, "CONFIG");
                break;
            default:
                session.kv.put(data, "TOKEN");
                break;
        }
        // The value is written before the replay starts; mode 0 replays with get, and any other
        // mode replays with post.
        if (mode == 0) {
            httpClient.get(url, params, callback);
        } else {
            httpClient.post(url, params, callback);
        }
    }
    
    /**
     * A failure of the token or config request reaches the original callback.
     */
    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
