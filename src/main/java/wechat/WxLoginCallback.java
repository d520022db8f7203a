package wechat;

import android.app.Activity;

/**
 * The WeChat entry activity a bind reply finishes: kind 0 com.happycat.guangxidl.wxapi, any other
 * com.weis.guangxidl.wxapi.
 */
public final class WxLoginCallback {
    public final int kind;
    public final Activity activity;

    public WxLoginCallback(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
