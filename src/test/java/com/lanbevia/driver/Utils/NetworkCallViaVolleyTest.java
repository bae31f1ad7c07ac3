/*
 * Sends real POSTs through NetworkCallViaVolley to a JDK HttpServer, or to nothing, and checks the
 * four listener arguments: the name, the not-an-auth-error flag, the response text and the error
 * text. send() idles the main looper until the listener fills result, and the handler's captured
 * header and body are read only after that.
 */
package com.lanbevia.driver.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The three outcomes of a request against a small server on the base_url port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallViaVolleyTest {

    private HttpServer server;
    /**
     * What the last request carried, written on the server's thread and read by the test once the
     * listener has run.
     */
    private String seenAuthorization;
    private String seenBody;
    /**
     * Null until the listener runs; send() polls on it.
     */
    private Object[] result;

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    private void startServer(int code, String reply) throws Exception {
        // Bound to a fixed port, so it must be stopped after each test or the next bind fails.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
        server.createContext("/", exchange -> {
            seenAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            seenBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private void send(Context ctx) throws Exception {
        new NetworkCallViaVolley(ctx, (name, notAuthError, response, error) -> {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            result = new Object[]{name, notAuthError, response, error};
        }).jsonRequest(Request.Method.POST, new JSONObject().put("driverId", 7), "getTripDetail");
        // Volley's response is posted to the main looper, which runs here only when idled. This
        // loop therefore idles and sleeps in turns, up to 500 rounds of 20 ms, about ten seconds.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("listener not called", result);
    }

    @Test
    public void replyIsHandedOnWithTokenHeader() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Helper.savePreferenceString("tokenId", "abc123", ctx);
        startServer(200, "{\"status\":1,\"msg\":\"ok\",\"data\":[]}");
        send(ctx);
        assertEquals("getTripDetail", result[0]);
        assertEquals(true, result[1]);
        assertEquals("{\"status\":1,\"msg\":\"ok\",\"data\":[]}", result[2]);
        assertEquals("", result[3]);
        assertEquals("Bearer abc123", seenAuthorization);
        assertEquals(7, new JSONObject(seenBody).getInt("driverId"));
    }

    @Test
    public void networkFailureGivesErrorText() throws Exception {
        // Nothing listens on the port, so the connection fails: there is no response, but there is
        // some error text.
        send(RuntimeEnvironment.getApplication());
        assertEquals("getTripDetail", result[0]);
        assertEquals(true, result[1]);
        assertNull(result[2]);
        assertFalse(((String) result[3]).isEmpty());
    }

    @Test
    public void status401MeansInvalidSession() throws Exception {
        // No token is saved in this test, so no Authorization header arrives. The JSON error body
        // replaces the name with its errorType and supplies the message as the error.
        startServer(401, "{\"status\":0,\"errorType\":\"session_expired\",\"msg\":\"Your session has expired\"}");
        send(RuntimeEnvironment.getApplication());
        assertEquals("session_expired", result[0]);
        assertEquals(false, result[1]);
        assertNull(result[2]);
        assertEquals("Your session has expired", result[3]);
        assertNull(seenAuthorization);

        server.stop(0);
        result = null;
        // With an empty 401 body, the request's own name stays and the error is the status code as
        // text.
        startServer(401, "");
        send(RuntimeEnvironment.getApplication());
        assertEquals("getTripDetail", result[0]);
        assertEquals(false, result[1]);
        assertEquals("401", result[3]);
    }
}
