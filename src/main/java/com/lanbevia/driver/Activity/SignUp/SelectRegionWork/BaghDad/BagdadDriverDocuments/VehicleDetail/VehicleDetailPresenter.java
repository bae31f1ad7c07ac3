/*
 * Sends vehicle details or asks for the region's services, both through one shared Volley helper.
 * A single completion listener decides where each response goes by reading the serviceType field,
 * which is set just before each request. When the status is 1, the first element of the response's
 * data array goes to the view. Any other status shows the server's msg as a toast, and a null body
 * either starts logout or shows a network error. The progress indicator is shown before each
 * request and hidden after each callback. Because serviceType is shared, starting a second request
 * before the first one answers changes how the first answer is routed.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleDetailPresenter implements IVehicleDetailPresenter {

    private IVehicleDetailView iVehicleDetailView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;
    private String serviceType;

    public VehicleDetailPresenter(IVehicleDetailView iVehicleDetailView, Context ctx){
        this.iVehicleDetailView = iVehicleDetailView;
        this.ctx = ctx;
        // The listener is assigned in its field initializer, which runs before this constructor
        // body, so it is already non-null when it is passed here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        // This must be set before the request is sent, because the listener reads it to send the
        // data to OnSuccess and not to getRegionServices.
        serviceType = "Vehicle";
        iVehicleDetailView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveBagdadDriverVehicleDetails");
    }

    @Override
    public void getDriverRegionServices() {
        // The services request sends an empty JSON object as its body.
        JSONObject jsonObject = new JSONObject();
        serviceType = "Service";
        iVehicleDetailView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getDriverRegionServices");
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestCode, boolean notAuthError, String responseBody, String networkErrorMessage) {

            if (responseBody != null) {
                try {

                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.optInt("status") == 1) {

                        // If data is missing or the array is empty, getJSONArray or
                        // getJSONObject(0) throws. The catch below then swallows it, so the view
                        // gets no result, but progress is still hidden.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject data = jsonArray.getJSONObject(0);

                        if (serviceType.equals("Service"))
                        iVehicleDetailView.getRegionServices(data);
                        else if (serviceType.equals("Vehicle"))
                            iVehicleDetailView.OnSuccess(data);
                    }
                    else {
                        String errorMsg = jsonObject.optString("msg");
                        // If msg is absent, optString gives an empty string, so the toast can
                        // appear blank.
                        Toast.makeText(ctx,""+errorMsg,Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                // A null body with notAuthError false starts the logout flow. Otherwise the network
                // error text is shown.
                if (!notAuthError)
                    Cm.completeLogoutFlow(ctx);
                else
                    iVehicleDetailView.showErrorOnNetwork(networkErrorMessage);
            }
            // This runs on every path, including after a caught parse exception, so each
            // showProgress call is matched by a hide.
            iVehicleDetailView.hideProgress();

        }
    };
}
