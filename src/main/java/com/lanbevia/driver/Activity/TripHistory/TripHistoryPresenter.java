/*
 * Requests one page of a driver's trip history and turns the reply into TripHistoryModel entries
 * for the ITripHistory view. showTripHistory shows progress and posts driverId and pageNo to
 * getDriverTripHistory through NetworkCallViaVolley. The reply comes back to
 * requestCompletedListener, which parses it, drops malformed entries, reports to the view and then
 * hides progress. The presenter keeps the context and the view for the whole exchange, so the
 * listener can also trigger the logout flow.
 */
package com.lanbevia.driver.Activity.TripHistory;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripHistoryPresenter implements ITripHistoryPresenter {

    private ITripHistory iTripHistory;
    private Context ctx;
    private NetworkCallViaVolley networkCallViaVolley;

    public TripHistoryPresenter(Context ctx, ITripHistory iTripHistory) {
        this.iTripHistory = iTripHistory;
        this.ctx = ctx;
        // Field initializers run before the constructor body, so requestCompletedListener is
        // already set when it is handed to NetworkCallViaVolley here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void showTripHistory(int driverId, int pageNo) {
        iTripHistory.showProgress();
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("driverId", driverId);
            requestParam.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, requestParam, "getDriverTripHistory");
    }

    private  NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String apiName, boolean isError, String result, String errormessage) {
            // A non-null result goes to parsing. A null result with isError false is treated as a
            // reason to log out, and with isError true the error message is shown.
            if(result != null) {
                ArrayList<TripHistoryModel> arrayList =  new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(result);
                    // Any status other than 1 shows the reply's msg with an empty list.
                    if(jo.optInt("status") == 1){
                        JSONArray ja = jo.getJSONArray("data");
                        // Only the first element of data is read; an empty data array is an empty
                        // page. A missing tripHistory key throws here and skips showListResult.
                        JSONArray ja2 = ja.length() > 0 ? ja.getJSONObject(0).getJSONArray("tripHistory") : new JSONArray();
                        for(int i = 0; i < ja2.length(); i++){
                            try {
                                // optJSONObject returns null for a non-object element, and the
                                // resulting exception is caught below, so that entry is skipped.
                                JSONObject jsonObject = ja2.optJSONObject(i);

                                // getJSONObject throws when a section is missing, which ends this
                                // entry at the inner catch.
                                JSONObject tripDetails_jo = jsonObject.getJSONObject("tripDetails");
                                int tripId = jsonObject.optInt("tripId");

                                JSONObject passengerDetails_jo = jsonObject.getJSONObject("passengerDetails");
                                int passengerId = passengerDetails_jo.optInt("passengerId");

                                JSONObject vehicleDetails_jo = jsonObject.getJSONObject("vehicleDetails");
                                int vehicleId = vehicleDetails_jo.optInt("vehicleId");

                                JSONObject serviceDetails_jo = jsonObject.getJSONObject("serviceDetails");
                                // An entry without a section or a numeric serviceId is skipped; the
                                // rest of the page is still shown.
                                int serviceId = serviceDetails_jo.getInt("serviceId");
                                arrayList.add(new TripHistoryModel(tripDetails_jo,passengerDetails_jo,vehicleDetails_jo,serviceDetails_jo));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                            // Reached even when every entry was skipped, so the view then gets an
                            // empty list.
                            iTripHistory.showListResult(jo.optString("msg"), arrayList);
                    }else {
                        result = jo.optString("msg");
                        iTripHistory.showListResult(jo.optString("msg"), arrayList);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                if(!isError) {
                    Cm.completeLogoutFlow(ctx);
                } else {
                    iTripHistory.showErrorOnNetwork(errormessage);
                }
            }
            iTripHistory.hideProgress();
        }
    };
}
