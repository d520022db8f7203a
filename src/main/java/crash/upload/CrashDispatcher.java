/*
 * Dispatches crash data through one class whose integer kind picks an unrelated role, and each
 * constructor loads the four shared Object fields with different types. Kind 3 is the singleton
 * from getInstance: it caches one reporter per crash type and assembles crash data. Kinds 0 and 5
 * bind a service from a background thread, wait on a latch, read a result from the binder and
 * unbind. Kind 6 builds a multipart POST in a set order: the constructor opens the connection,
 * addFilePart and addFormField write parts, and finish closes the body and reads the reply. Kind 2
 * sends a JSON report and kind 4 holds engine references. Every method casts the fields to the
 * types its own role stored, so it must only be called on an instance of the matching kind.
 */
package crash.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.apm.insight.AttachUserData;
import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import assembly.CrashContext;
import assembly.CrashState;
import assembly.Reporter;
import assembly.TypedReporter;
import logging.DeviceLogger;
import logging.Logger;
import monitor.EnsureReporter;
import network.util.AppLogInstance;
import network.util.BinderResultReader;
import network.util.Engine;
import report.CrashData;
import report.ReportSender;
import report.ReportSource;
import request.RequestOptions;
import request.RequestParams;
import util.ParamMerger;

public final class CrashDispatcher implements ReportSender {
    /**
     * Set lazily by getInstance; volatile so a reference written by one thread is seen by others.
     */
    public static volatile CrashDispatcher instance;

    // Selects the role of this instance; the object fields below are shared between roles.
    public final int kind;
    /**
     * Holds the reporter cache (kind 3), a latch (kinds 0 and 5), the report source (kind 2), the
     * boundary (kind 6), the app log (kind 4), or an empty map.
     */
    public Object primary;
    public Object secondary;
    public Object output;
    public Object context;

    /**
     * Any kind but 7 gets three empty maps and a null context; kind 7 leaves all four fields null,
     * and toString then prints them as "null".
     */
    public CrashDispatcher(int kind) {
        this.kind = kind;
        if (kind != 7) {
            this.primary = new HashMap<>();
            this.secondary = new HashMap<>();
            this.output = new HashMap<>();
            this.context = null;
        }
    }

    /**
     * Kind 3 reporter factory; if CrashContext.getInstance or the CrashState constructor throws,
     * the error is reported under "NPTH_CATCH" and the fields not yet set stay null, so later
     * reporters receive null arguments.
     */
    public CrashDispatcher(Context context) {
        this.kind = 3;
        this.primary = new HashMap<>();
        this.context = context;
        try {
            this.secondary = CrashContext.getInstance();
            this.output = new CrashState();
        } catch (Throwable th) {
            EnsureReporter.report("NPTH_CATCH", th);
        }
    }

    /**
     * Kind 5: fetchFromService binds the intent's service and decodes the binder with the
     * BinderResultReader, logging failures through DeviceLogger.
     */
    public CrashDispatcher(Context context, Intent intent, BinderResultReader reader) {
        this.kind = 5;
        this.context = context;
        this.secondary = intent;
        this.output = reader;
        // fetchFromService replaces this latch with its own and blocks on it after binding.
        this.primary = new CountDownLatch(1);
    }

    /**
     * Kind 0: the same bind-and-read flow as kind 5, but it uses a BinderReader and reports
     * failures with printStackTrace.
     */
    public CrashDispatcher(Context context, Intent intent, BinderReader reader) {
        this.kind = 0;
        this.context = context;
        this.secondary = intent;
        this.output = reader;
        this.primary = new CountDownLatch(1);
    }

    /**
     * Kind 2: send reads the target from the report source, the directory from the file, and
     * merges the request params with the request options.
     */
    public CrashDispatcher(RequestParams requestParams, ReportSource reportSource, File file, RequestOptions requestOptions) {
        this.kind = 2;
        this.context = requestParams;
        this.primary = reportSource;
        this.secondary = file;
        this.output = requestOptions;
    }

