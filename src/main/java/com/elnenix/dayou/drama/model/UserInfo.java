package com.elnenix.dayou.drama.model;

/**
 * The user as login and user/info send it; expired_date is the VIP expiry in unix seconds.
 */
public class UserInfo {
    private int id;
    private String uuid;
    private String nickname;
    private String avatar;
    private boolean bindWechat;
    private String expired_date;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public String getExpired_date() {
        return expired_date;
    }
}
