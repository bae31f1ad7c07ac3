/*
 * Fetches a trip's fare, or records the remaining cash amount for a trip, by posting JSON through
 * NetworkCallViaVolley and reporting results to an ICalculateFare screen. Both request methods
 * show progress, set the calculateFare flag and post. The single listener answers both and uses
 * that flag, not the request tag, to decide whether a successful reply goes to
 * calculateTripFareSuccess or addToWalletCash. Progress is hidden after every reply, whether it
 * succeeds, fails or cannot be parsed, and after destroy() replies are ignored.
 */
package com.lanbevia.driver.Activity.TripReview.CalculateFare;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalculateFarePresenter implements ICalculateFarePresenter {
    private Context context;
    private ICalculateFare iCalculateFare;
    private NetworkCallViaVolley networkCallViaVolley;
    /**
     * Set by the most recent request call and read when a reply arrives: true routes a successful
     * reply to the fare callback, false to the wallet callback.
     */
    private boolean calculateFare = false;

    public CalculateFarePresenter(Context context, ICalculateFare iCalculateFare) {
        this.context = context;
        this.iCalculateFare = iCalculateFare;
        // The listener field is already set here even though it is declared further down, because
        // Java runs field initializers before the constructor body.
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);

    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestTag, boolean volleyError, String response, String error) {
            // The screen is gone once destroy() has run.
            if (iCalculateFare == null)
                return;
            if (response != null) {
                Log.d("LoginResponse", response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // A missing status reads as 0 and goes to the error branch, so only a status
                    // of 1 counts as success.
                    if (responseObject.optInt("status") == 1) {

                        // getJSONArray throws if data is absent or not an array; the catch below
                        // then swallows it and no success callback runs.
                        JSONArray resp_arr = responseObject.getJSONArray("data");
                        if(calculateFare) {


                            // Only the first element of data is passed on, together with the
                            // top-level msg.
                            JSONObject rideCompleteFareObj = resp_arr.getJSONObject(0);
                            final String recieveMsg = responseObject.optString("msg");
                            iCalculateFare.calculateTripFareSuccess(recieveMsg, rideCompleteFareObj);
                        }
                        else{
                            iCalculateFare.addToWalletCash(responseObject);
                        }


                    } else {

                        String recieveMsg = responseObject.optString("msg");
                        iCalculateFare.fareshowErrorOnNetwork(recieveMsg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog is dismissed even when parsing threw.
                iCalculateFare.farehideProgress();
            } else {
                iCalculateFare.fareshowErrorOnNetwork(error);
                iCalculateFare.farehideProgress();
            }
        }
    };

    @Override
    public void FareStatus(String tripId) {
        iCalculateFare.fareshowProgress();
        calculateFare = true;
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("tripId",tripId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "calculateTripFare");
    }

    @Override
    public void addTripRemainingAmountToUserAccount(String tripId, String totalAmountGiven, String amountReturned, String amountToAdd) {
        calculateFare = false;
        iCalculateFare.fareshowProgress();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("tripId",tripId);
            jsonObject.put("totalAmountGiven",totalAmountGiven);
            jsonObject.put("amountReturened",amountReturned);
            jsonObject.put("amountToAdd",amountToAdd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "addTripRemainingAmountToUserAccount");
    }

    public void destroy() {
        context = null;
        iCalculateFare = null;
        networkCallViaVolley = null;
    }
}
