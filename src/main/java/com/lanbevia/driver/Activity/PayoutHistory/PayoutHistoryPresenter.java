/*
 * Presenter that sends the payout request and routes the reply back to the view.
 * showEarningDetails shows progress, builds a POST body with driverId and optional dates, and
 * sends it through NetworkCallViaVolley. The reply arrives in requestCompletedListener. There a
 * status of 1 passes the "data" array to showResult, and anything else shows the server's "msg".
 * Progress is hidden on every path that reaches the listener.
 */
package com.lanbevia.driver.Activity.PayoutHistory;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayoutHistoryPresenter implements IPayoutHistoryPresenter{

    private NetworkCallViaVolley networkCallViaVolley;
    private IPayoutHistory iPayoutHistory;
    private Context context;

    public PayoutHistoryPresenter(Context context, IPayoutHistory iPayoutHistory){
        this.iPayoutHistory = iPayoutHistory;
        this.context = context;
        // The listener field is initialised before this constructor body runs, so a non-null
        // listener is handed over.
        this.networkCallViaVolley = new NetworkCallViaVolley(context,requestCompletedListener);
    }

    @Override
    public void showEarningDetails(int driverId,String startDate, String endDate) {
        iPayoutHistory.showProgress();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put( "driverId",driverId);

                // Dates are sent only when both are non-empty. Otherwise the body holds just
                // driverId.
                if( !startDate.equals( "" ) && !endDate.equals( "" ) ){
                    jsonObject.put( "startDate", startDate );
                    jsonObject.put( "endDate", endDate );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This name is passed together with the body and the POST method.
            networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getDriverPayoutTransaction");

    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestTag, boolean isSuccess, String jsonResponse, String errorResponse) {
            System.out.println("EarningResponse: "+jsonResponse+" error:"+errorResponse);
            // A null body counts as a failed request, and the error response is shown instead.
            if (jsonResponse != null) {
                List<JSONObject> jsonObjects = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);

                    if (jsonObject.optInt("status") == 1) {


                        JSONArray dataArray = jsonObject.getJSONArray( "data");
                        // Throws on an empty data array, so showResult is skipped and only
                        // hideProgress runs.
                        JSONObject messageObject = dataArray.getJSONObject( 0 );

                        iPayoutHistory.showResult(dataArray);

                    } else {
                        String msg = jsonObject.optString("msg");

                        iPayoutHistory.showErrorOnNetwork(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                iPayoutHistory.hideProgress();
            } else {
                iPayoutHistory.hideProgress();
                iPayoutHistory.showErrorOnNetwork(errorResponse);
            }
        }
    };
}
