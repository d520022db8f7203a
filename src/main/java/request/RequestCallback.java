/*
 * Adapts OkHttp's background-thread callbacks to two main-thread callbacks: success delivers the
 * whole body text, and an IOException or a non-2xx status arrives as a failure with a null body.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import response.HttpResponse;

/**
 * OkHttp callback that reads the body and hands the outcome to the main thread.
 */
public abstract class RequestCallback implements Callback {

    public abstract void onResponse(HttpResponse response);

    public abstract void onFailure(HttpResponse response);

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(() -> onFailure(new HttpResponse(null, e)));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            // A non-2xx status becomes an IOException caught below, so a 404 reaches onFailure
            // with the error message "HTTP 404".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            String text = body.string();
            new Handler(Looper.getMainLooper()).post(() -> onResponse(new HttpResponse(text, null)));
        } catch (IOException e) {
            // Resolves to the OkHttp overload, which posts the failure to the main thread;
            // try-with-resources has already closed the body.
            onFailure(call, e);
        }
    }
}