    // Opens a multipart POST request to the given address.
    public CrashDispatcher(String url) throws IOException {
        this.kind = 6;
        // The boundary must not occur inside any part; it is reused by addFilePart, addFormField
        // and finish, e.g. a clock value of 12345 gives "AAA12345AAA".
        String boundary = "AAA" + System.currentTimeMillis() + "AAA";
        this.primary = boundary;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        this.secondary = connection;
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // getOutputStream connects, and request properties can no longer be set after that, so
        // every setter call above must come first.
        this.output = new DataOutputStream(connection.getOutputStream());
    }

    /**
     * Kind 4: engine in context, its app log in primary, a main-thread Handler in secondary and
     * the app log's listener in output.
     */
    public CrashDispatcher(Engine engine) {
        this.kind = 4;
        this.context = engine;
        this.primary = engine.appLog;
        this.secondary = new Handler(Looper.getMainLooper());
        AppLogInstance appLog = ((Engine) this.context).appLog;
        this.output = appLog.listener;
    }

    /**
     * Lazily builds the kind 3 singleton from an application context held elsewhere; throws
     * IllegalArgumentException while that context is still unset.
     */
    public static CrashDispatcher getInstance() {
        if (instance == null) {
            Context context = com.apm.insight.g_2.a;
            if (context == null) throw new IllegalArgumentException("NpthBus not init");
            instance = new CrashDispatcher(context);
        }
        return instance;
    }

    /**
     * A null type or a type with no reporter (such as ALL) returns the data unchanged; otherwise
     * the reporter assembles it with a null second argument and false.
     */
    public final CrashData attachData(CrashType crashType, CrashData crashData) {
        if (crashType == null) return crashData;
        Reporter reporter = getReporter(crashType);
        if (reporter != null) return reporter.assemble(crashData, null, false);
        return crashData;
    }

