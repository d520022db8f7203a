/*
 * Handles the reply of a version check. It parses the data JSON and compares its version_name with
 * the installed one. When the reply is newer, it downloads download_url into update.apk in the
 * cache directory through the shared OkHttp client. Both outcomes are posted to the main looper,
 * which dismisses the optional loading dialog and then shows a request-error toast or hands the
 * file to loginHelper.installApk.
 */
package update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnenix.dayou.drama.model.CommonResp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.happycat.guangxidl.R;

import java.io.File;
import java.io.IOException;

import app.callback.ApiCallback;
import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import http.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import toast.ToastUtil;

/**
 * The reply of app_version/getLatest {version_name, version_code, download_url, content, force}: a
 * version newer than the installed one is downloaded into the cache and handed to the installer,
 * with the loading dialog while it downloads when showLoading is set.
 */
public final class UpdateCheckCallback implements ApiCallback {

    public final LoginHelper loginHelper;
    public final boolean showLoading;

    public UpdateCheckCallback(LoginHelper loginHelper, boolean showLoading) {
        this.loginHelper = loginHelper;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(CommonResp resp) {
        // getData holds the reply's data as a JSON string, parsed here as an object with
        // version_name and download_url.
        JsonObject data = JsonParser.parseString(resp.getData()).getAsJsonObject();
        // An equal or older version ends the check without a download or a dialog.
        if (!isNewer(data.get("version_name").getAsString(), loginHelper.getVersionName())) {
            return;
        }
        Context context = (Context) loginHelper.context;
        if (showLoading) {
            LoadingDialog.showLoading(context);
        }
        // A fixed file name means each download overwrites the previous one.
        File file = new File(context.getCacheDir(), "update.apk");
        // OkHttp runs its callbacks off the main thread, so dialog, toast and install work is
        // posted through this handler.
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(data.get("download_url").getAsString()).build();
        HttpClient.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (showLoading) {
                        LoadingDialog.dismissLoading();
                    }
                    ToastUtil.show(context.getString(R.string.request_error));
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes both the body and the file sink whether the copy
                // succeeds or fails.
                try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException so it takes the same failure
                        // path as a network error.
                        throw new IOException("HTTP " + response.code());
                    }
                    sink.writeAll(body.source());
                } catch (IOException e) {
                    // Reports through onFailure, which posts the toast; the return keeps the
                    // install from being posted as well.
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    if (showLoading) {
                        LoadingDialog.dismissLoading();
                    }
                    loginHelper.installApk(file);
                });
            }
        });
    }

    /** A failed check leaves the app as it is. */
    @Override
    public void onError(String message) {
    }

    /** Compares dotted version names number by number; a missing or non-numeric part counts as 0. */
    private static boolean isNewer(String latest, String installed) {
        // Example: "1.10" against "1.9" compares 1 with 1, then 10 with 9, so it is newer; "2.0"
        // against "2" pads the missing part with 0 and returns false.
        String[] a = latest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = part(a, i), y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * An index past the end or a part that does not parse as an integer gives 0.
     */
    private static int part(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
