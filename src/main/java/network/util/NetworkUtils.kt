package network.util

import android.Manifest
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentActivity

import com.apm.insight.CrashType
import com.apm.insight.entity.Header
import com.apm.insight.g_2
import com.bytedance.bdtracker.c3_2
import com.elnenix.dayou.drama.common.base.BaseActivity

import app.AppHolder
import apm.ApmManager
import apmconfig.ApmConfig
import crash.CrashData
import app.telemetry.MultiTypeHolder

import java.net.URL
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.reflect.KClass

import org.json.JSONException

object NetworkUtils {

    var networkType= NetworkType.UNKNOWN
    @Volatile
    var networkTypeName: String? = null

    /**
     * 按时间段流量检查: [type]  wifi / mobile
     */
    fun getDataUsage(
        context: Context,
        startTime: Long,
        endTime: Long,
        type: Int,
    ): Long {
        // 需要读取手机状态权限
        var permission = false
        if (Build.VERSION.SDK_INT < 28) {
            permission = ContextCompat.checkSelfPermission(
                AppHolder.appContext,
                Manifest.permission.READ_PHONE_STATE
            ) == PermissionChecker.PERMISSION_GRANTED
        }
        // Without the permission, usage is reported as 0 rather than as an error.
        if (!permission) {
            return 0
        }
        val networkStatsManager = context.applicationContext.getSystemService(
            Context.NETWORK_STATS_SERVICE
        ) as NetworkStatsManager?
        if (networkStatsManager == null) {
            return 0
        }
        var rx = 0L
        var tx = 0L
        val bucket = NetworkStats.Bucket()
        var summary: NetworkStats? = null
        // If the query throws, summary stays null, the loop is skipped and 0 is returned.
        try {
            // 查询时间段内的流量汇总
            summary = networkStatsManager.querySummary(type, null, startTime, endTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        while (summary != null && summary.hasNextBucket()) {
            summary.getNextBucket(bucket)
            val uid = bucket.uid
            // 确保只统计本应用的流量
            if (ownUid == -1) {
                // The app's uid is looked up once and cached in ownUid. -1 means it is not yet
                // resolved, so a failed lookup is tried again on the next bucket.
                val pm = context.applicationContext.packageManager
                try {
                    val info = pm.getPackageInfo(
                        context.applicationContext.packageName,
                        PackageManager.GET_META_DATA
                    )
                    if (info != null) {
                        ownUid = info.applicationInfo.uid
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Only buckets for this app's uid are counted. If the uid lookup failed, nothing is
            // added.
            if (ownUid == uid) {
                // 接收字节量，发送字节量
                rx += bucket.rxBytes
                tx += bucket.txBytes
            }
        }
        if (summary != null) {
            summary.close()
        }
        // The total is received plus sent bytes, e.g. 1500 rx + 500 tx = 2000.
        return rx + tx
    }

    @Volatile
    var ownUid = -1

    /**
     * Wall-clock milliseconds of the last forced refresh. The value 0 forces the first refresh.
     */
    var lastCheckTime = 0L

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun getAdvertisingId(context: Context, apiConfig: ApiConfig): String? {
        // This blocks the caller for up to gaidTimeOutMilliSeconds. A timeout throws
        // TimeoutException, and a failure inside the callable throws ExecutionException.
        return ThreadPools.executor.submit(GaidCallable(context, apiConfig)).get(
            apiConfig.settings.gaidTimeOutMilliSeconds.toLong(), TimeUnit.MILLISECONDS
        )
    }

    /**
     * last is passed as fastFail, so true may trigger a fresh detection.
     */
    fun getNetworkTypeName(context: Context, last: Boolean): String {
        val type = getCachedNetworkType(context, last)
        return when (type) {
            NetworkType.WIFI -> "wifi"
            NetworkType.WIFI_24GHZ -> "wifi24ghz"
            NetworkType.WIFI_5GHZ -> "wifi5ghz"
            NetworkType.MOBILE_2G -> "2g"
            NetworkType.MOBILE_3G -> "3g"
            NetworkType.MOBILE_3G_H -> "3gh"
            NetworkType.MOBILE_3G_HP -> "3ghp"
            NetworkType.MOBILE_4G -> "4g"
            NetworkType.MOBILE_5G -> "5g"
            // Types not listed here, such as NONE and UNKNOWN, map to an empty string.
            NetworkType.MOBILE -> "mobile"
            else -> ""
        }
    }

    fun dispatchResult(
        listener: EventListener?,
        usedTime: Long,
        message: String?,
        code: Int
    ) {
        // A null message becomes an empty string.
        val e = StatusEvent(usedTime, message ?: "")
        e.code = code
        listener?.onEvent(e)
    }

    fun dispatchEventByName(
        listener: EventListener?,
        eventName: String,
        value: String,
        time: Long
    ) {
        // time must be an elapsedRealtime value. For example, realtime 5000 and time 3200 give
        // 1800 ms.
        val realtime = SystemClock.elapsedRealtime()

        // Unknown event names produce no event, so nothing is dispatched.
        val e: Event? = when (eventName) {
            "sdk_init" -> {
                val event = SdkInitEvent(realtime - time, 1)
                event
            }
            "api_usage" -> {
                val e = ApiUsageEvent(value, realtime - time)
                e
            }
            else -> null
        }

        e?.let { listener?.onEvent(it)}
    }

    fun reportError(listener: EventListener?, throwable: Throwable?) {
        listener?.onEvent(MultiTypeHolder(throwable))
    }

    fun reportNetworkRequest(
        listener: EventListener?, url: URL?, startTime: Long, code: Int,
        message: String
    ) {
        listener?.let {
            // url must be non-null whenever a listener is present, otherwise !! throws. Paths
            // under /simulator/ are never reported.
            if (!TextUtils.isEmpty(url!!.path) && url.path.startsWith("/simulator/")) {
                // /simulator/ 路径不上报
                return
            }
            // startTime must come from elapsedRealtime for the duration to be meaningful.
            val currentTime = SystemClock.elapsedRealtime()
            val data = ReportData()
            // 记录请求耗时
            data.duration = (currentTime - startTime)

            var path = url.path
            if (TextUtils.isEmpty(path)) {
                path = ""
            } else if (path.contains("/")) {
                // Only the last path segment is kept, and trailing empty segments are dropped. For
                // example, "/api/v1/user/" gives "user". A bare "/" leaves an empty array, so the
                // path stays "/".
                val split = url.path.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (split.isNotEmpty()) {
                    path = split[split.size - 1]
                }
            }
            data.path = path

            // Only 200 counts as success (status 1). Any other code, including other 2xx, records
            // both code and message.
            var status = 0
            if (code == 200) {
                status = 1
            } else {
                data.code = code
                data.message = message
            }
            data.status = status

            listener.onEvent(data)
        }
    }

    fun addUniqueKey(crashData: CrashData, header: Header?, crashType: CrashType?) {
        // If the crash JSON or the crash type is missing, the data is left unchanged.
        val crash = crashData.json ?: return

        if(crashType==null) return

        // optLong returns 0 when crash_time is absent, and a zero or negative time writes no key.
        val timestamp = crash.optLong("crash_time")
        val sessionId= g_2.e().a()

        timestamp?.let {
            if (it > 0 && !TextUtils.isEmpty(crashType.getName())) {
                try {
                    // The key has the form android__<session>_<time>_<type>, e.g. session s1 and
                    // time 1700 give android__s1_1700_<type>. When a header is given, the key goes
                    // into header.a, and nothing is written if that is null.
                    val unique = "android__${sessionId}_${timestamp}_$crashType"
                    (if (header != null) header.a ?: return else crash)
                        .put("unique_key", unique)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }



    //================================================================================= network

    var isRegistered = false
    fun getCachedNetworkType(
        context: Context,
        fastFail: Boolean
    ): NetworkType {
        // The receiver is registered only once per process, on the application context, so it
        // stays tied to the app rather than to the caller.
        if (!isRegistered && context != null) {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            context.applicationContext.registerReceiver(c3_2(), filter)
            isRegistered = true
        }
        // UNKNOWN means the type was never detected, so the first call always detects it
        // synchronously.
        if (networkType == NetworkType.UNKNOWN) {
            networkType = detectNetworkType(context)
        }
        // With fastFail, the type is detected again at most once every 2000 ms of wall-clock time;
        // otherwise the cached value is returned as is.
        if (fastFail) {
            if (System.currentTimeMillis() - lastCheckTime > 2000L) {
                networkType = detectNetworkType(context)
                lastCheckTime = System.currentTimeMillis()
            }
        }
        return networkType
    }
    fun detectNetworkType(context: Context): NetworkType {
        try {
            val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo

            if (activeNetwork == null) {
                return NetworkType.NONE
            } else if (!activeNetwork.isAvailable) {
                return NetworkType.NONE
            } else if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI
            } else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                // Mobile networks map only to 3G, 4G, 5G or MOBILE. The 2G, 3G_H and 3G_HP values
                // are never produced here.
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (tm != null) {
                    return when (tm.networkType) {
                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkType.MOBILE_3G
                        TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.MOBILE_4G
                        TelephonyManager.NETWORK_TYPE_NR -> NetworkType.MOBILE_5G
                        else -> NetworkType.MOBILE
                    }
                }
                // A mobile connection with no TelephonyManager reports NONE.
                return NetworkType.NONE
            } else {
                // Any other transport, such as ethernet, reports MOBILE.
                return NetworkType.MOBILE
            }
        } catch (e: Throwable) {
            // Any failure, including a SecurityException, falls back to MOBILE.
            return NetworkType.MOBILE
        }
    }

    fun getSdkInstance(context: Context?, appId: String): ApmManager? {
        context ?: return null

        // The config is created at most once, under the ApmConfig class lock. Once it exists,
        // later appId values are ignored.
        if (ApmManager.instance == null) {
            val config = synchronized(ApmConfig::class.java) {
                if (ApmConfig.instance == null) {
                    ApmConfig.instance = ApmConfig(context, appId)
                }
                ApmConfig.instance
            }

            ApmManager.config = config
            ApmManager.instance = ApmManager()
        }

        return ApmManager.instance
    }

    fun hideKeyboard(editTextFollowCode: EditText, fragment: BaseActivity) {
        val imm = fragment.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editTextFollowCode.windowToken, 0);
    }

    fun copyToClipboard(activity: FragmentActivity, text: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Number" is only the clip label; the copied content is text.
        val clip = ClipData.newPlainText("Number", text)
        clipboard.setPrimaryClip(clip)
    }


    // 基本类型返回对应的包装类
    fun getJavaClass(kClass: KClass<*>): Class<*> {
        val javaType = kClass.java
        // Primitive classes are swapped for their wrapper classes, e.g. Int::class gives
        // java.lang.Integer. Anything else is returned unchanged.
        if (!javaType.isPrimitive) {
            return javaType
        }
        return when (javaType.name) {
            "boolean" -> Boolean::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.java
            else -> javaType
        }
    }

}
