package com.elnenix.dayou.drama.model;

import com.google.gson.JsonElement;

/**
 * Reply envelope of the backend: {code, message, data}. Code 200 is success.
 */
public class CommonResp {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * The JSON text of data; a string is handed on as its value, a missing or null data as null.
     */
    public String getData() {
        return text(data);
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : e.toString();
    }

    /**
     * A page of a list reply: {list, hasMore}.
     */
    public static class PageInfo {
        private JsonElement list;
        private boolean hasMore;

        /** The JSON text of the list, for JsonText.parseList. */
        public String getList() {
            return text(list);
        }

        public boolean hasMore() {
            return hasMore;
        }
    }
}
