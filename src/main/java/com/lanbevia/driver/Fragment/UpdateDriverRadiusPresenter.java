/*
 * Sends the home screen's driver requests to the server and routes each reply back. Each request
 * method shows progress, records its kind in method, builds a JSON body and posts it to a named
 * endpoint through NetworkCallViaVolley. The single completion listener then uses the recorded
 * kind to choose an IShowUpdateRadius callback, or reports errors through ShowHidePresenter.
 */
package com.lanbevia.driver.Fragment;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;
import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDriverRadiusPresenter implements IUpdateDriverPresenter {

    private IShowUpdateRadius iShowUpdateRadius;
    private NetworkCallViaVolley networkCallViaVolley;
    private ShowHidePresenter showHidePresenter;
    private Context ctx;
    /**
     * Kind of the most recently started request; the shared listener reads it whenever a reply
     * arrives, so each reply is routed by whichever request began last.
     */
    private String method = "";

    public UpdateDriverRadiusPresenter(Context ctx, ShowHidePresenter showHidePresenter,IShowUpdateRadius iShowUpdateRadius) {
        this.ctx = ctx;
        this.showHidePresenter = showHidePresenter;
        this.iShowUpdateRadius=iShowUpdateRadius;
        // The listener field is initialized before the constructor body runs, so a non-null
        // listener is passed here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);

    }

    @Override
    public void updateDriverRadius(String driverId, double acceptTripRadius , String radiusInterval) {
        showHidePresenter.showProgress();
        method = "update";
        JSONObject request = new JSONObject();
        try {
            request.put("radiusInterval",radiusInterval);
            request.put("driverId",driverId);
            request.put("acceptTripRadius",acceptTripRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body carries radiusInterval and driverId as given, and acceptTripRadius as a number.
        networkCallViaVolley.jsonRequest(Request.Method.POST, request, "updateDriverAcceptTripRadius");
    }

    @Override
    public void showTripDetail(int driverId, int pageNo, int tripId) {
        showHidePresenter.showProgress();
        method = "detail";
        JSONObject request = new JSONObject();
        try {
            request.put("tripId",tripId);
            request.put("driverId",driverId);
            request.put("pageNo",pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, request, "getDriverTripHistory");
    }

    @Override
    public void saveSOSButtonPressedDetails(String latitude, String longitude, String typeId, String phoneNumber, int tripId, String pickupOrDrop) {
        showHidePresenter.showProgress();
        method = "sos";
        JSONObject request = new JSONObject();
        try {
            request.put("latitude",latitude);
            request.put("longitude",longitude);
            request.put("typeId",typeId);
            request.put("phoneNumber",phoneNumber);
            // pickupOrDrop is sent under the key status.
            request.put("status",pickupOrDrop);
            // The trip id is included only when positive, so a call with 0 sends an SOS without a
            // trip.
            if(tripId>0){
                request.put("tripId",tripId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, request, "saveSOSButtonPressedDetails");
    }

    @Override
    public void rejectTrip(String driverId, String tripId) {
        method = "reject";
        showHidePresenter.showProgress();
        JSONObject request = new JSONObject();
        try {
            request.put("tripId",tripId);
            request.put("driverId",driverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, request, "rejectDriverAllotedTrip");
    }

    /**
     * Handles every reply from networkCallViaVolley, whatever its requestTag.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {

        @Override
        public void onRequestCompleted(String requestTag, boolean notAuthError, String result, String error) {
            System.out.println("Response: " + result + "error: " + error);
            if (result != null) {
                Log.d("LogoutResponse", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A status of 1 counts as success; for example, {"status":1,"msg":"Updated"}
                    // after updateDriverRadius calls showUpdateRadius("Updated"). Any other
                    // status, including a missing one read as 0, shows msg as an error.
                    if (jsonObject.optInt("status") == 1) {
                        if (method.equals("update")) {
                            iShowUpdateRadius.showUpdateRadius(jsonObject.optString("msg"));
                        } else if (method.equals("reject")) {
                            iShowUpdateRadius.rejectTrip(jsonObject.optString("msg"));
                        }else if (method.equals("detail")) {
                            // Trip details receive the whole raw response text rather than a
                            // single field.
                            iShowUpdateRadius.showTripDetail(result);
                        }else if (method.equals("sos")) {
                            iShowUpdateRadius.sosupdateuccess();
                        }
                    } else {
                        showHidePresenter.showErrorOnNetwork(jsonObject.optString("msg"));
                    }

                } catch (Exception e) {
                    // A reply that is not valid JSON is only printed, and no callback runs.
                    e.printStackTrace();
                }
                showHidePresenter.hideProgress();
            } else if (notAuthError == false) {
                Cm.completeLogoutFlow(ctx);

            } else {
                showHidePresenter.showErrorOnNetwork(error);
            }
            // Reached on every path, so the progress shown by the request method is dismissed
            // whatever the outcome.
            showHidePresenter.hideProgress();

        }
    };

}
