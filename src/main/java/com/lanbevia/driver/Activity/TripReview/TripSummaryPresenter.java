/*
 * Posts a trip's rating and review as JSON through NetworkCallViaVolley and reports the outcome to
 * an ISummary screen. getReviewStatus shows progress and sends the request. The listener parses
 * the reply, calling updateReview on status 1 or showErrorOnNetwork otherwise, and hides progress
 * after every reply. After destroy() the screen reference is null and replies are dropped.
 */
package com.lanbevia.driver.Activity.TripReview;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripSummaryPresenter implements ISummaryPresenter {
    private Context context;
    private ISummary iSummary;
    private NetworkCallViaVolley networkCallViaVolley;

    public TripSummaryPresenter(Context context, ISummary iSummary) {
        this.context = context;
        this.iSummary = iSummary;
        // requestCompletedListener is non-null here because field initializers run before the
        // constructor body.
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);

    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestTag, boolean volleyError, String response, String error) {
            // The screen is gone once destroy() has run.
            if (iSummary == null)
                return;
            if (response != null) {
                Log.d("LoginResponse", response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // A missing status reads as 0 and takes the error path.
                    if (responseObject.optInt("status") == 1) {
                        // This value is unused; a missing or non-array data field reads as null.
                        JSONArray resp_arr = responseObject.optJSONArray("data");

                        final String recieveMsg = responseObject.optString("msg");
                        iSummary.updateReview(recieveMsg);


                    } else {
                        String recieveMsg = responseObject.optString("msg");
                        Log.d("FirstCheck",recieveMsg);
                        iSummary.showErrorOnNetwork(recieveMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so progress is hidden even when the reply is not valid JSON.
                iSummary.hideProgress();
            } else {
                // With no response body, the error string from the network layer is shown as it
                // is.
                iSummary.showErrorOnNetwork(error);
                iSummary.hideProgress();
            }
        }
    };

    @Override
    public void getReviewStatus(String tripId,int typeId,float rating,String review) {
        iSummary.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tripId",tripId);
            // Numbers go out as strings: for example, rating 4.5f becomes 4.5 and typeId 2 becomes
            // 2.
            jsonObject.put("typeId",String.valueOf(typeId));
            jsonObject.put("rating",String.valueOf(rating));
            jsonObject.put("review",review);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "rateAndReview");
    }
    public void destroy(){
        context = null;
        iSummary = null;
        networkCallViaVolley = null;

    }
}
