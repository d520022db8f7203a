package json;

import com.google.gson.Gson;

import response.HttpResponse;

/**
 * JSON through Gson.
 */
public final class JsonUtils {

    public static final Gson GSON = new Gson();

    public static <T> T fromJson(Class<T> type, String json) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** The failure's message, for a caller that shows it as it is. */
    public static String errorMessage(HttpResponse response) {
        return response.error == null ? "" : String.valueOf(response.error.getMessage());
    }
}
