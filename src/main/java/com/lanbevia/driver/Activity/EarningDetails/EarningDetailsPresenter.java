/*
 * Fetches a driver's weekly payout details and hands them to an IEarningDetails view.
 * showEarningDetails shows progress and posts the driver id under the request name
 * getDriverWeeklyPayoutDetails. The listener parses the reply and passes the first item of its
 * data array to showEarningObject, or passes the msg text to showErrorOnNetwork. Progress is
 * hidden on every path, and a null reply without a network error goes to Cm.completeLogoutFlow.
 */
package com.lanbevia.driver.Activity.EarningDetails;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarningDetailsPresenter implements IEarningDetailsPresenter {
    private Context context;
    private IEarningDetails iEarningDetails;
    private NetworkCallViaVolley networkCallViaVolley;

    /**
     * Built as a field initializer so it already exists when the constructor passes it to
     * NetworkCallViaVolley.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestId, boolean isNetworkError, String result, String message) {
            System.out.println("EarningResponse: " + result+" error:"+message);
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 1 is success; a missing status reads as 0 and shows the server's
                    // msg as an error.
                    if (jsonObject.optInt("status") == 1) {
                        // getJSONArray and getJSONObject throw if data is missing or empty; the
                        // catch then skips the view update, so the screen keeps its earlier
                        // values.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject earningDetailsObj = jsonArray.getJSONObject(0);
                        iEarningDetails.showEarningObject(earningDetailsObj);

                    } else {
                        String msg = jsonObject.optString("msg");
                        iEarningDetails.showErrorOnNetwork (msg);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                iEarningDetails.hideProgress();
            } else {
                iEarningDetails.hideProgress();
                if (isNetworkError) {
                    iEarningDetails.showErrorOnNetwork(message);
                } else {
                    Cm.completeLogoutFlow(context);
                }
            }
        }
    };

    public EarningDetailsPresenter(Context context, IEarningDetails iEarningDetails) {
        this.iEarningDetails = iEarningDetails;
        this.context = context;
        this.networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    @Override
    public void showEarningDetails(int driverId) {
        // Progress is shown before the request and hidden in the listener when it ends.
        iEarningDetails.showProgress();
        JSONObject jsonObjectRequest = new JSONObject();
        try {
            // put with an int and a non-null key cannot fail; the catch is there only because put
            // declares JSONException.
            jsonObjectRequest.put("driverId", driverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObjectRequest, "getDriverWeeklyPayoutDetails");
    }
}
