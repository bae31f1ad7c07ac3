/*
 * Fetches a page of point transactions for the driver and hands them to an ILevareCashTrans view.
 * getLevareCashTrans shows the loader and posts a JSON body to getUserPointsTransaction. The reply
 * arrives in requestCompletedListener, which unpacks data[0].transactions and dismisses the loader
 * on every path through it.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevareCashTransPresenter implements ILevareCashTransPresenter {
    private ILevareCashTrans iLevarecashTrans;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context context;
    public LevareCashTransPresenter(Context context,ILevareCashTrans iLevarecashTrans)
    {
        this.iLevarecashTrans=iLevarecashTrans;
        this.context=context;
        // The listener field is already set here, because Java runs instance field initializers
        // before the constructor body.
        networkCallViaVolley=new NetworkCallViaVolley(context,requestCompletedListener);
    }

    @Override
    public void getLevareCashTrans(int pageNumber, int driverId, String startDate, String endDate) {
        // The loader is shown before the request is built and is dismissed only inside the
        // listener.
        iLevarecashTrans.showLoader();
        JSONObject object = new JSONObject();
        try {
            object.put("pageNumber", pageNumber);
            object.put("driverId", driverId);
            // typeId is a fixed constant; startDate and endDate must be non-null because equals is
            // called on them.
            object.put("typeId", Constant.USER_TYPEID);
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
            System.out.println("Response: " + response + " error:" + errorDetail);
            if (response != null) {
                Log.d("TripHistoryResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is status 1: data[0].transactions is forwarded, or an empty array
                    // when data is empty. Any other status forwards the server msg with a null
                    // array.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONArray levareCashTransaJa = new JSONArray();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject dataObj = jsonArray.getJSONObject(0);
                            levareCashTransaJa = dataObj.getJSONArray("transactions");
                        }
                        iLevarecashTrans.showResult(jsonObject.optString("msg"), levareCashTransaJa);
                    } else {
                        iLevarecashTrans.showResult(jsonObject.optString("msg"),null);
                    }
                } catch (Exception ex) {
                    // A malformed reply is only printed, so the view gets no result, but the
                    // loader is still dismissed below.
                    ex.printStackTrace();
                }
            } else {
                iLevarecashTrans.showMessage(errorDetail);
            }
            iLevarecashTrans.dismissLoader();
        }
    };
}
