/*
 * Fetches one trip's details for a screen. showEarningHistory shows progress and posts the trip id
 * through a Volley-based helper. The listener given to that helper routes the reply back through
 * ShowHidePresenter callbacks: a status of 1 sends the raw string to showResult, and any other
 * reply goes to showErrorOnNetwork.
 */
package com.lanbevia.driver.Activity.MyEarning.NetworkEarningDetails;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;
import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDetailPresenter implements INetworkDetails {

    private ShowHidePresenter showHidePresenter;
    private Context context;
    private NetworkCallViaVolley networkCallViaVolley;


    public NetworkDetailPresenter(Context context, ShowHidePresenter showHidePresenter)
    {
        this.showHidePresenter =  showHidePresenter;
        this.context = context;

        // The listener field below is initialised before this constructor body runs, so the helper
        // receives a non-null listener even though the field appears later.
        this.networkCallViaVolley = new NetworkCallViaVolley(context,requestCompletedListener);

    }



    @Override
    public void showEarningHistory(String tripId)
    {
        // hideProgress follows every response, with or without a body.
        showHidePresenter.showProgress();

        JSONObject postParams = new JSONObject();
        try {
            postParams.put("tripId",tripId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is {"tripId": id}, posted under the tag getTripDetail.
        networkCallViaVolley.jsonRequest(Request.Method.POST,postParams,"getTripDetail");


    }




    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean is_success, String success_response, String error_response)
        {

            // Only whether success_response is null picks the branch; tag and is_success are not
            // read.
            if (success_response != null)
            {
                try {
                    JSONObject response_object = new JSONObject(success_response);
                    // optInt yields 0 for a missing or non-numeric status, so such replies take
                    // the error branch; optString likewise yields an empty message when msg is
                    // missing.
                    if (response_object.optInt("status") == 1)
                    {
                        showHidePresenter.showResult(success_response);
                    } else {
                        showHidePresenter.showErrorOnNetwork(response_object.optString("msg"));
                    }
                } catch (Exception e) {
                    // If the body does not parse, neither callback fires, but progress is still
                    // hidden below.
                    e.printStackTrace();
                }
                showHidePresenter.hideProgress();
            } else {
                showHidePresenter.showErrorOnNetwork(error_response);
                showHidePresenter.hideProgress();
            }
        }





    };


}