    /**
     * Looks in the cache first; on a miss it builds a TypedReporter with a per-type code, e.g. the
     * first NATIVE call creates one with code 7 and caches it, and later calls return that same
     * object. Types not in the switch return null and are not cached, so each call checks again.
     */
    public final Reporter getReporter(CrashType crashType) {
        Reporter reporter = (Reporter) ((Map) this.primary).get(crashType);
        if (reporter != null) return reporter;
        switch (crashType) {
            case JAVA:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 5);
                break;
            case LAUNCH:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 6);
                break;
            case NATIVE:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 7);
                break;
            case ANR:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 0);
                break;
            case DART:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 3);
                break;
            case CUSTOM_JAVA:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 2);
                break;
            case BLOCK:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 1);
                break;
            case ENSURE:
                reporter = new TypedReporter((Context) this.context, (CrashContext) this.secondary, (CrashState) this.output, 4);
                break;
            default:
                break;
        }
        if (reporter != null) ((Map) this.primary).put(crashType, reporter);
        return reporter;
    }

    /**
     * ALL expands to six types (LAUNCH, JAVA, CUSTOM_JAVA, NATIVE, ANR, DART); BLOCK and ENSURE
     * are not included. The last call handles DART or the single type given.
     */
    public final void addUserData(AttachUserData attachUserData, CrashType crashType) {
        if (crashType == CrashType.ALL) {
            addToPrimary(attachUserData, CrashType.LAUNCH);
            addToPrimary(attachUserData, CrashType.JAVA);
            addToPrimary(attachUserData, CrashType.CUSTOM_JAVA);
            addToPrimary(attachUserData, CrashType.NATIVE);
            addToPrimary(attachUserData, CrashType.ANR);
            crashType = CrashType.DART;
        }
        addToPrimary(attachUserData, crashType);
    }

    /**
     * Creates the list for a type on its first add; duplicates are kept, so adding the same object
     * twice stores it twice.
     */
    public final void addToPrimary(AttachUserData attachUserData, CrashType crashType) {
        List list;
        if (((Map) this.primary).get(crashType) == null) {
            list = new ArrayList();
            ((Map) this.primary).put(crashType, list);
        } else list = (List) ((Map) this.primary).get(crashType);
        list.add(attachUserData);
    }

    public final void addToSecondary(AttachUserData data, CrashType type) {
        List list;
        if (((Map) this.secondary).get(type) == null) {
            list = new ArrayList();
            ((Map) this.secondary).put(type, list);
        } else list = (List) ((Map) this.secondary).get(type);
        list.add(data);
    }

    /**
     * A type with no list is a no-op; List.remove drops only the first matching occurrence.
     */
    public final void removeFromPrimary(AttachUserData userData, CrashType type) {
        List list = (List) ((Map) this.primary).get(type);
        if (list != null) list.remove(userData);
    }

    public final void removeFromSecondary(AttachUserData userData, CrashType type) {
        List list = (List) ((Map) this.secondary).get(type);
        if (list != null) list.remove(userData);
    }

    /**
     * Returns null for an empty list; otherwise each item's json goes into "data", the given array
     * goes into "all_data", and a freshly filled Header is attached.
     */
    public final CrashData buildPayload(JSONArray jSONArray, LinkedList linkedList) {
        if (linkedList.isEmpty()) return null;
        CrashData crashData = new CrashData();
        JSONArray jSONArray2 = new JSONArray();
        Iterator it = linkedList.iterator();
        while (it.hasNext()) jSONArray2.put(((CrashData) it.next()).json);
        crashData.put("data", jSONArray2);
        crashData.put("all_data", jSONArray);
        Header header = Header.a();
        Header.addRuntimeHeader(header.a);
        header.h();
        header.j();
        header.k();
        Header.f(header);
        crashData.setHeader(header);
        return crashData;
    }

    /**
     * Writes one file part: delimiter, Content-Disposition with the name and file name, then each
     * map entry as an extra attribute (a map {a=b} adds `; a="b"`), then the raw bytes and a
     * closing CRLF. The headers are encoded with getBytes, which uses the platform default
     * charset.
     */
    public final void addFilePart(String str, File file, HashMap hashMap) throws IOException {
        String name = file.getName();
        StringBuilder sb = new StringBuilder(100);
        sb.append("--");
        com.bytedance.sdk.dp.proguard.ac.f_2.r(sb, (String) this.primary, "\r\nContent-Disposition: form-data; name=\"", str,
                "\"; filename=\"");
        sb.append(name);
        sb.append("\"");
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            sb.append("; ");
            sb.append((String) entry.getKey());
            sb.append("=\"");
            sb.append((String) entry.getValue());
            sb.append("\"");
        }
        sb.append("\r\nContent-Transfer-Encoding: binary\r\n\r\n");
        DataOutputStream dataOutputStream = (DataOutputStream) this.output;
        dataOutputStream.write(sb.toString().getBytes());
        // The file is copied in 8 KB chunks and closed in finally even when a write fails; the
        // IOException still reaches the caller.
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            byte[] bArr = new byte[8192];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) break;
                dataOutputStream.write(bArr, 0, read);
            }
        } finally {
            fileInputStream.close();
        }
        dataOutputStream.write("\r\n".getBytes());
        dataOutputStream.flush();
    }

    /**
     * Writes one plain-text part; unlike addFilePart, a write failure is only printed and not
     * thrown, so the caller cannot tell the part was lost.
     */
    public final void addFormField(String str, String str2) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("--");
        com.bytedance.sdk.dp.proguard.ac.f_2.r(sb, (String) this.primary, "\r\nContent-Disposition: form-data; name=\"", str,
                "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
        sb.append(str2);
        sb.append("\r\n");
        try {
            ((DataOutputStream) this.output).write(sb.toString().getBytes());
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    // Closes the multipart body and returns the response text.
    public final String finish() throws IOException {
        ArrayList<String> arrayList = new ArrayList<>();
        // Each part ends with CRLF, so the closing delimiter ("--" after the boundary) follows
        // directly; writing it ends the body.
        byte[] bytes = ("--" + (String) this.primary + "--\r\n").getBytes();
        DataOutputStream dataOutputStream = (DataOutputStream) this.output;
        dataOutputStream.write(bytes);
        dataOutputStream.flush();
        // The body must be complete and the stream closed before getResponseCode, which sends the
        // request and waits for the reply.
        dataOutputStream.close();
        HttpURLConnection connection = (HttpURLConnection) this.secondary;
        try {
            // Any code other than 200, including other 2xx codes, throws IOException; the finally
            // block disconnects in every case.
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                throw new IOException(android.support.v4.media.a_2.e("Server returned non-OK status: ", responseCode));
            }
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) break;
                    arrayList.add(readLine);
                }
            }
        } finally {
            connection.disconnect();
        }
        // Lines are joined without separators, so a reply of "a\nb" comes back as "ab".
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) sb.append(it.next());
        return sb.toString();
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 7:
                return android.support.v4.media.a_2.k(new StringBuilder("CloudMessage{mParams='").append((String) this.primary)
                        .append("', mType=").append((String) this.secondary).append(", send_time=0, command_id='"),
                        (String) this.output, "'}");
            default:
                return super.toString();
        }
    }

    @Override
    public final void send(JSONObject jSONObject) {
        com.bumptech.glide.e_2.f(((ReportSource) this.primary).target, jSONObject.toString(), new File((File) this.secondary, "logZip"),
                ParamMerger.merge(((RequestParams) this.context).params, ((RequestOptions) this.output).options));
    }

    /**
     * Returns null on the main thread: kind 0 does so silently, other kinds log first. Blocking
     * there could never end, because Android delivers service connection callbacks on the main
     * thread.
     */
    public final Object fetchFromService() {
        Object obj = null;
        // A latch counts down only once, so each fetch waits on a new one.
        CountDownLatch latch = new CountDownLatch(1);
        // The ServiceBinder receives this latch, so it must be set before binding.
        this.primary = latch;
        switch (kind) {
            case 0:
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    ServiceBinder serviceConnection;
                    try {
                        serviceConnection = new ServiceBinder(latch, (BinderReader) this.output, 0);
                        // A refused bind never connects, so there is nothing to wait for.
                        if (((Context) this.context).bindService((Intent) this.secondary, serviceConnection, Context.BIND_AUTO_CREATE)) {
                            // Waits with no timeout until the latch is counted down.
                            latch.await();
                        }
                    } catch (Throwable th) {
                        // A bind failure or interrupt returns null and skips the unbind below.
                        th.printStackTrace();
                        return obj;
                    }
                    try {
                        // A read failure is only printed, and the unbind step still runs.
                        obj = ((BinderReader) this.output).read(serviceConnection.binder);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    try {
                        ((Context) this.context).unbindService(serviceConnection);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                return obj;
            // Handles kind 5 and every kind other than 0.
            default:
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    Logger logger = DeviceLogger.get();
                    Object[] objArr = new Object[0];
                    ((DeviceLogger) logger).log(1, null, "can't run in ui thread", objArr);
                } else {
                    ServiceBinder serviceConnection;
                    try {
                        serviceConnection = new ServiceBinder(latch, (BinderResultReader) this.output, 1);
                        if (((Context) this.context).bindService((Intent) this.secondary, serviceConnection, Context.BIND_AUTO_CREATE)) {
                            latch.await();
                        }
                    } catch (Throwable th) {
                        Logger logger = DeviceLogger.get();
                        Object[] objArr = new Object[0];
                        ((DeviceLogger) logger).error(1, "blockFetchResult failed", th, objArr);
                        return obj;
                    }
                    try {
                        obj = ((BinderResultReader) this.output).read(serviceConnection.binder);
                    } catch (Throwable th) {
                        Logger logger = DeviceLogger.get();
                        Object[] objArr = new Object[0];
                        ((DeviceLogger) logger).error(1, "blockFetchResult failed", th, objArr);
                    } finally {
                        // Unbinds even when the read throws.
                        unbindQuietly(serviceConnection);
                    }
                }
                return obj;
        }
    }

    /**
     * Skips a null connection; an unbind failure is logged as "Release connection failed" and not
     * rethrown.
     */
    public final void unbindQuietly(ServiceBinder serviceConnection) {
        if (serviceConnection != null) {
            try {
                ((Context) this.context).unbindService(serviceConnection);
            } catch (Throwable th) {
                Logger logger = DeviceLogger.get();
                Object[] objArr = new Object[0];
                ((DeviceLogger) logger).error(1, "Release connection failed", th, objArr);
            }
        }
    }
}
