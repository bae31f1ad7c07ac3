/*
 * Sends the vehicle screen's two POST requests and routes each reply back to the view. Both
 * requests share one listener, so the serviceType field, set just before each call, decides which
 * view callback gets the first object of the reply's "data" array. Progress is shown when a
 * request starts and hidden by the listener once the reply has been handled.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleDetail;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.IVehicleDetailPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.IVehicleDetailView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class LondonVehicleDetailPresenter implements IVehicleDetailPresenter {

    private IVehicleDetailView iVehicleDetailView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;
    /**
     * Only the latest request's type is kept; the listener reads it when a reply arrives.
     */
    private String serviceType;

    public LondonVehicleDetailPresenter(IVehicleDetailView iVehicleDetailView, Context context) {
        this.iVehicleDetailView = iVehicleDetailView;
        this.ctx = context;
        // requestCompletedListener is a field initializer, and those run before the constructor
        // body, so it is already set when passed here.
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestType, boolean notAuthError, String result, String errorMsg) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A status of 1 counts as success. optInt gives 0 when the key is absent, so a
                    // reply with no status shows its "msg" toast instead.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only element 0 is used. An empty array throws, which the catch below
                        // handles, and progress is still hidden afterwards.
                        JSONObject data = jsonArray.getJSONObject(0);
                        if (serviceType.equals("Service")) {
                            iVehicleDetailView.getRegionServices(data);

                        } else if (serviceType.equals("Vehicle")) {
                            iVehicleDetailView.OnSuccess(data);
                        }

                    } else {
                        String msg = jsonObject.optString("msg");
                        Toast.makeText(ctx, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null result with notAuthError false runs the full logout flow. With notAuthError
                // true, the error message is shown.
                if (!notAuthError) {
                    Cm.completeLogoutFlow(ctx);
                } else {
                    iVehicleDetailView.showErrorOnNetwork(errorMsg);
                }
            }

            // Runs after both the result and no-result branches, including when parsing threw and
            // was caught.
            iVehicleDetailView.hideProgress();
        }
    };

    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        serviceType = "Vehicle";
        iVehicleDetailView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveLondonDriverVehicleDetails");
    }

    @Override
    public void getDriverRegionServices() {
        // The body is empty; this call sends no parameters of its own.
        JSONObject jsonObject = new JSONObject();

        serviceType = "Service";
        iVehicleDetailView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getDriverRegionServices");
    }
}
