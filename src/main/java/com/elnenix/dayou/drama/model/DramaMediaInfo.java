package com.elnenix.dayou.drama.model;

/**
 * The player's episode event map (title, index) read through JSON.
 */
public class DramaMediaInfo {
    private String title;
    private int index;

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
