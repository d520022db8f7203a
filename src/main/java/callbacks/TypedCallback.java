package callbacks;

import android.util.Log;

import com.elnenix.dayou.drama.model.CommonResp;

import app.callback.ApiCallback;
import network.util.LogUtil;

/** Kind 18: the reply to saving the short-drama SDK's list (DramaListener), only logged. */
public final class TypedCallback implements ApiCallback {

    public final int kind;

    public TypedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(CommonResp data) {
        LogUtil.log(Log.VERBOSE, "saveDramaList: saved");
    }

    @Override
    public void onError(String message) {
        LogUtil.log(Log.WARN, "saveDramaList: " + message);
    }
}
