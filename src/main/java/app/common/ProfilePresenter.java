package app.common;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import session.UserSession;

/**
 * The profile's WeChat link: the WeChat API registered under the app id, the account store that the
 * auth request and the bind call read, and the account state that the bind reply updates.
 */
public final class ProfilePresenter {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public final IWXAPI wxApi;
    public final UserSession store = new UserSession(0);
    public final UserSession userState = new UserSession(0);

    public ProfilePresenter(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }
}
