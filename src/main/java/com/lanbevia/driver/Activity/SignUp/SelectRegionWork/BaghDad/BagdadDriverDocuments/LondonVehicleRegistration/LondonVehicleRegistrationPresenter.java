/*
 * Posts the vehicle registration document data as JSON and reports the reply to an
 * IVehicleRegistrationView. sendVehicleDetail shows progress and hands the object to
 * NetworkCallViaVolley with its own request string; the reply comes back to
 * requestCompletedListener, which sends the first data entry to OnSuccess, toasts the server's
 * "msg", logs the user out or shows a network error, and then hides progress.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleRegistration;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class LondonVehicleRegistrationPresenter implements IVehicleRegistrationPresenter {
    private IVehicleRegistrationView iVehicleRegistrationView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;


    /**
     * Built by a field initializer, so it is ready before the constructor passes it to
     * NetworkCallViaVolley.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean notAuthError, String response, String errorMessage) {

            if (response!=null){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric status reads as 0 and is treated as a failure.
                    if (jsonObject.optInt("status")==1){
                        // An empty or absent data array throws; the catch only prints it, so
                        // OnSuccess is not called.
                        JSONArray responseArray=jsonObject.getJSONArray("data");
                        JSONObject responseObject=
                                responseArray.getJSONObject(0);
                        iVehicleRegistrationView.OnSuccess(responseObject);

                    }
                    else {
                        String msg = jsonObject.optString("msg");
                        // The message is empty when the reply has no "msg" key.
                        Toast.makeText(ctx,""+msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // A null response with notAuthError false calls Cm.completeLogoutFlow. Otherwise
                // errorMessage is passed to the view.
                if(!notAuthError)
                    Cm.completeLogoutFlow(ctx);
                else
                    iVehicleRegistrationView.showErrorOnNetwork(errorMessage);
            }

            // Every branch, including a caught exception, ends here, so the dialog from
            // sendVehicleDetail is dismissed.
            iVehicleRegistrationView.hideProgress();


        }
    };

    public LondonVehicleRegistrationPresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx=ctx;
        this.networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);

    }


    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        iVehicleRegistrationView.showProgress();
        // Progress is shown first, so the view must have its dialog ready before this call.
        networkCallViaVolley.jsonRequest(Request.Method.POST,jsonObject,"saveLondonDriverVehicleRegistrationDocument");

    }
}
