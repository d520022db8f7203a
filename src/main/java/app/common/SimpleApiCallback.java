/*
 * Adapts RequestCallback results to an ApiCallback without any logging. In mode 0, it checks that
 * the body is JSON and that the server reports success before calling onSuccess, and a transport
 * failure becomes the localized request_error text. In any other mode, the body is parsed and
 * passed to onSuccess without checks, and failures carry JsonUtils.errorMessage(response).
 */
package app.common;

import app.callback.ApiCallback;
import json.JsonText;
import com.happycat.guangxidl.R;
import com.elnenix.dayou.drama.model.CommonResp;

import errors.ErrorReporter;
import http.HttpClient;
import json.JsonUtils;
import request.RequestCallback;
import response.HttpResponse;

/**
 * SimpleApiCallback - 简单的响应回调
 * mode 为 0 时先校验数据格式再回调，其他直接解析后回调
 */
public final class SimpleApiCallback extends RequestCallback {
    
    public final HttpClient httpClient;
    public final ApiCallback callback;
    public final int mode;
    
    public SimpleApiCallback(HttpClient httpClient, ApiCallback callback, int mode) {
        this.httpClient = httpClient;
        this.callback = callback;
        this.mode = mode;
    }
    
    @Override
    public final void onResponse(HttpResponse response) {
        // callback must not be null: unlike LoggingApiCallback, neither method checks it.
        if (mode == 0) {
            String result = response.body;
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
        } else {
            callback.onSuccess(JsonUtils.fromJson(CommonResp.class, response.body));
        }
    }
    
    @Override
    public final void onFailure(HttpResponse response) {
        // The error is reported before either branch builds its message.
        ErrorReporter.report(response.error);
        if (mode == 0) {
            callback.onError(httpClient.context.getString(R.string.request_error));
        } else {
            callback.onError(JsonUtils.errorMessage(response));
        }
    }
}
