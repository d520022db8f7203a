/*
 * A plain holder of integer switches and counts plus a nested customer-service block, filled from
 * the stored JSON and read only through the getters below.
 */
package com.elnenix.dayou.drama.model;

/**
 * The app config, kept as JSON under "CONFIG".
 */
public class ConfigResp {
    private int search_show;
    private int launch_limit;
    private int force;
    private int unlock_num;
    private int ad_switch;
    private Custom custom;

    public int getSearch_show() {
        return search_show;
    }

    public int getLaunch_limit() {
        return launch_limit;
    }

    public int getForce() {
        return force;
    }

    public int getUnlock_num() {
        return unlock_num;
    }

    public int getAd_switch() {
        return ad_switch;
    }

    public Custom getCustom() {
        return custom;
    }

    /** Customer-service settings. */
    public static class Custom {
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }
    }
}
