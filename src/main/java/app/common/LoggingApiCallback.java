/*
 * Wraps an ApiCallback as a RequestCallback. Each response or failure is logged together with the
 * request description from HttpClient.describeRequest, then turned into onSuccess or onError on
 * the wrapped callback. mode only chooses the log tag and level: GET logs at VERBOSE, POST at
 * DEBUG, and failures of both at WARN. The parsing path is the same for both modes. A null
 * callback is allowed and leaves only the logging.
 */
package app.common;

import android.util.Log;

import json.JsonText;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.CommonResp;

import java.util.HashMap;
import java.util.Map;

import app.callback.ApiCallback;
import errors.ErrorReporter;
import http.HttpClient;
import json.JsonUtils;
import network.util.LogUtil;
import request.RequestCallback;
import response.HttpResponse;

/**
 * 带日志的请求回调
 * mode 为 0 时按 GET 记录日志，其他按 POST 记录日志
 */
public final class LoggingApiCallback extends RequestCallback {
    
    public final HttpClient httpClient;
    public final String url;
    public final Map params;
    public final ApiCallback callback;
    public final int mode;  // 0=get, 其他=post
    
    public LoggingApiCallback(HttpClient httpClient, String url, Map params, ApiCallback callback, int mode) {
        this.httpClient = httpClient;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.mode = mode;
    }
    
    @Override
    public final void onResponse(HttpResponse response) {
        // The two branches differ only in the log prefix and level, so any change to the parsing
        // must be made in both.
        if (mode == 0) {
            String result = response.body;
            LogUtil.log(Log.VERBOSE, "GET-> " + HttpClient.describeRequest(httpClient, url, params));
            if (callback != null) {
                // A body rejected by JsonText.a reaches the caller as the localized data_format_error,
                // not as raw text.
                if (JsonText.isJson(result)) {
                    CommonResp body = JsonUtils.fromJson(CommonResp.class, result);
                    // A well-formed body with isSuccess() false goes to onError, carrying the
                    // server's message.
                    if (body.isSuccess()) {
                        callback.onSuccess(body);
                    } else {
                        String msg = body.getMessage();
                        body.getCode();
                        callback.onError(msg);
                    }
                } else {
                    callback.onError(httpClient.context.getString(R.string.data_format_error));
                }
            }
        } else {
            String result = response.body;
            // POST requests are logged at DEBUG, while GET requests use VERBOSE.
            LogUtil.log(Log.DEBUG, "POST-> " + HttpClient.describeRequest(httpClient, url, params));
            if (callback != null) {
                if (JsonText.isJson(result)) {
                    CommonResp body = JsonUtils.fromJson(CommonResp.class, result);
                    if (body.isSuccess()) {
                        callback.onSuccess(body);
                    } else {
                        String msg = body.getMessage();
                        body.getCode();
                        callback.onError(msg);
                    }
                } else {
                    callback.onError(httpClient.context.getString(R.string.data_format_error));
                }
            }
        }
    }
    
    @Override
    public final void onFailure(HttpResponse response) {
        // The raw error goes to ErrorReporter even when callback is null; the callback itself only
        // receives the localized request_error text, never the error details.
        ErrorReporter.report(response.error);
        if (mode == 0) {
            LogUtil.log(Log.WARN, "GET*ERROR---> " + HttpClient.describeRequest(httpClient, url, params));
            if (callback != null) {
                callback.onError(httpClient.context.getString(R.string.request_error));
            }
        } else {
            LogUtil.log(Log.WARN, "POST*ERROR---> " + HttpClient.describeRequest(httpClient, url, params));
            if (callback != null) {
                callback.onError(httpClient.context.getString(R.string.request_error));
            }
        }
    }
}
