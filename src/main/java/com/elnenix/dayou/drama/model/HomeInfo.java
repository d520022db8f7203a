package com.elnenix.dayou.drama.model;

import java.util.List;

/**
 * The home reply: banners (top) and recommend groups (list).
 */
public class HomeInfo {
    public List<HomeBannerInfo> top;
    public List<HomeRecommendInfo> list;
}
