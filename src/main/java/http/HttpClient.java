package http;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.callback.ApiCallback;
import app.common.ConfigSaveCallback;
import app.common.LoggingApiCallback;
import app.common.SimpleApiCallback;
import app.net.HttpUtils;
import json.JsonUtils;
import model.HttpParams;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import request.RequestCallback;
import session.UserSession;

/**
 * The backend client over OkHttp. Before the first call it fetches the token and then the config,
 * stores them through ConfigSaveCallback and replays the call. Backend hosts (*.example) go to the
 * base URL of the system property api.base when it is set, keeping path and query.
 */
public final class HttpClient {

    /** The one OkHttp client of the app: its connection pool and threads are shared. */
    public static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String TOKEN_URL = "https://www.backend.example/api/client/token";
    private static final String CONFIG_URL = "https://www.backend.example/api/client/config";
    private static final String SAVE_DRAMA_LIST_URL = "https://www.backend.example/api/video/saveDramaList";

    public final Context context;
    /** The store a fetched token (kind 0) or config (kind 1) is saved in. */
    public final UserSession userStore;

    public HttpClient(Context context) {
        this(context, new UserSession(0));
    }

    private HttpClient(Context context, UserSession userStore) {
        this.context = context;
        this.userStore = userStore;
    }

    public void get(String url, Map params, ApiCallback callback) {
        if (!fetching(url, params, callback, 0)) {
            call(true, url, params, new LoggingApiCallback(this, url, params, callback, 0));
        }
    }

    public void post(String url, Map params, ApiCallback callback) {
        if (!fetching(url, params, callback, 1)) {
            call(false, url, params, new LoggingApiCallback(this, url, params, callback, 1));
        }
    }

    /** A POST answered without the request log. */
    public void request(String url, Map params, ApiCallback callback) {
        if (!fetching(url, params, callback, 1)) {
            call(false, url, params, new SimpleApiCallback(this, callback, 0));
        }
    }

    /** Uploads the SDK's drama list (JSON) as the form field "list"; the reply is passed on unchecked. */
    public void saveDramaList(String json, ApiCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("list", json);
        if (!fetching(SAVE_DRAMA_LIST_URL, params, callback, 1)) {
            call(false, SAVE_DRAMA_LIST_URL, params, new SimpleApiCallback(this, callback, 1));
        }
    }

    public static String describeRequest(HttpClient client, String url, Map params) {
        return target(url) + " " + JsonUtils.toJson(params);
    }

    /**
     * When the token, or else the config, is not stored yet, fetches it and returns true; the
     * ConfigSaveCallback stores it and replays the call (mode 0 as get, else as post).
     */
    private boolean fetching(String url, Map params, ApiCallback callback, int mode) {
        int kind;
        if (TextUtils.isEmpty(new UserSession(0).kv.getString("TOKEN"))) {
            kind = 0;
        } else if (TextUtils.isEmpty(new UserSession(1).kv.getString("CONFIG"))) {
            kind = 1;
        } else {
            return false;
        }
        HttpClient client = new HttpClient(context, new UserSession(kind));
        String source = kind == 0 ? TOKEN_URL : CONFIG_URL;
        HashMap<String, Object> none = new HashMap<>();
        client.call(true, source, none, new LoggingApiCallback(client, source, none,
                new ConfigSaveCallback(client, url, params, callback, mode), 0));
        return true;
    }

    private void call(boolean get, String url, Map params, RequestCallback callback) {
        Request.Builder builder = new Request.Builder();
        if (get) {
            LinkedHashMap<String, List<String>> query = new LinkedHashMap<>();
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                query.put(String.valueOf(entry.getKey()), Collections.singletonList(String.valueOf(entry.getValue())));
            }
            builder.url(target(HttpUtils.appendParams(url, query)));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            builder.url(target(url)).post(form.build());
        }
        HttpParams headers = new HttpParams();
        String token = new UserSession(0).kv.getString("TOKEN");
        if (token != null) {
            headers.headersMap.put("token", token);
        }
        CLIENT.newCall(HttpUtils.addHeaders(builder, headers).build()).enqueue(callback);
    }

    /** The URL to call: a backend host's path and query on api.base when that is set. */
    private static String target(String url) {
        String base = System.getProperty("api.base");
        HttpUrl parsed = HttpUrl.parse(url);
        if (base == null || parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        String query = parsed.encodedQuery();
        return base + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }
}
