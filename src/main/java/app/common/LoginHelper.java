/*
 * Serves two roles, chosen by the constructor. Built from a Context, it holds that context and a
 * new HttpClient, and it answers device and package queries, checks for updates and installs APKs.
 * Built from a ProfilePresenter and a WxLoginCallback, it is the ApiCallback of a WeChat login.
 * Both login outcomes dismiss the loading dialog and finish the WeChat entry activity, and a
 * successful login also stores the parsed UserInfo. Each method casts the Object fields to the
 * types its constructor put there.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.happycat.guangxidl.wxapi.WXEntryActivity;
import com.elnenix.dayou.drama.model.CommonResp;
import com.elnenix.dayou.drama.model.UserInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import app.callback.ApiCallback;
import app.dialog.LoadingDialog;
import http.HttpClient;
import json.JsonUtils;
import toast.ToastUtil;
import update.UpdateCheckCallback;
import wechat.WxLoginCallback;

/**
 * 设备信息、版本检查及登录结果回调
 */
public final class LoginHelper implements ApiCallback {
    /**
     * Holds a Context in the one-argument form and a WxLoginCallback in the two-argument form;
     * host holds an HttpClient or a ProfilePresenter to match.
     */
    public final Object context;
    public final Object host;

    @Override
    public void onError(String s) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(s);
        // Valid only for an instance built with the two-argument constructor; kind 0 finishes the
        // com.happycat.guangxidl entry activity, and any other kind finishes the com.weis one.
        switch (((WxLoginCallback) context).kind) {
            case 0 ->  {
                WXEntryActivity target = (WXEntryActivity) ((WxLoginCallback) context).activity;
                target.finish();
            }
            default -> {
                com.weis.guangxidl.wxapi.WXEntryActivity target =  (com.weis.guangxidl.wxapi.WXEntryActivity) ((WxLoginCallback) context).activity;
                target.finish();
            }
        }
    }


    @Override
    public void onSuccess(CommonResp resp) {
        LoadingDialog.dismissLoading();
        // The data field holds the user JSON, which is set on the presenter's userState before the
        // activity finishes.
        UserInfo profile = JsonUtils.fromJson(UserInfo.class, resp.getData());

        ProfilePresenter vmHost = (ProfilePresenter) this.host;
        vmHost.userState.setUserInfo(profile);

        switch (((WxLoginCallback) context).kind) {
            case 0 -> {
                WXEntryActivity target = (WXEntryActivity) ((WxLoginCallback) context).activity;
                target.finish();
            }
            default -> {
                com.weis.guangxidl.wxapi.WXEntryActivity target =  (com.weis.guangxidl.wxapi.WXEntryActivity) ((WxLoginCallback) context).activity;
                target.finish();
            }
        }

    }

    public LoginHelper(Context c) {
        this.context = c;
        this.host = new HttpClient(c);
    }

    public LoginHelper(ProfilePresenter vm, WxLoginCallback activityState) {
        this.host = vm;
        this.context =  activityState;
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate(boolean showLoading) {
        HashMap<String, Object> params = new HashMap<>();
        // Requires the Context constructor, because host is cast to HttpClient here.
        params.put("type", 1);
        ((HttpClient) this.host).get("https://api.example/api/app_version/getLatest", params, new UpdateCheckCallback(this, showLoading));
    }

    public String getDeviceId() {
        String deviceId = Settings.Secure.getString(((Context) this.context).getContentResolver(), "android_id");
        // Hashes android_id plus a fixed suffix with MD5; the digest is 16 bytes, so the result is
        // always 32 lowercase hex characters.
        String saltedDeviceId = deviceId + "YOUR_DEVICE_ID_SALT";
        byte[] deviceIdBytes = saltedDeviceId.getBytes(StandardCharsets.UTF_8);
        byte[] md5Bytes;

        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Bytes = md5Digest.digest(deviceIdBytes);
        } catch (NoSuchAlgorithmException e) {
            // MD5 是系统必选算法，不可能不存在
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder md5Hex = new StringBuilder(md5Bytes.length * 2);
        for (byte b : md5Bytes) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints "ff"; values
            // below 16 get a leading zero, so 10 prints "0a" and not "a".
            int value = b & 0xFF;
            if (value < 16) {
                md5Hex.append("0");
            }

            md5Hex.append(Integer.toHexString(value));
        }

        return md5Hex.toString();
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        // The case-insensitive check avoids repeating the brand: brand X with model X10 gives
        // "X10", and brand X with model Z1 gives "X Z1".
        return model.toUpperCase().contains(brand.toUpperCase()) ? model : brand + " " + model;
    }

    public String getPackageName2() {
        String packageNameName = "";
        try {
            PackageManager pm = ((Context) this.context).getPackageManager();
            String packageNameN = ((Context) this.context).getPackageName();
            PackageInfo info = pm.getPackageInfo(packageNameN, 0);
            packageNameName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" when the package lookup fails, which turns the FileProvider authority in
        // installApk into just ".provider".
        return packageNameName;
    }

    public String getVersionName() {
        String versionName = "";
        try {
            PackageManager pm = ((Context) this.context).getPackageManager();
            String packageName = ((Context) this.context).getPackageName();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void installApk(File file) {
        if (!file.exists()) return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The authority must match a provider declared with the package name plus ".provider"; the
        // read-URI grant lets the installer open the content URI.
        Uri uri = FileProvider.getUriForFile((Context) this.context, getPackageName2() + ".provider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ((Context) this.context).startActivity(intent);
    }
}
