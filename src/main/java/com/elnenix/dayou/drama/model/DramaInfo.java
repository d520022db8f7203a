package com.elnenix.dayou.drama.model;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * A drama as the lists and the detail reply send it; itemType 2 with ad set is an ad row of the home list.
 */
public class DramaInfo {
    public String vid;
    public String name;
    public String cover;
    public String description;
    public int finish_total;
    public int episode_num;
    public int unlock_num;
    public int history_episode_num;
    public int itemType;
    public transient TTNativeExpressAd ad;

    public DramaInfo() {
    }

    public DramaInfo(TTNativeExpressAd ad) {
        this.ad = ad;
        this.itemType = 2;
    }
}
