/*
 * Each instance plays one role chosen by `kind`, and every method casts `payload` to the type that
 * role expects, so a method only works on an instance built with the matching kind or payload.
 * Static helpers turn the shared `sessionState` into JSON, and they read or write a native crash
 * counter file through the singleton's NativeCrashState. The Context constructor creates that
 * singleton, replaces `sessionState` and hooks a dispatch printer into the main looper so that
 * session listeners hear about message dispatch. Other roles send HTTP requests, decode image data
 * URLs, copy streams to files, serialize an ordered map as JSON pairs and read device IDs over a
 * content provider or a binder.
 */
package app.telemetry;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Printer;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.apm.insight.nativecrash.NativeImpl;

import app.image.key.FileEncoder;
import app.image.key.Options;

import binding.BinderConverter;

import cache.DigestHolder;
import cache.FactoryPool;

import common.SharedLists;

import crash.upload.Counter;
import crash.upload.OaidProvider;
import crash.upload.OaidResult;

import deviceid.DeviceIdManager;
import deviceid.DeviceIdManagerProxy;
import deviceid.DeviceIdManagerStub;

import deviceservice.DeviceIdConnector;

import errors.KotlinIntrinsics;

import events.NavigationUtils;

import factory.ObjectFactory;

import fetch.FetchLoader;

import http.HttpClient;

import imaging.ImageLoader;

import loader.DataDecoder;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.StreamLoader;

import looper.LooperHook;

import model.DataRecord;

import monitor.MonitorEvent;
import monitor.Timing;

import network.HttpStatusException;
import network.RequestSender;

import pool.BytePool;
import pool.LruBytePool;

import stream.PooledBufferedInputStream;

import support.ContextCheck;

import sync.SyncTrigger;
import sync.SyncUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tracker.ApiConfig;
import tracker.DeviceManager;
import tracker.Engine;
import tracker.Event;
import tracker.InfoProvider;
import network.util.LogUtil;
import network.util.NetworkUtils;
import tracker.PayloadEncoder;
import tracker.RequestBeginEvent;
import tracker.RequestTimeoutException;

import util.CrashLog;
import util.ToastUtil;

