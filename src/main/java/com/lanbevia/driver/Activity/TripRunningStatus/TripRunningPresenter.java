/*
 * Sends trip status updates and SOS presses to the server as JSON POST requests and turns each
 * reply into feedback on the trip screen. Each public call shows progress, fills a JSON body and
 * hands it to one shared Volley helper under an endpoint tag. The single listener then parses the
 * reply, shows its message as a result or as an error, and passes a failed reply's status code to
 * the cancel-check callback. Calling destroy drops the screen references so that late replies are
 * ignored.
 */
package com.lanbevia.driver.Activity.TripRunningStatus;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;
import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class TripRunningPresenter implements ITripRunningPresenter {
    private Context context;
    private ShowHidePresenter showHidePresenter;
    private NetworkCallViaVolley networkCallViaVolley;
    /**
     * Set to "trip" or "sos" by the call in flight; each new call overwrites it, so it names only
     * the latest request.
     */
    private String method = "";
    private ICheckCancelledTrip iCheckCancelledTrip;

    TripRunningPresenter(Context context, ShowHidePresenter showHidePresenter, ICheckCancelledTrip iCheckCancelledTrip) {
        this.context = context;
        this.showHidePresenter = showHidePresenter;
        this.iCheckCancelledTrip = iCheckCancelledTrip;
        // Field initializers run before the constructor body, so requestCompletedListener already
        // exists when it is handed to the helper here.
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    @Override
    public void updateTripStatus(int tripId, int typeId, String latitude, String longitude, String timeArrived, String reason, double distance) {
        showHidePresenter.showProgress();
        method = "trip";
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged; the request still goes out with whatever keys were added
        // before it.
        try {
            jsonObject.put("tripId", tripId);
            jsonObject.put("typeId", typeId);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("timeArrived", timeArrived);
            jsonObject.put("reason", reason);
            jsonObject.put("distance", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The last argument is the endpoint tag; the reply comes back through
        // requestCompletedListener, not as a return value.
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "updateTripStatus");
    }

    @Override
    public void saveSOSButtonPressedDetails(String latitude, String longitude, String typeId, String phoneNumber, String tripId, String status) {

        showHidePresenter.showProgress();
        method = "sos";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("typeId", typeId);
            jsonObject.put("phoneNumber", phoneNumber);
            jsonObject.put("tripId", tripId);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveSOSButtonPressedDetails");
    }


    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean error, String json, String errorMessage) {
            // The screen is gone once destroy() has run.
            if (showHidePresenter == null)
                return;
            if (json != null) {
                Log.d("LoginResponse", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or non-numeric status reads as 0 through optInt, so such replies
                    // take the error branch.
                    if (jsonObject.optInt("status") == 1) {
                        showHidePresenter.showResult(jsonObject.optString("msg"));
                    } else {
                        showHidePresenter.showErrorOnNetwork(jsonObject.optString("msg"));
                        // statusCode likewise defaults to 0 when absent, so the callback receives
                        // 0 rather than nothing.
                        iCheckCancelledTrip.getCancelCode(jsonObject.optInt("statusCode"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so progress is hidden even when the reply body is not
                // valid JSON.
                showHidePresenter.hideProgress();
            } else {
                showHidePresenter.showErrorOnNetwork(errorMessage);
                showHidePresenter.hideProgress();
            }

        }
    };

    public void destroy() {
        context = null;
        showHidePresenter = null;
        networkCallViaVolley = null;
    }
}
