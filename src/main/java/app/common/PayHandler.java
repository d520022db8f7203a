/*
 * Finishes the Alipay steps on the looper's thread once CacheStore's worker threads post their
 * results. A pay result leads to an order query. The query's reply comes back as what 2 and either
 * completes the payment or schedules another query as what 3. The retry count is kept on the
 * PayManager and is only raised here. A good auth result becomes a login request whose reply goes
 * to the login page.
 */
package app.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elnenix.dayou.drama.ui.user.LoginActivity;
import com.happycat.guangxidl.R;

import java.util.HashMap;
import java.util.Map;

import app.dialog.LoadingDialog;
import app.listener.LoginPermissionCallback;
import toast.ToastUtil;

/**
 * PayManager's main-thread handler. what 1: Alipay's pay result (a Map); 2: the order's status
 * (an Integer), polled again up to MAX_RETRIES times a second apart; 3: poll the order again;
 * 4: Alipay's auth result (a Map), which logs the login page in.
 */
public final class PayHandler extends Handler {
    /**
     * If the count starts at 0, an unpaid order is queried again at most 5 times, one second
     * apart, before the not-done toast appears.
     */
    public static final int MAX_RETRIES = 5;
    public final PayManager manager;

    public PayHandler(PayManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A cancelled payment ends here; any other answer is checked with the server.
                if ("6001".equals(((Map) msg.obj).get("resultStatus"))) {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show(manager.activity, R.string.pay_not_done);
                } else {
                    PayManager.queryOrder(manager);
                }
                break;
            case 2:
                // The status is unboxed here, so a null object would throw; only 1 counts as paid.
                if ((Integer) msg.obj == 1) {
                    LoadingDialog.dismissLoading();
                    manager.payCallback.onCallback();
                } else if (manager.retryCount < MAX_RETRIES) {
                    manager.retryCount++;
                    sendEmptyMessageDelayed(3, 1000);
                } else {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show(manager.activity, R.string.pay_not_done);
                }
                break;
            case 3:
                PayManager.queryOrder(manager);
                break;
            case 4: {
                Map result = (Map) msg.obj;
                if (!"9000".equals(result.get("resultStatus"))) {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show(manager.activity, R.string.alipay_auth_not_done);
                    break;
                }
                HashMap<String, Object> params = new HashMap<>();
                // The ? prefix lets the whole result parse as a query string: for a=1&auth_code=X
                // the value X is read, and a missing key gives null.
                params.put("auth_code", Uri.parse("?" + result.get("result")).getQueryParameter("auth_code"));
                params.put("client_id", manager.loginHelper.getDeviceId());
                manager.httpClient.post("https://api.example/api/pay/alipay_login", params,
                        new LoginPermissionCallback((LoginActivity) manager.activity, 1));
                break;
            }
            default:
                break;
        }
    }
}
