/*
 * Sends every payment-related request for an activity: Alipay authorization, one-off payment,
 * monthly agreement payment, agreement signing, agreement status and order status. Requests carry
 * the uid from this manager's own UserSession, or device identifiers, and hand their response to a
 * CacheStore. Each CacheStore is tagged with a request number: 0 order query, 1 agreement query, 2
 * authorization, 3 app payment, 4 agreement payment, 5 signing. Requests the user starts show the
 * loading dialog first; the two status queries do not. CacheStore and PayHandler both receive this
 * manager, along with its public orderNo and retryCount.
 */
package app.common;

import android.app.Activity;
import android.os.Looper;

import com.elnenix.dayou.drama.App;

import java.util.HashMap;

import app.drama.ui.DramaPlayTask;
import session.UserSession;
import device.DeviceIdUtils;
import app.dialog.LoadingDialog;
import http.HttpClient;
import network.util.LogUtil;

/**
 * 支付管理器 - 处理支付流程
 * 支持单次支付、连续包月（签约）支付
 */
public final class PayManager {

    public final Activity activity;
    public final LogUtil payCallback;
    public final HttpClient httpClient;
    public final LoginHelper loginHelper;
    public final UserSession userStore = new UserSession(0);

    public String orderNo;
    public int retryCount = 0;
    public final PayHandler mainHandler = new PayHandler(this, Looper.getMainLooper());

    public PayManager(Activity activity, DramaPlayTask payCallback) {
        this.activity = activity;
        this.httpClient = new HttpClient(activity);
        this.loginHelper = new LoginHelper(activity);
        this.payCallback = payCallback;
    }

    /**
     * 请求支付宝授权
     */
    public void requestAlipayAuth() {
        LoadingDialog.showLoading(activity);
        HashMap<String, Object> params = new HashMap<>();
        // client_id is the salted MD5 device id from LoginHelper, sent together with the raw
        // android id and the OAID.
        params.put("client_id", loginHelper.getDeviceId());
        params.put("androidid", DeviceIdUtils.getAndroidId(activity));
        params.put("oaid", DeviceIdUtils.getOaid(activity));
        httpClient.get("https://api.example/api/pay/alipay_auth_string", params,
                new CacheStore(2, this));
    }

    /**
     * 单次支付
     */
    public void payByApp(String title, String amount) {
        // Resets retryCount so that each new payment counts from zero.
        retryCount = 0;
        LoadingDialog.showLoading(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userStore.getUid());
        // In test mode, every payment is sent as 0.01 whatever amount is passed in.
        params.put("money", App.getInstance().testMode ? "0.01" : amount);
        params.put("pay_method", 1);
        params.put("title", title);
        httpClient.post("https://api.example/api/v2/payment/app", params,
                new CacheStore(3, this));
    }

    /**
     * 连续包月（协议）支付
     */
    public void payAgreement(String title, String amount) {
        retryCount = 0;
        LoadingDialog.showLoading(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userStore.getUid());
        params.put("money", App.getInstance().testMode ? "0.01" : amount);
        params.put("pay_method", 1);
        params.put("title", title);
        httpClient.post("https://api.example/api/v2/payment/agreement/pay_sign", params,
                new CacheStore(4, this));
    }

    /**
     * 签约
     */
    public void signAgreement() {
        LoadingDialog.showLoading(activity);
        HashMap<String, Object> params = new HashMap<>();
        // Signing sends only the uid, with no amount or title.
        params.put("uid", userStore.getUid());
        httpClient.post("https://api.example/api/v2/payment/agreement/sign", params,
                new CacheStore(5, this));
    }

    /**
     * 查询连续包月状态
     */
    public void queryAgreement() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userStore.getUid());
        httpClient.get("https://api.example/api/v2/payment/agreement/query", params,
                new CacheStore(1, this));
    }

    /**
     * 查询订单状态
     */
    public static void queryOrder(PayManager self) {
        HashMap<String, Object> params = new HashMap<>();
        // orderNo must already be set; this method only reads it.
        params.put("order_no", self.orderNo);
        params.put("pay_method", 1);
        self.httpClient.get("https://api.example/api/v2/payment/query", params, new CacheStore(0, self));
    }

}
