/*
 * Unit tests of HttpUtils. appendParams adds one key=value pair per element of a list value,
 * URL-encodes each value, and picks ? or & depending on whether the URL already has a query.
 * addHeaders keeps the builder's headers when the params carry none, and replaces them when they
 * carry some.
 */
package http;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.net.HttpUtils;
import model.HttpParams;
import okhttp3.Request;

/**
 * The plain Application class keeps the app's own Application from starting for these pure helper
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilsTest {

    @Test
    public void appendParamsPicksTheSeparatorAndEncodesValues() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("keyword", Arrays.asList("a b", "c&d"));
        // Form encoding turns the space into + and the & inside a value into %26.
        assertEquals("u?keyword=a+b&keyword=c%26d", HttpUtils.appendParams("u", map));
        assertEquals("u?x=1&keyword=a+b&keyword=c%26d", HttpUtils.appendParams("u?x=1", map));
        // An empty map leaves the URL unchanged.
        assertEquals("u?x=1", HttpUtils.appendParams("u?x=1", new LinkedHashMap<>()));
        map.put("keyword", Collections.emptyList());
        // An empty list adds no pair and no separator.
        assertEquals("u", HttpUtils.appendParams("u", map));
    }

    @Test
    public void addHeadersReplacesHeadersOnlyWhenThereAreSome() {
        Request.Builder builder = new Request.Builder().url("http://h/").header("old", "1");
        HttpParams params = new HttpParams();
        // With no headers in the params, the builder's existing header stays.
        assertEquals("1", HttpUtils.addHeaders(builder, params).build().header("old"));
        params.headersMap.put("token", "t");
        Request request = HttpUtils.addHeaders(builder, params).build();
        assertEquals("t", request.header("token"));
        // Once the params carry headers, the old header is gone rather than kept beside the new
        // one.
        assertEquals(null, request.header("old"));
    }
}
