package app.common;

import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.elnenix.dayou.drama.model.CommonResp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import app.callback.ApiCallback;
import app.dialog.LoadingDialog;
import toast.ToastUtil;

/**
 * Kinds 0-5: the replies of PayManager's requests (target is the PayManager).
 * Kind 6: a key-value store, the MMKV store whose id is target; values first, then the key.
 */
public final class CacheStore implements ApiCallback {

    public final int kind;
    public final Object target;
    public final String mmapId;

    public CacheStore(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.mmapId = kind == 6 ? (String) target : null;
    }

    @Override
    public void onSuccess(CommonResp resp) {
        switch (kind) {
            case 0:
                // payment/query {order_no, status}: PayHandler polls on or pays the callback.
                pay().mainHandler.obtainMessage(2, data(resp).get("status").getAsInt()).sendToTarget();
                break;
            case 1:
                // agreement/query {agreement_no, status}: a signed agreement pays the callback.
                if (data(resp).get("status").getAsInt() == 1) {
                    pay().payCallback.onCallback();
                }
                break;
            case 2: {
                // alipay_auth_string: Alipay authorises off the main thread, PayHandler gets the result.
                PayManager pay = pay();
                String authInfo = resp.getData();
                new Thread(() -> pay.mainHandler.obtainMessage(4, new AuthTask(pay.activity).authV2(authInfo, true)).sendToTarget()).start();
                break;
            }
            case 3:
            case 4: {
                // payment/app, agreement/pay_sign {order_no, order_info}: Alipay pays off the main thread.
                PayManager pay = pay();
                JsonObject data = data(resp);
                pay.orderNo = data.get("order_no").getAsString();
                String orderInfo = data.get("order_info").getAsString();
                new Thread(() -> pay.mainHandler.obtainMessage(1, new PayTask(pay.activity).payV2(orderInfo, true)).sendToTarget()).start();
                break;
            }
            case 5:
                // agreement/sign {agreement_no, sign_url}: Alipay's signing page; checked on return.
                LoadingDialog.dismissLoading();
                pay().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data(resp).get("sign_url").getAsString())));
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String message) {
        if (kind < 6) {
            LoadingDialog.dismissLoading();
            ToastUtil.show(message);
        }
    }

    private PayManager pay() {
        return (PayManager) target;
    }

    private static JsonObject data(CommonResp resp) {
        return JsonParser.parseString(resp.getData()).getAsJsonObject();
    }

    /** The stored value, or def when none; def's type (Boolean, Integer, String) picks the value's. */
    public Object get(Object def, String key) {
        MMKV kv = MMKV.mmkvWithID(mmapId);
        if (def instanceof Boolean) {
            return kv.decodeBool(key, (Boolean) def);
        }
        if (def instanceof Integer) {
            return kv.decodeInt(key, (Integer) def);
        }
        return kv.decodeString(key, (String) def);
    }

    public String getString(String key) {
        return (String) get(null, key);
    }

    /** Stores a Boolean, an Integer or a String; a null String removes the key. */
    public void put(Object value, String key) {
        MMKV kv = MMKV.mmkvWithID(mmapId);
        if (value instanceof Boolean) {
            kv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            kv.encode(key, (Integer) value);
        } else {
            kv.encode(key, (String) value);
        }
    }
}