// Merged holder: `kind` selects the role an instance plays and `payload` carries the state of that role.
public final class MultiTypeHolder implements OaidProvider, ObjectFactory, com.apm.insight.c,
        com.bumptech.glide.load.data.g_2, BinderConverter, DataDecoder, LoaderFactory, FileEncoder,
        com.bumptech.glide.manager.m_2, RequestSender, com.bytedance.applog.aggregation.d_2, MonitorEvent, Event,
        InfoProvider {

    /**
     * Created only by getInstance with double-checked locking, so it always has kind 0 and a
     * NativeCrashState payload; volatile lets other threads see it only once fully built, and the
     * static crash-flag helpers do nothing while it is null.
     */
    public static volatile MultiTypeHolder instance;
    /**
     * Null until the Context constructor runs, and replaced each time that constructor runs; while
     * it is null, the static session builders return null.
     */
    public static SessionState sessionState;

    public int kind;
    /**
     * The runtime type depends on `kind` (for example a Throwable for 28 or a LinkedHashMap for
     * 5); a method called on the wrong kind fails its cast with ClassCastException.
     */
    public final Object payload;

    public MultiTypeHolder(int kind, Object p) {
        this.kind = kind;
        this.payload = p;
    }

    /**
     * Duration is endMs minus the session start, for example a start of 1000 and endMs 1500 give
     * 500. The end value is the native reading for statIndex multiplied by ToastUtil.unitSize(),
     * and it stays 0 when statIndex is negative or the native call throws, so the delta then
     * equals minus startMemory.
     */
    public static JSONObject buildSessionJson(long endMs) {
        SessionState ss = sessionState;
        if (ss == null) {
            return null;
        }
        SessionRecord rec = new SessionRecord();
        rec.label = ss.label;
        rec.duration = endMs - ss.startTime;
        int fd = ss.statIndex;
        long diskEnd = 0L;
        if (fd >= 0) {
            try {
                long stat = NativeImpl.m(fd);
                diskEnd = ToastUtil.unitSize() * stat;
            } catch (Throwable ignored) {
                diskEnd = 0L;
            }
        }
        rec.memoryDelta = diskEnd - ss.startMemory;
        rec.category = ss.category;
        return rec.toJson();
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument and return the existing singleton.
     */
    public static MultiTypeHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiTypeHolder.class) {
                if (instance == null) {
                    instance = new MultiTypeHolder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Ids count only non-null records and start at 1, so a snapshot of [A, null, B] gives A id 1
     * and B id 2. Any failure ends the loop and returns the records added so far rather than null.
     */
    public static JSONArray buildNumberedSessions() {
        SessionState ss = sessionState;
        if (ss == null) {
            return null;
        }
        JSONArray arr = new JSONArray();
        try {
            Iterator iterator = ss.records.snapshot().iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                SessionRecord sr = (SessionRecord) iterator.next();
                if (sr == null) {
                    continue;
                }
                idx++;
                JSONObject obj = sr.toJson().put("id", idx);
                arr.put(obj);
            }
        } catch (Throwable ignored) {
        }
        return arr;
    }

    /**
     * Accepts only the form "data:image/<type>;base64,<data>": it rejects a missing image prefix,
     * a missing comma, or a header before the comma that does not end in ";base64". Everything
     * after the first comma is Base64-decoded into memory, and malformed Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public static ByteArrayInputStream decodeDataUrl(String url) {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int comma = url.indexOf(',');
        if (comma == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!url.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Reads the counter written by updateNativeCrashMarker on an earlier run: a value of 2 or more
     * calls NativeImpl.f(false), a lower value calls f(true), and an IOException also calls
     * f(true). Any other failure, such as text that is not a number, deletes the file and leaves
     * the flag untouched.
     */
    public static void checkNativeCrashFlag() {
        if (instance == null) {
            return;
        }
        NativeCrashState inst = (NativeCrashState) instance.payload;
        if (inst == null) {
            return;
        }
        // The counter kept in the flag file decides the native flag; an unreadable file is deleted.
        File flagFile = inst.getFlagFile();
        try {
            String hex = SyncUtil.readFile(flagFile.getAbsolutePath());
            // Integer.decode accepts plain decimal as written by updateNativeCrashMarker, and also
            // "0x" hex and leading-zero octal forms.
            int n = Integer.decode(hex).intValue();
            inst.crashCount = n;
            if (n >= 2) {
                NativeImpl.f(false);
            } else {
                NativeImpl.f(true);
            }
        } catch (IOException ioe) {
            NativeImpl.f(true);
        } catch (Throwable t) {
            SyncUtil.deleteFile(flagFile);
        }
    }

    /**
     * Stores crashCount + 1, so a stored 1 that checkNativeCrashFlag read becomes 2, and the next
     * check then calls f(false). The file is written only while NativeImpl.c is set, and a failed
     * write is logged. The uptime and the updated flag are recorded in every case.
     */
    public static void updateNativeCrashMarker() {
        if (instance == null) {
            return;
        }
        NativeCrashState inst = (NativeCrashState) instance.payload;
        if (inst == null) {
            return;
        }
        if (NativeImpl.c) {
            try {
                File marker = inst.getFlagFile();
                String val = String.valueOf(inst.crashCount + 1);
                SyncUtil.writeFile(marker, val, false);
            } catch (Throwable t) {
                CrashLog.log("NPTH_CATCH", t);
            }
        }
        inst.lastUpdateTime = SystemClock.uptimeMillis();
        inst.updated = true;
    }

    /**
     * Needs a Throwable payload (kind 28). A null message is reported as "unknown", while
     * err_message holds the full printed stack trace.
     */
    @Override
    public void fillErrorInfo(JSONObject json) throws JSONException {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        Throwable th = (Throwable) payload;
        th.printStackTrace(pw);
        String msg = th.getMessage();
        if (msg == null) {
            msg = "unknown";
        }
        json.put("err_underlying_code", msg);
        json.put("err_message", sw.toString());
    }

    @Override
    public String getExceptionName() {
        return "db_exception";
    }

    @Override
    public String getModuleName() {
        return "data_statistics";
    }

    /**
     * Returns a new SHA-256 digest wrapper on each call. The checked NoSuchAlgorithmException is
     * rethrown unchecked because the interface cannot declare it.
     */
    @Override
    public Object createDigest() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the input stream into the file through a 64 KiB buffer borrowed from the LRU pool. It
     * returns false on any IOException and may leave a partly written file; the input stream is
     * left open for the caller.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        boolean result = false;
        InputStream is = (InputStream) data;
        LruBytePool bytePool = (LruBytePool) ((BytePool) payload);
        byte[] buffer = (byte[]) bytePool.get(65536, byte[].class);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                fos.write(buffer, 0, read);
            }
            // Closing inside the try makes a failed close count as a failure before result is set
            // to true; the finally close covers the paths where an exception skipped this line.
            fos.close();
            result = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // The pooled buffer goes back on every path, success or failure, so the pool does not
            // lose the array.
            bytePool.put(buffer);
        }
        return result;
    }

    /**
     * Each entry becomes a two-element array in insertion order, so {a=1, b=2} gives
     * [["a","1"],["b","2"]]; the String constructor reads this format back. On failure the error
     * is reported and "[]" is returned.
     */
    public String mapToJsonString() {
        try {
            JSONArray arr = new JSONArray();
            for (Map.Entry<Object, Object> entry : ((LinkedHashMap<Object, Object>) payload).entrySet()) {
                JSONArray pair = new JSONArray();
                pair.put(entry.getKey()).put(entry.getValue());
                arr.put(pair);
            }
            return arr.toString();
        } catch (Throwable e) {
            KotlinIntrinsics.report(e);
            return new JSONArray().toString();
        }
    }

    /**
     * The action depends on kind; every kind other than 0, 3 and 4 must carry a Stack payload, as
     * kind 6 does.
     */
    public void execute() {
        switch (kind) {
            case 0: {
                NativeCrashState inst = (NativeCrashState) payload;
                // The running flag makes start idempotent: repeated calls while running keep the
                // existing task instead of creating another one.
                if (!inst.running) {
                    MonitorTask task = new MonitorTask(inst);
                    inst.task = task;
                    inst.source = com.apm.insight.g_2.c;
                    inst.running = true;
                }
                break;
            }
            case 3: {
                AuthTask task = (AuthTask) payload;
                AuthTask.a(task);
                break;
            }
            case 4: {
                PayTask task = (PayTask) payload;
                task.dismissLoading();
                break;
            }
            default: {
                // Calls b() on every queued entry in stack order and then empties the stack, so
                // the entries are handled once per call.
                Stack<com.alipay.sdk.m.x.e_2> stack = (Stack<com.alipay.sdk.m.x.e_2>) payload;
                if (!stack.isEmpty()) {
                    for (com.alipay.sdk.m.x.e_2 entry : stack) {
                        entry.b();
                    }
                    stack.clear();
                }
                break;
            }
        }
    }

    /**
     * Only kind 0 has anything to stop: the task is flagged as cancelled and the reference
     * dropped, so a later execute builds a fresh task.
     */
    public void stop() {
        switch (kind) {
            case 0: {
                NativeCrashState inst = (NativeCrashState) payload;
                if (inst.running) {
                    inst.running = false;
                    MonitorTask task = inst.task;
                    if (task != null) {
                        task.cancelled = true;
                    }
                    inst.task = null;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Kind 25 summarizes ApiConfig preferences under readable labels, and any other kind lists the
     * DeviceManager identifiers. Errors are swallowed, so a failure can return a root that is
     * missing later keys or the whole "config" object.
     */
    @Override
    public JSONObject buildDeviceInfo() {
        switch (kind) {
            case 25: {
                ApiConfig cfg = (ApiConfig) payload;
                JSONObject root = new JSONObject();
                JSONObject inner = new JSONObject();
                try {
                    root.put("appId", cfg.initConfig.appId);
                    long v = cfg.prefs.getLong("session_interval", 0L);
                    // Intervals that are not positive are shown as "--"; otherwise the value gets
                    // an "ms" suffix, for example 30000 becomes "30000ms".
                    inner.put("后台会话时长", v > 0L ? v + "ms" : "--");
                    long v2 = cfg.prefs.getLong("batch_event_interval", 0L);
                    inner.put("事件上报周期", v2 > 0L ? v2 + "ms" : "--");
                    long v3 = cfg.prefs.getLong("abtest_fetch_interval", 0L);
                    inner.put("AB实验更新周期", v3 > 0L ? v3 + "ms" : "--");
                    inner.put("全埋点开关", cfg.prefs.getBoolean("bav_log_collect", false));
                    inner.put("AB实验开关", cfg.prefs.getBoolean("bav_ab_config", false));
                    inner.put("实时埋点事件", cfg.prefs.getString("real_time_events", "[]"));
                    inner.put("禁止采集手机详情", cfg.prefs.getBoolean("forbid_report_phone_detail_info", false));
                    long v4 = cfg.prefs.getLong("fetch_interval", 0L);
                    inner.put("服务端配置更新周期", v4 > 0L ? v4 + "ms" : "--");
                    inner.put("禁止内部监控开关", cfg.prefs.getBoolean("applog_disable_monitor", false));
                    int v5 = cfg.prefs.getInt("batch_event_size", -1);
                    // The -1 default for a missing batch size is shown as "--", followed by the
                    // same unit suffix as a real count.
                    inner.put("事件累计上报数量", (v5 >= 0 ? Integer.valueOf(v5) : "--") + "条");
                    inner.put("禁止采集的敏感字段", cfg.prefs.getString("sensitive_fields", "--"));
                    inner.put("服务端黑名单事件", cfg.blockedEvents);
                    root.put("config", inner);
                } catch (Throwable ignored) {
                }
                return root;
            }
            default: {
                JSONObject root = new JSONObject();
                try {
                    DeviceManager manager = (DeviceManager) payload;
                    root.put("appId", manager.initConfig.appId);
                    // Missing header identifiers are reported as empty strings instead of being
                    // left out.
                    root.put("did", manager.header.optString("device_id", ""));
                    root.put("bdDid", manager.header.optString("bd_did", ""));
                    root.put("ssid", manager.getSsid());
                    root.put("installId", manager.header.optString("install_id", ""));
                    root.put("uuid", manager.getUuid());
                    root.put("uuidType", manager.getUuidType());
                } catch (Throwable ignored) {
                }
                return root;
            }
        }
    }

    /**
     * Method 0 is GET, 1 is POST and any other value is logged and returns null. A channel of 0
     * reads a small JSON text reply, and any other channel returns the raw body bytes. A non-200
     * status throws HttpStatusException, a socket timeout becomes RequestTimeoutException, and any
     * other failure is reported with code -1 and returns whatever responseBytes holds, usually the
     * empty array.
     */
    public byte[] performHttpRequest(byte method, String urlStr, JSONObject body, HashMap headers,
                                     byte channel, boolean forceEncrypt) throws HttpStatusException {
        HttpClient client = (HttpClient) payload;
        ((Engine) client.engine).logger.debug(11, null, "Start request http url: {}", urlStr);
        // Headers are logged only in debug mode, and a logging failure here never stops the
        // request.
        if (((Engine) client.engine).debug) {
            try {
                for (Object entry : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    if (!TextUtils.isEmpty((CharSequence) e.getKey())) {
                        if (!TextUtils.isEmpty((CharSequence) e.getValue())) {
                            ((Engine) client.engine).logger.debug(11, null,
                                    "http headers key:" + (String) e.getKey() + " value:" + (String) e.getValue());
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // Elapsed realtime feeds the network report while wall-clock time stamps the request
        // events, so the two values are not interchangeable.
        long elapsed = SystemClock.elapsedRealtime();
        long now = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();
        byte[] responseBytes = new byte[0];
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        DataOutputStream dos = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Both the connect and the read timeouts are 60 s; when one expires, the
            // SocketTimeoutException surfaces as RequestTimeoutException in the catch below.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            if (method == 0) {
                conn.setDoOutput(false);
                conn.setRequestMethod("GET");
            } else if (method == 1) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
            } else {
                ((Engine) client.engine).logger.severe(11, null, "Unknown method");
                return null;
            }
            // Headers with an empty key or value are skipped with a warning instead of being sent.
            if (!headers.isEmpty()) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    if (!TextUtils.isEmpty((CharSequence) e.getKey())) {
                        if (!TextUtils.isEmpty((CharSequence) e.getValue())) {
                            conn.addRequestProperty((String) e.getKey(), (String) e.getValue());
                            continue;
                        }
                    }
                    ((Engine) client.engine).logger.warn(11, null, "Header key is empty");
                }
            }
            // Because gzip is requested explicitly, HttpURLConnection does not decompress the
            // reply on its own, so both read paths below check Content-Encoding and wrap the
            // stream themselves.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            RequestBeginEvent evt = new RequestBeginEvent(client, conn, requestId, urlStr, body, method, now);
            // The begin event fires before the body is written, so listeners see the request
            // before any upload or response.
            NavigationUtils.post("do_request_begin", evt);
            byte[] payloadBytes = null;
            if (body != null) {
                String str = body.toString();
                // forceEncrypt routes the JSON text through the client's encoder; otherwise it is
                // sent as plain UTF-8.
                if (forceEncrypt) {
                    payloadBytes = ((PayloadEncoder) client.encoder).encrypt(str);
                } else {
                    payloadBytes = str.getBytes("UTF-8");
                }
            }
            // An absent or empty body opens no output stream at all.
            if (payloadBytes != null && payloadBytes.length > 0) {
                dos = new DataOutputStream(conn.getOutputStream());
                dos.write(payloadBytes);
                dos.flush();
            }
            // Reading the status code is what actually sends the request and waits for the reply.
            int code = conn.getResponseCode();
            long finishMs = System.currentTimeMillis();
            ((Engine) client.engine).logger.debug(11, null, "http response:{} message:{}", code,
                    conn.getResponseMessage());
            NetworkUtils.reportNetworkRequest(((Engine) client.engine).getApi(), url, elapsed, code,
                    conn.getResponseMessage());
            // Only 200 counts as success; any other status, even another 2xx, is reported and
            // thrown.
            if (code != 200) {
                client.reportResult(requestId, code, null, conn.getResponseMessage(), finishMs, conn);
                throw new HttpStatusException(code, conn.getResponseMessage());
            }
            if (channel == 0) {
                // getContentLength returns -1 when the length is unknown, which also passes this
                // check, so only a declared length of 10240 bytes or more is skipped.
                if (conn.getContentLength() < 10240) {
                    is = conn.getInputStream();
                    if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                        reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
                    } else {
                        reader = new BufferedReader(new InputStreamReader(is));
                    }
                    // available() is only a capacity hint for the builder and does not limit how
                    // much is read.
                    StringBuilder sb = new StringBuilder(is.available());
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Lines are rejoined with "\n", so CRLF endings turn into LF before the
                        // JSON is parsed.
                        sb.append(line).append("\n");
                    }
                    ((Engine) client.engine).logger.debug(11, null, "http responseBody: {}", sb.toString());
                    JSONObject respJson = new JSONObject(sb.toString());
                    // The cookie header is embedded in the returned JSON; org.json drops the key
                    // when the header is absent and the value is null.
                    respJson.put("Set-Cookie", conn.getHeaderField("Set-Cookie"));
                    responseBytes = respJson.toString().getBytes("UTF-8");
                    client.reportResult(requestId, code, responseBytes, null, finishMs, conn);
                } else {
                    ((Engine) client.engine).logger.warn(11, null, "contentLength large than max");
                    // An oversized reply still counts as a success, but the caller gets the empty
                    // array.
                    client.reportResult(requestId, code, responseBytes, null, finishMs, conn);
                }
            } else {
                is = conn.getInputStream();
                if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                    is = new GZIPInputStream(is);
                }
                baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                while (true) {
                    int rd = is.read(buf);
                    if (rd == -1) {
                        break;
                    }
                    baos.write(buf, 0, rd);
                }
                responseBytes = baos.toByteArray();
                ((Engine) client.engine).logger.debug(11, null, "http responseBody byte length: {}",
                        responseBytes.length);
                client.reportResult(requestId, code, responseBytes, null, finishMs, conn);
            }
        } catch (Throwable t) {
            ((Engine) client.engine).logger.error(11, "Send request failed", t);
            // The status exception thrown above lands here and is rethrown as is, so reportResult
            // is not called a second time for it.
            if (t instanceof HttpStatusException) {
                throw (HttpStatusException) t;
            }
            // Every other failure is reported with code -1 and the exception message before any
            // possible rethrow.
            client.reportResult(requestId, -1, null, t.getMessage(), System.currentTimeMillis(), conn);
            if (t instanceof SocketTimeoutException) {
                throw new RequestTimeoutException();
            }
        } finally {
            // The streams are closed quietly on every path, including the early null return for an
            // unknown method.
            LogUtil.closeQuietly(dos);
            LogUtil.closeQuietly(reader);
            LogUtil.closeQuietly(is);
            LogUtil.closeQuietly(baos);
        }
        return responseBytes;
    }

    @Override
    public String toString() {
        // Kinds 20 and 21 append the fragment they hold; every other kind uses the default Object
        // form.
        switch (kind) {
            case 20: {
                Object obj = payload;
                com.bumptech.glide.manager.k_2 frag = (com.bumptech.glide.manager.k_2) obj;
                return super.toString() + "{fragment=" + frag + "}";
            }
            case 21: {
                Object obj = payload;
                com.bumptech.glide.manager.r_2 frag = (com.bumptech.glide.manager.r_2) obj;
                return super.toString() + "{fragment=" + frag + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Builds the kind 0 singleton and always installs a new SessionState with a threshold of 300.
     * The looper hook is set up once per process, but every call adds another session listener to
     * the shared list.
     */
    public MultiTypeHolder(Context context) {
        this(0, new NativeCrashState(context));
        SessionState ss = new SessionState();
        sessionState = ss;
        // This guard stops the setup below from running twice on the same state object.
        if (ss.started) {
            return;
        }
        ss.started = true;
        ss.threshold = 300;
        ss.records = new MineFragment(100, 1);
        ss.listener = new SessionListener(ss);
        // The static flags keep the printer from being installed twice even when this constructor
        // runs more than once.
        if (!LooperMonitor.installed) {
            LooperMonitor.installed = true;
            LooperMonitor.printerListener = new LooperListener(0);
            if (!LooperHook.installed) {
                LooperHook.installed = true;
                LooperHook.printer = new DispatchPrinter();
                // Keep any printer already installed on the main looper so it still receives messages.
                Printer original = null;
                try {
                    // Looper has no public getter for its current printer, so the private mLogging
                    // field is read by reflection; if that fails, only the new printer is
                    // installed.
                    Field loggingField = Class.forName("android.os.Looper").getDeclaredField("mLogging");
                    loggingField.setAccessible(true);
                    original = (Printer) loggingField.get(Looper.getMainLooper());
                } catch (Exception ignored) {
                }
                if (original != null) {
                    LooperHook.printer.printers.add(original);
                }
                // setMessageLogging replaces the existing printer, which is why the previous one
                // was added to the dispatch list first.
                Looper.getMainLooper().setMessageLogging(LooperHook.printer);
            }
            LooperListener looperListener = LooperMonitor.printerListener;
            // The contains check prevents the same listener from being registered twice on the
            // dispatch printer.
            if (looperListener != null && !LooperHook.printer.listeners.contains(looperListener)) {
                LooperHook.printer.listeners.add(looperListener);
                LooperHook.printer.hasListeners = true;
            }
        }
        SessionListener listener = ss.listener;
        CopyOnWriteArrayList listeners = LooperMonitor.listeners;
        synchronized (listeners) {
            listeners.add(listener);
        }
        SyncTrigger.apply(SyncTrigger.current());
    }

    /**
     * Queries the provider with "oaid" as the only selection argument and reads the "value" column
     * of the first row. A null cursor returns null, a missing column gives a result whose oaid is
     * null, and an empty cursor makes getString throw, which returns null after the cursor is
     * closed.
     */
    @Override
    public OaidResult queryOaid(Context context) {
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                return null;
            }
            String value = null;
            OaidResult result = new OaidResult();
            if (!cursor.isClosed()) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("value");
                if (idx >= 0) {
                    value = cursor.getString(idx);
                }
            }
            result.oaid = value;
            cursor.close();
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Follows the usual binder asInterface pattern: a same-process object implementing
     * DeviceIdManager is returned directly, and any other binder is wrapped in a proxy. A null
     * binder yields null.
     */
    @Override
    public Object asDeviceIdInterface(IBinder binder) {
        int marker = DeviceIdManagerStub.marker;
        DeviceIdManager manager;
        if (binder == null) {
            manager = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            manager = local instanceof DeviceIdManager ? (DeviceIdManager) local : new DeviceIdManagerProxy(binder);
        }
        return manager;
    }

    @Override
    public JSONObject toJsonObject() {
        return ImageLoader.toJson(this);
    }

    /**
     * Kind 16 gets a StreamLoader and every other kind a FetchLoader; the payload must itself be a
     * MultiTypeHolder, which the int constructor gives kind 16 as its kind 15 child.
     */
    @Override
    public Loader createWorker(LoaderRegistry params) {
        switch (kind) {
            case 16:
                return new StreamLoader(1, (MultiTypeHolder) payload);
            default:
                return new FetchLoader((MultiTypeHolder) payload);
        }
    }

    @Override
    public int getVersion() {
        return 7;
    }

    /**
     * A null or empty message gives an empty list; otherwise the list names three keys, including
     * the err_underlying_code that fillErrorInfo writes.
     */
    @Override
    public List getMetricsKeys() {
        Throwable th = (Throwable) payload;
        String msg = th.getMessage();
        List result;
        if (TextUtils.isEmpty(msg)) {
            result = LogUtil.emptyList();
        } else {
            result = SyncUtil.listOf(new String[]{"metrics_category", "metrics_name", "err_underlying_code"});
        }
        return result;
    }

    @Override
    public List getPendingItems() {
        return SharedLists.DEFAULT;
    }

    /**
     * Makes the binder call by hand with transaction code 2, the interface token and this app's
     * package name. readException rethrows any error sent back by the remote side, and both
     * parcels are recycled in the finally block whether or not the call succeeds.
     */
    @Override
    public Object readDeviceId(Object service) throws RemoteException {
        DeviceIdManager manager = (DeviceIdManager) service;
        if (manager == null) {
            return null;
        }
        Context ctx = ((DeviceIdConnector) payload).context;
        String pkg = ctx.getPackageName();
        DeviceIdManagerProxy proxy = (DeviceIdManagerProxy) manager;
        Parcel req = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = null;
        try {
            req.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
            req.writeString(pkg);
            boolean ok = proxy.remote.transact(2, req, reply, 0);
            if (!ok) {
                int marker = DeviceIdManagerStub.marker;
            }
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            req.recycle();
        }
        return result;
    }

    @Override
    public Object getFlag() {
        return 1;
    }

    /**
     * Releases the pooled buffer of the wrapped stream; the stream must not be read after this.
     */
    @Override
    public void h() {
        ((PooledBufferedInputStream) payload).release();
    }

    /**
     * Rewinds to the mark set in the stream constructor before returning the stream, so every
     * caller starts reading from the beginning.
     */
    @Override
    public Object j() {
        PooledBufferedInputStream stream = (PooledBufferedInputStream) payload;
        stream.reset();
        return stream;
    }

    /**
     * A null context is rejected before the check object's answer is unboxed to a boolean.
     */
    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        ContextCheck check = (ContextCheck) payload;
        return (Boolean) check.evaluate(context);
    }

    /**
     * The kind alone chooses the payload, and any kind not listed gets a Counter(3, 0). Kind 16
     * creates a kind 15 child that points back at this holder before this constructor returns, and
     * kind 19 wraps a kind 17 holder from the no-arg constructor.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        int idx = kind;
        switch (idx) {
            case 5: {
                Object obj = new LinkedHashMap<Object, Object>();
                payload = obj;
                break;
            }
            case 6: {
                Object obj = new Stack<Object>();
                payload = obj;
                break;
            }
            case 16: {
                Object obj = new MultiTypeHolder(15, this);
                payload = obj;
                break;
            }
            case 19: {
                Object obj = new MultiTypeHolder();
                payload = obj;
                break;
            }
            case 22: {
                Timing timing = new Timing();
                payload = timing;
                // The creation time is stamped as soon as the Timing is built.
                timing.createdAt = System.currentTimeMillis();
                break;
            }
            default: {
                Object obj = new Counter(3, 0);
                payload = obj;
                break;
            }
        }
    }

    /**
     * Kind 28 is the role fillErrorInfo and getMetricsKeys expect, since both cast payload to
     * Throwable.
     */
    public MultiTypeHolder(Throwable t) {
        this(28, t);
    }

    /**
     * This is the reverse of mapToJsonString, and every element must be a two-item array. Numbers
     * become strings through getString. A repeated key keeps its first position but takes the
     * later value, so [["a","1"],["a","2"]] gives {a=2}. On malformed input, the pairs read before
     * the error stay and the error is reported.
     */
    public MultiTypeHolder(String jsonStr) {
        this(5, new LinkedHashMap<Object, Object>());
        try {
            JSONArray arr = new JSONArray(jsonStr);
            int i = 0;
            while (i < arr.length()) {
                JSONArray pair = arr.getJSONArray(i);
                String k = pair.getString(0);
                String v = pair.getString(1);
                ((LinkedHashMap<Object, Object>) payload).put(k, v);
                i++;
            }
        } catch (Throwable t) {
            KotlinIntrinsics.report(t);
        }
    }

    public MultiTypeHolder(DataRecord dataClass) {
        this(2, dataClass);
    }

    /**
     * The 5 MiB mark (5 × 1024 × 1024) lets j() rewind to the start as long as the stream allows
     * that much to be read after the mark.
     */
    public MultiTypeHolder(InputStream source, BytePool bytePool) {
        this(10, new PooledBufferedInputStream(source, bytePool));
        InputStream inner = (PooledBufferedInputStream) payload;
        inner.mark(5242880);
    }

    /**
     * Kind 17 owns a FactoryPool built with a reference back to this holder.
     */
    public MultiTypeHolder() {
        kind = 17;
        payload = new FactoryPool(this);
    }
}
