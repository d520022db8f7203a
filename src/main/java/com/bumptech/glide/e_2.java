package com.bumptech.glide;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import json.JsonUtils;

/**
 * JSON checks and list parsing.
 */
public final class e_2 {

    /** True when the text is a JSON object or array. */
    public static boolean a(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() || e.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The items of a JSON array. */
    public static <T> ArrayList<T> t(Class<T> type, String json) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(JsonUtils.GSON.fromJson(e, type));
        }
        return list;
    }
}
