package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON checks and list parsing.
 */
public final class JsonText {

    /** True when the text is a JSON object or array. */
    public static boolean isJson(String text) {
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
    public static <T> ArrayList<T> parseList(Class<T> type, String json) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(JsonUtils.GSON.fromJson(e, type));
        }
        return list;
    }
}
