package session;

import json.JsonText;
import com.elnenix.dayou.drama.model.ConfigResp;
import com.elnenix.dayou.drama.model.UserInfo;

import app.common.CacheStore;
import json.JsonUtils;

/**
 * Stored state by kind: 0 the account (UserInfo under "ACCOUNT", and the "TOKEN"), 1 the config
 * ("CONFIG"), 2 the current user's own store (search keywords under "search_key").
 */
public final class UserSession {

    public final int kind;
    public final CacheStore kv;

    public UserSession(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                kv = new CacheStore(6, "ACCOUNT");
                break;
            case 1:
                kv = new CacheStore(6, "CONFIG");
                break;
            default:
                kv = new CacheStore(6, String.valueOf(new UserSession(0).getUid()));
                break;
        }
    }

    public UserInfo getUserInfo() {
        String json = kv.getString("ACCOUNT");
        return JsonText.isJson(json) ? JsonUtils.fromJson(UserInfo.class, json) : null;
    }

    /** Stores the user; null logs out. */
    public void setUserInfo(UserInfo userInfo) {
        kv.put(userInfo == null ? null : JsonUtils.toJson(userInfo), "ACCOUNT");
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    public int getUid() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getId();
    }

    public boolean isVip() {
        return expiry() > System.currentTimeMillis();
    }

    /** Was a VIP once, and the membership has run out. */
    public boolean isVipExpired() {
        long expiry = expiry();
        return expiry > 0 && expiry <= System.currentTimeMillis();
    }

    public boolean isAdFree() {
        return isVip();
    }

    public ConfigResp getConfig() {
        String json = kv.getString("CONFIG");
        return JsonText.isJson(json) ? JsonUtils.fromJson(ConfigResp.class, json) : null;
    }

    public boolean isAdEnabled() {
        ConfigResp config = getConfig();
        return config != null && config.getAd_switch() == 1;
    }

    /** The VIP expiry in milliseconds, 0 when there is none. */
    private long expiry() {
        UserInfo userInfo = getUserInfo();
        try {
            return userInfo == null ? 0 : Long.parseLong(userInfo.getExpired_date()) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
