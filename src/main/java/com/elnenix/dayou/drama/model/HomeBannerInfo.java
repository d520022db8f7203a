package com.elnenix.dayou.drama.model;

/**
 * A home banner: type 2 is an ad banner, any other a drama banner for vid.
 */
public class HomeBannerInfo {
    public String vid;
    public int type;
    public String cover;
    public String title;
    public String description;

    public boolean isAD() {
        return type == 2;
    }
}
