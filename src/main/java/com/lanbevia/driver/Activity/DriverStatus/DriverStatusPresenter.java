/*
 * Sends a driver's new status, with position, to the server and reports the outcome through a
 * ShowHidePresenter. makeDriverStatus shows progress, builds a JSON body and posts it under the
 * request name updateDriverStatus. The shared listener then parses the reply, shows the server's
 * msg either as a result or as an error, and hides progress. A null reply that is not a network
 * error goes to Cm.completeLogoutFlow instead.
 */
package com.lanbevia.driver.Activity.DriverStatus;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;
import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public class DriverStatusPresenter implements IDriverStatus {
    private Context ctx;
    private ShowHidePresenter showHidePresenter;
    private NetworkCallViaVolley networkCallViaVolley;


    /**
     * Runs when the request ends; result holds the raw reply body, or null when the call produced
     * none.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestId, boolean isNetworkError, String result, String message) {
            System.out.println("Response: " + result + "error: " + message);
            if (result != null) {
                Log.d("LogoutResponse", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 1 counts as success; a missing status reads as 0 and so takes
                    // the error branch with the msg text.
                    if (jsonObject.optInt("status") == 1) {
                        showHidePresenter.showResult(jsonObject.optString("msg"));
                    } else {
                        showHidePresenter.showErrorOnNetwork(jsonObject.optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                showHidePresenter.hideProgress();
            } else {
                if (isNetworkError) {
                    showHidePresenter.showErrorOnNetwork(message);
                } else {
                    Cm.completeLogoutFlow(ctx);
                }

            }
            showHidePresenter.hideProgress();
        }
    };

    public DriverStatusPresenter(Context ctx, ShowHidePresenter showHidePresenterObj) {
        this.ctx = ctx;
        this.showHidePresenter = showHidePresenterObj;
        // The listener is a field initializer, so it is already set when it is handed to the
        // network helper here.
        this.networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);

    }

    @Override
    public void makeDriverStatus(String statusTypeId, String driverId, double latitude,double longitude) {
        showHidePresenter.showProgress();
        JSONObject statusRequest = new JSONObject();
        // put with a NaN or infinite coordinate throws; the catch only prints it, and the request
        // is still sent with the fields added so far.
        try {
            statusRequest.put("statusTypeId", statusTypeId);
            statusRequest.put("driverId", driverId);
            statusRequest.put("latitude", latitude);
            statusRequest.put("longitude", longitude);


        } catch (Exception e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, statusRequest, "updateDriverStatus");
    }


}
