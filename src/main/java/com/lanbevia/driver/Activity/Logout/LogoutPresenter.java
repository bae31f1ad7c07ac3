/*
 * Sends a logout request carrying the driver and device ids, and reports the outcome to a
 * ShowHidePresenter. makeLogout shows progress, builds a JSON body and posts it through
 * NetworkCallViaVolley. The reply comes back to requestCompletedListener, which passes the
 * server's msg text to showResult or showErrorOnNetwork and then hides progress.
 */
package com.lanbevia.driver.Activity.Logout;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;
import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public class LogoutPresenter implements ILogout {
    private Context context;
    private ShowHidePresenter showHidePresenter;
    private NetworkCallViaVolley networkCallViaVolley;

    public LogoutPresenter(Context context, ShowHidePresenter showHidePresenter) {
        this.context = context;
        this.showHidePresenter = showHidePresenter;
        // The listener field is set by its initializer before this constructor body runs, so a
        // non-null listener is handed over here.
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    /**
     * Logout OnRequestCompletedListener
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestType, boolean isSessionValid, String result, String errormsg) {
            System.out.println("Response: " + result + "error: " + errormsg);
            // A null result means there was no usable reply, so errormsg goes to the view instead
            // of a parsed message.
            if (result != null) {
                Log.d("LogoutResponse", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Only status 1 counts as success; a missing status reads as 0 and takes the
                    // error path.
                    if (jsonObject.optInt("status") == 1) {
                        showHidePresenter.showResult(jsonObject.optString("msg"));
                    } else {
                        showHidePresenter.showErrorOnNetwork(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the catch, so progress is hidden even when the reply is not valid
                // JSON.
                showHidePresenter.hideProgress();
            } else {
                showHidePresenter.showErrorOnNetwork(errormsg);
                showHidePresenter.hideProgress();
            }
        }
    };

    @Override
    public void makeLogout(String driverId, String deviceId) {
        showHidePresenter.showProgress();
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("driverId", driverId);
            postObject.put("deviceId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, postObject, "logoutDriver");
    }
}
