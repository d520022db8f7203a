package com.elnenix.dayou.drama.model;

/**
 * One payment package; value is the price as numeric text, type 3 signs an agreement.
 */
public class ConfigInfo {
    private String label;
    private String value;
    private String text;
    private int type;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
