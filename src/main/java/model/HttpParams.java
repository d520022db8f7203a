package model;

import java.util.LinkedHashMap;

/**
 * Headers sent with every request.
 */
public final class HttpParams {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
