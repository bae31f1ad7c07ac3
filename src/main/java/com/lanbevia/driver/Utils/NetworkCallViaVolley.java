/*
 * Builds each URL from the base_url string plus the endpoint name and sends the JSON body with the
 * saved tokenId as a bearer header. Successful bodies reach OnRequestCompletedListener as raw
 * UTF-8 text, and failures go through onError, which separates 401 replies from the rest. All
 * instances share one lazily built static RequestQueue, which Cm also uses for route requests.
 */
package com.lanbevia.driver.Utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.lanbevia.driver.R;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends JSON requests to the backend at the base_url resource and hands the raw reply to the
 * listener on the main thread.
 */
public class NetworkCallViaVolley {

    /**
     * Created on first use and then kept for the whole process; getRequestQueue is synchronized so
     * two threads can't each create one.
     */
    private static RequestQueue requestQueue;

    private final Context context;
    private final OnRequestCompletedListener listener;

    public interface OnRequestCompletedListener {
        /**
         * A reply: (name, true, body, ""). A network failure: (name, true, null, error text).
         * An HTTP 401: (errorType from the body or name, false, null, msg from the body or "401").
         */
        void onRequestCompleted(String name, boolean notAuthError, String response, String error);
    }

    public NetworkCallViaVolley(Context context, OnRequestCompletedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    public void jsonRequest(int method, JSONObject body, final String name) {
        String url = context.getString(R.string.base_url) + name;
        // The token is read once when the request is built, so getHeaders sends the value saved at
        // that moment even if it changes before the request goes out.
        final String token = Helper.loadSavedPreferenceString("tokenId", context);
        JsonRequest<String> request = new JsonRequest<String>(method, url, body == null ? null : body.toString(),
                response -> listener.onRequestCompleted(name, true, response, ""),
                error -> onError(name, error)) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body stays as text, so a reply that isn't JSON still reaches the listener as
                // a success.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // With no saved token the request goes out without an Authorization header.
                if (!token.isEmpty())
                    headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        // No retry, so a slow POST is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    private void onError(String name, VolleyError error) {
        JSONObject body = null;
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // A body that isn't valid JSON leaves body null, and the fallbacks below apply.
                body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
            } catch (Exception e) {
                body = null;
            }
        }
        // Only a 401 sets notAuthError to false; other statuses, such as 500, fall through and
        // report notAuthError as true.
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            String errorType = body == null ? "" : body.optString("errorType");
            String msg = body == null ? "" : body.optString("msg");
            listener.onRequestCompleted(errorType.isEmpty() ? name : errorType, false, null,
                    msg.isEmpty() ? "401" : msg);
            return;
        }
        String msg = body == null ? "" : body.optString("msg");
        // Timeouts and lost connections have no networkResponse, so the Volley error message, or
        // its toString when the message is null, becomes the error text.
        if (msg.isEmpty())
            msg = error.getMessage() != null ? error.getMessage() : error.toString();
        listener.onRequestCompleted(name, true, null, msg);
    }
}
