/*
 * Helpers for building OkHttp requests: addHeaders copies an HttpParams header map into a
 * Request.Builder, and appendParams adds URL-encoded query parameters to a URL string. Failures in
 * either are passed to ErrorReporter, and a result is still returned.
 */
package app.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import errors.ErrorReporter;
import model.HttpParams;
import okhttp3.Headers;
import okhttp3.Request;

public abstract class HttpUtils {

    public static Request.Builder addHeaders(Request.Builder builder, HttpParams key) {
        // With no headers the builder is returned untouched; otherwise builder.headers replaces
        // every header it already held.
        boolean isEmpty = key.headersMap.isEmpty();
        if (isEmpty) {
            return builder;
        }
        Headers.Builder header = new Headers.Builder();
        try {
            Iterator headerTarget = key.headersMap.entrySet().iterator();
            while (headerTarget.hasNext()) {
                Map.Entry entry = (Map.Entry) headerTarget.next();
                String key2 = (String) entry.getKey();
                String value = (String) entry.getValue();
                header.add(key2, value);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        Headers headers = header.build();
        return builder.headers(headers);
    }

    public static String appendParams(String url, LinkedHashMap map) {
        try {
            StringBuilder request = new StringBuilder();
            request.append(url);
            // A url with '&' or '?' past index 0 gets '&' and any other gets '?'.
            int parameter = url.indexOf('&');
            if (parameter > 0) {
                request.append("&");
            } else {
                int point2 = url.indexOf('?');
                if (point2 > 0) {
                    request.append("&");
                } else {
                    request.append("?");
                }
            }
            Set entrySet = map.entrySet();
            Iterator parameterTarget = entrySet.iterator();
            while (parameterTarget.hasNext()) {
                Map.Entry entry = (Map.Entry) parameterTarget.next();
                List values = (List) entry.getValue();
                Iterator valueIterator = values.iterator();
                // Each value in a key's list becomes its own key=value pair; only values are
                // URL-encoded. Example: "page" with {id: ["1", "a b"]} builds "page?id=1&id=a+b&"
                // before the last character goes.
                while (valueIterator.hasNext()) {
                    String str = (String) valueIterator.next();
                    String str2 = URLEncoder.encode(str, "UTF-8");
                    String key = (String) entry.getKey();
                    request.append(key);
                    request.append("=");
                    request.append(str2);
                    request.append("&");
                }
            }
            // Drop the trailing separator
            request.deleteCharAt(request.length() - 1);
            // With an empty map the dropped character is the separator itself, so "page" comes
            // back as "page".
            url = request.toString();
        } catch (UnsupportedEncodingException e) {
            // On this failure the original url is returned, since url is reassigned only after the
            // string is complete.
            ErrorReporter.report(e);
        }
        return url;
    }
}
