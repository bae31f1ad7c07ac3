/*
 * Requests the driver app configuration over Volley and passes the reply to an ISplash view.
 * getDriverAppConfiguration shows the loader and posts appId and language. The listener parses the
 * reply: it calls onSuccess for status 1, shows msg for any other status, and shows the error text
 * when no response came. The loader is dismissed after every reply.
 */
package com.lanbevia.driver.Activity.Splash;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class SplashPresenter implements ISplashPresenter {
    private Context context;
    private ISplash isplash;
    private NetworkCallViaVolley networkCallViaVolley;
    /**
     * Initialized before the constructor body runs, so it already exists when it is handed to
     * NetworkCallViaVolley.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean isSessionValid, String response, String errorResponse) {
            Cm.sopResponse(requestName, response, errorResponse);
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optInt yields 0 for a missing or non-numeric status, and that value takes
                    // the message branch.
                    int status = object.optInt("status");

                    if (status == 1) {
                        isplash.onSuccess(object);
                    } else {
                        isplash.showMessage(Cm.insertEmptyIfNull(object, "msg"));
                    }
                } catch (Exception e) {
                    // Unparseable JSON reaches neither view method; only the loader is dismissed
                    // below.
                    e.printStackTrace();
                }
            } else {
                isplash.showMessage(errorResponse);
            }
            isplash.dismissLoader();
        }
    };

    public SplashPresenter(Context context, ISplash isplash) {
        this.context = context;
        this.isplash = isplash;

        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }


    @Override
    public void getDriverAppConfiguration(String appId, String language) {
        isplash.showLoader();
        JSONObject object = new JSONObject();
        try {
            object.put("appId", appId);
            object.put("language", language);
        } catch (Exception e) {
            e.printStackTrace();
        }

        networkCallViaVolley.jsonRequest(Request.Method.POST, object, "getDriverAppConfiguration");
    }
}
