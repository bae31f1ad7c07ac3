/*
 * Requests a page of transactions from getUserPointsTransaction and turns the reply into
 * NetworkEarningModel rows for an INetworkEarning view. showNetworkEarningList shows progress and
 * posts the page, the driver and an optional date range. requestCompletedListener parses the reply
 * and ends with hideProgress on both the response and the error branch.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkEarningPresenter implements INetworkPresenter {
    private Context context;
    private INetworkEarning iNetworkEarning;
    private NetworkCallViaVolley networkCallViaVolley;
    public NetworkEarningPresenter(Context ctx, INetworkEarning iNetworkEarning)
    {
        this.iNetworkEarning=iNetworkEarning;
        this.context=ctx;
        // requestCompletedListener is initialised before this body runs, so the callback passed
        // here is non-null.
        networkCallViaVolley=new NetworkCallViaVolley(context,requestCompletedListener);
    }

    @Override
    public void showNetworkEarningList(int pageNumber, int driverId, String startDate, String endDate) {
        iNetworkEarning.showProgress();
        JSONObject object = new JSONObject();
        try {
            object.put("pageNumber", pageNumber);
            // Unlike the cash-transaction request, no typeId is added to this body; startDate and
            // endDate must be non-null.
            object.put("driverId", driverId);
            // date filter is sent only when both dates are set
            if (!startDate.equals("") && !endDate.equals("")) {
                object.put("startDate", startDate);
                object.put("endDate", endDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, object, "getUserPointsTransaction");
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean status, String response, String errorDetail) {
            if (response != null) {
                Log.d("NetworkResponse", response);
                ArrayList<NetworkEarningModel> networkEarningModelList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // data must hold at least one object: an empty array makes
                        // getJSONObject(0) throw, which is caught below and yields neither a list
                        // nor a message.
                        JSONObject jsonObj = jsonArray.getJSONObject(0);
                        JSONArray transactions = jsonObj.getJSONArray("transactions");
                        if ((transactions.length()) > 0) {
                            for (int i = 0; i < transactions.length(); i++) {
                                JSONObject jsonNetwork = transactions.getJSONObject(i);
                                // Every transaction is wrapped with the Header label, so the
                                // adapter binds each with the header layout, reading its date and
                                // totalEarning keys.
                                networkEarningModelList.add(new NetworkEarningModel("Header", jsonNetwork));
                            }
                            iNetworkEarning.showListResult(networkEarningModelList);
                        } else {
                            // An empty transaction array reports the emptyList string instead of
                            // an empty list; a status other than 1 forwards the server msg as an
                            // error.
                            iNetworkEarning.showResult(context.getResources().getString(R.string.emptyList));
                        }
                    } else {
                        iNetworkEarning.showErrorOnNetwork(jsonObject.optString("msg"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                iNetworkEarning.hideProgress();
            } else {
                iNetworkEarning.showErrorOnNetwork(errorDetail);
                iNetworkEarning.hideProgress();
            }
        }
    };
}
