/*
 * An immutable value set once in the constructor: the episode's number and two flags, whether it
 * is a VIP episode and whether the user has unlocked it.
 */
package com.elnenix.dayou.drama.model;

/**
 * One episode of the episode picker.
 */
public class DramaEpisodeInfo {
    private final int episode_num;
    private final boolean vip;
    private final boolean unlocked;

    public DramaEpisodeInfo(int episode_num, boolean vip, boolean unlocked) {
        this.episode_num = episode_num;
        this.vip = vip;
        this.unlocked = unlocked;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
