/*
 * Fetches one page of a driver's trip earnings and hands the parts of the reply to an IMyEarning
 * view. showEarningDetails shows progress and posts the page number, the driver id and an optional
 * date range as getMyTripEarnings. The reply reaches requestCompletedListener, which sends the
 * report object to showEarningResult and the trips as models to showEarningObject. It sends an
 * empty or error signal instead when those apply, and then hides progress.
 */
package com.lanbevia.driver.Activity.MyEarning;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEarningPresenter implements IMyEarningPresenter {
    private Context context;
    private NetworkCallViaVolley networkCallViaVolley;
    private IMyEarning iMyEarning;

    public MyEarningPresenter(Context context, IMyEarning iMyEarning) {
        this.iMyEarning = iMyEarning;
        this.context = context;
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    /**
     * MyEarning OnRequestCompletedListener
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestType, boolean success, String result, String errormsg) {
            System.out.println("EarningResponse: " + result + " error:" + errormsg);
            // A null result is a failed request, so errormsg goes to showErrorOnNetwork, where the
            // activity acts only on 401.
            if (result != null) {
                ArrayList<MyEarningTripsModel> myEarningTripsModels = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first element of data is read; it holds both the summary report
                        // and the trip list.
                        JSONObject dataObj = jsonArray.getJSONObject(0);
                        JSONObject report = dataObj.optJSONObject("report");
                        // The summary is shown before the list is checked, so the totals update
                        // even when the page has no trips.
                        iMyEarning.showEarningResult(report);
                        if (dataObj.optJSONArray("list") != null) {
                            JSONArray tripList = dataObj.getJSONArray("list");
                            for (int i = 0; i < tripList.length(); i++) {
                                JSONObject trip = tripList.getJSONObject(i);
                                // Each trip becomes a model marked Header with subLength 1, so
                                // getViewType returns 1 for every row.
                                myEarningTripsModels.add(new MyEarningTripsModel("Header", trip, "1"));
                            }
                            // A list that is present but empty still arrives here as an empty
                            // ArrayList; the activity decides what that means for paging.
                            iMyEarning.showEarningObject(myEarningTripsModels);
                        } else {
                            // A missing list is signalled by the literal text Empty, which the
                            // activity's showResult matches.
                            iMyEarning.showResult("Empty");
                        }
                    } else {
                        String errorMessage = jsonObject.optString("msg");
                        iMyEarning.showErrorOnNetwork(errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so a JSON error still clears the loader and resets the
                // activity's loading flag.
                iMyEarning.hideProgress();
            } else {
                iMyEarning.showErrorOnNetwork(errormsg);
                iMyEarning.hideProgress();
            }
        }
    };

    @Override
    public void showEarningDetails(int driverId, int pageNo, String startValue, String endValue) {
        iMyEarning.showProgress();
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("pageNumber", pageNo);
            postObject.put("driverId", driverId);
            // Dates are sent only when both are non-empty; if either is empty, the request carries
            // only pageNumber and driverId.
            if (!startValue.equals("") && !endValue.equals("")) {
                postObject.put("startDate", startValue);
                postObject.put("endDate", endValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, postObject, "getMyTripEarnings");
    }
}
