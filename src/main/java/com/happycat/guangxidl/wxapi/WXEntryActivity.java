/*
 * Receives WeChat's callback intent and routes it through the IWXAPIEventHandler methods. onCreate
 * builds the presenter first, because handleIntent and onResp both use its WeChat API and its
 * store. If WeChat cannot handle the intent, the screen closes. A successful auth reply posts the
 * user id and the auth code and shows a loading dialog while the request runs; kind is handed on
 * to the callback.
 */
package com.happycat.guangxidl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import app.common.LoginHelper;
import app.common.ProfilePresenter;
import app.dialog.LoadingDialog;
import http.HttpClient;
import wechat.WxLoginCallback;

/**
 * WeChat's entry point: WeChat starts it with its reply. An auth code is posted to the backend to bind
 * the account; LoginHelper saves the reply and finishes this screen. Anything else just closes it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Handed to WxLoginCallback; the public no-argument constructor, which Android uses to create
     * the activity, sets 0.
     */
    public final int kind;
    public ProfilePresenter presenter;

    public WXEntryActivity() {
        this(0);
    }

    protected WXEntryActivity(int kind) {
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProfilePresenter(this);
        // handleIntent returns false when the intent holds no WeChat message; onReq and onResp
        // then never run, so finishing here keeps the screen from staying open.
        if (!presenter.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth reply goes on; a cancel, a denial or any other reply type just
        // closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoadingDialog.showLoading(this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", presenter.store.getUid());
            params.put("code", ((SendAuth.Resp) resp).code);
            new HttpClient(this).post("https://www.service.example/api/user/bind_wechat", params, new LoginHelper(presenter, new WxLoginCallback(kind, this)));
        } else {
            finish();
        }
    }
}
