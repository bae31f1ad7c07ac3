/*
 * Sends two kinds of POST request through NetworkCallViaVolley and routes each reply back to the
 * view. serviceType records which request was started last, and the shared listener reads it to
 * choose getRegionServices or OnSuccess, so each presenter should have only one request in flight.
 * A status of 1 passes the first element of "data" to the view, and any other status toasts "msg".
 * A null response logs the user out when notAuthError is false and otherwise shows err. Progress
 * is shown before each request and hidden after every reply.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleDetail;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.IVehicleDetailPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.IVehicleDetailView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class ColumbiaVehicleDetailPresenter implements IVehicleDetailPresenter {

    private IVehicleDetailView iVehicleDetailView;
    private Context ctx;
    private NetworkCallViaVolley networkCallViaVolley;

    public ColumbiaVehicleDetailPresenter(IVehicleDetailView iVehicleDetailView, Context ctx) {
        this.iVehicleDetailView = iVehicleDetailView;
        this.ctx = ctx;
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    /**
     * As a field initializer, it is assigned before the constructor body runs, so it is already
     * non-null when handed to NetworkCallViaVolley.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean notAuthError, String res, String err) {
            if (res != null) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optInt("status") == 1) {
                        // Only element 0 of "data" is used. An empty array throws, is only logged,
                        // and hideProgress still runs afterwards.
                        JSONObject jsonObject_response = jsonObject.getJSONArray("data").getJSONObject(0);
                        if (serviceType.equals("Service")){
                            iVehicleDetailView.getRegionServices(jsonObject_response);
                        }else if (serviceType.equals("Vehicle")){
                            iVehicleDetailView.OnSuccess(jsonObject_response);
                        }

                    } else {
                        String error_string = jsonObject.optString("msg");
                        Toast.makeText(ctx, "" + error_string, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (!notAuthError)
                    Cm.completeLogoutFlow(ctx);
                else {
                    iVehicleDetailView.showErrorOnNetwork(err);
                }
            }
            iVehicleDetailView.hideProgress();
        }
    };
    /**
     * Either "Service" or "Vehicle", set just before each request is sent.
     */
    private String serviceType;
    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        serviceType="Vehicle";
        iVehicleDetailView.showProgress();
        // The last argument names the endpoint; the request body is the JSON built by the view.
        networkCallViaVolley.jsonRequest(Request.Method.POST,jsonObject,"saveColombiaDriverVehicleDetails");
    }
    @Override
    public void getDriverRegionServices() {
        JSONObject jsonObject= new JSONObject();
        serviceType="Service";
        iVehicleDetailView.showProgress();
        // Sends an empty JSON body; the region's services arrive through the listener.
        networkCallViaVolley.jsonRequest(Request.Method.POST,jsonObject,"getDriverRegionServices");
    }

}
