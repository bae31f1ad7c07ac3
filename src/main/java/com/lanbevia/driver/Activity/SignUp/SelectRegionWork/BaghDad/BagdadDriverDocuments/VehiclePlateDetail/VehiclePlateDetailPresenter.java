/*
 * Posts plate details to the saveBagdadDriverVehiclePlateDetails endpoint through the Volley
 * helper, and one listener reports the result to the view. When the status is 1, the first item of
 * the response's data array goes to OnSuccess. Any other status shows the server's msg as a toast,
 * and a null body either logs out or shows a network error. Parse failures are only printed.
 * Progress is shown on send and hidden after every callback.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehiclePlateDetail;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehiclePlateDetailPresenter implements IVehiclePlateDetailPresenter {

    private IVehiclePlateDetailView iVehiclePlateDetailView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;

    public VehiclePlateDetailPresenter(IVehiclePlateDetailView iVehiclePlateDetailView, Context ctx){
        this.iVehiclePlateDetailView = iVehiclePlateDetailView;
        this.ctx = ctx;
        // The listener field is initialized before this constructor body runs, so the helper
        // receives a non-null listener.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        // Progress is shown before the request is queued; the listener hides it once the request
        // completes.
        iVehiclePlateDetailView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveBagdadDriverVehiclePlateDetails");
    }



    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestCode, boolean notAuthError, String responseBody, String networkErrorMessage) {

            if (responseBody != null) {
                try {

                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.optInt("status") == 1) {

                        // If data is missing or empty, this throws into the catch below, so
                        // OnSuccess is skipped but progress is still hidden.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject data = jsonArray.getJSONObject(0);

                        iVehiclePlateDetailView.OnSuccess(data);

                    }
                    else {
                        String errorMsg = jsonObject.optString("msg");
                        // optString returns an empty string when msg is absent, so this toast may
                        // show no text.
                        Toast.makeText(ctx,""+errorMsg,Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                // A null body with notAuthError false logs out. Otherwise the network error is shown.
                if (!notAuthError)
                    Cm.completeLogoutFlow(ctx);
                else
                    iVehiclePlateDetailView.showErrorOnNetwork(networkErrorMessage);
            }
            // This runs after every branch, including a caught exception, which keeps it paired
            // with showProgress in sendVehicleDetail.
            iVehiclePlateDetailView.hideProgress();

        }
    };
}
