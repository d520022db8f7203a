package com.elnenix.dayou.drama.model;

import java.util.List;

/**
 * A recommend group of the home reply.
 */
public class HomeRecommendInfo {
    public List<DramaInfo> video_list;
}
