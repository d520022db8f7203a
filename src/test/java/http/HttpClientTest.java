/*
 * Robolectric tests of HttpClient's two entry points, get and request, against the test backend
 * from the shared base. The call helper starts a request with a fresh Reply, waits until a
 * callback arrives and checks that only one arrived. The first test shows that the first call
 * fetches a token and the config, stores both through UserSession, and that a later call reuses
 * them. The other tests check that data, server messages, non-JSON bodies and refused connections
 * reach the callback as expected.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.elnenix.dayou.drama.model.CommonResp;
import com.google.gson.JsonParser;
import com.happycat.guangxidl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.callback.ApiCallback;
import server.StubServer;
import session.UserSession;
import testing.BackendTestBase;

/**
 * http.HttpClient against the backend stand-in: the token and config bootstrap, and
 * what reaches the ApiCallback, through get (LoggingApiCallback) and request (SimpleApiCallback).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest extends BackendTestBase {
    /**
     * The type list endpoint, which answers with JSON holding "list".
     */
    private static final String TYPES = "https://www.backend.example/api/video/allType";
    private static final String USER_INFO = "https://www.backend.example/api/user/info";
    /**
     * Serves an image, so its body cannot be parsed as JSON.
     */
    private static final String IMAGE = "https://www.backend.example/files/cover.png";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theTokenAndConfigAreFetchedOnceAndTheRequestReplayed() {
        Reply first = call(true, TYPES, new HashMap<>());
        assertTrue(first.resp.isSuccess());
        assertFalse(TextUtils.isEmpty(new UserSession(0).kv.getString("TOKEN")));
        // The config is stored under UserSession(1), while the token is stored under
        // UserSession(0).
        assertEquals(server.config(), JsonParser.parseString(new UserSession(1).kv.getString("CONFIG")));
        Map<String, String> token = server.lastParams("/api/client/token");
        Map<String, String> config = server.lastParams("/api/client/config");
        assertNotNull(token);
        assertNotNull(config);

        assertTrue(call(false, TYPES, new HashMap<>()).resp.isSuccess());
        // assertSame shows the server recorded no new token or config request, because lastParams
        // still returns the same maps.
        assertSame(token, server.lastParams("/api/client/token"));
        assertSame(config, server.lastParams("/api/client/config"));
    }

    @Test
    public void aSuccessReachesOnSuccess() {
        Reply types = call(true, TYPES, new HashMap<>());
        assertEquals(200, types.resp.getCode());
        assertTrue(types.resp.getData().contains("list"));
        int uid = server.addUser("http-test");
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        Reply user = call(false, USER_INFO, params);
        assertEquals(uid, JsonParser.parseString(user.resp.getData()).getAsJsonObject().get("id").getAsInt());
        // The uid reaches the server as a string parameter.
        assertEquals(String.valueOf(uid), server.lastParams("/api/user/info").get("uid"));
    }

    @Test
    public void aServerErrorReachesOnErrorWithItsMessage() {
        // A failed token request reaches the caller too.
        server.failNext("/api/client/token", "Token refused");
        assertEquals("Token refused", call(true, TYPES, new HashMap<>()).error);
        // With nothing set to fail, this call fetches the token, so that the failures in the loop
        // hit only the type request.
        call(true, TYPES, new HashMap<>());
        for (boolean logged : new boolean[]{true, false}) {
            server.failNext("/api/video/allType", "Server busy");
            assertEquals("Server busy", call(logged, TYPES, new HashMap<>()).error);
        }
    }

    @Test
    public void aBodyThatIsNotJsonIsADataFormatError() {
        for (boolean logged : new boolean[]{true, false}) {
            // get and request both turn a non-JSON body into the same data format message.
            assertEquals(context.getString(R.string.data_format_error), call(logged, IMAGE, new HashMap<>()).error);
        }
    }

    @Test
    public void aRefusedConnectionIsARequestError() {
        // Stores the token and config first, so that only the request under test meets the refused
        // connection.
        call(true, TYPES, new HashMap<>());
        StubServer gone = StubServer.start();
        System.setProperty("api.base", gone.baseUrl());
        // Once the server stops, its base URL points at a port with nothing listening, and every
        // connection to it is refused.
        gone.stop();
        for (boolean logged : new boolean[]{true, false}) {
            assertEquals(context.getString(R.string.request_error), call(logged, TYPES, new HashMap<>()).error);
        }
    }

    /** A get (logged) or a request, waiting for its one answer. */
    private Reply call(boolean logged, String url, Map params) {
        Reply reply = new Reply();
        if (logged) {
            new HttpClient(context).get(url, params, reply);
        } else {
            new HttpClient(context).request(url, params, reply);
        }
        until(() -> reply.calls > 0);
        // Also catches a second callback that has arrived by the time the wait ends.
        assertEquals(1, reply.calls);
        return reply;
    }

    /**
     * Records how often the callback ran and the last response or error message it received.
     */
    private static final class Reply implements ApiCallback {
        int calls;
        CommonResp resp;
        String error;

        @Override
        public void onSuccess(CommonResp resp) {
            calls++;
            this.resp = resp;
        }

        @Override
        public void onError(String message) {
            calls++;
            error = message;
        }
    }
}
