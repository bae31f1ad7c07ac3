/*
 * Sends the vehicle owner form to the server and turns the reply into calls on an
 * IVehicleRegistrationView. sendVehicleDetail shows progress and starts a POST through
 * NetworkCallViaVolley, which reports back to requestCompletedListener; that listener picks
 * success, a server message, a logout or a network error, then hides progress.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleOwner;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class LondonVehicleOwnerPresenter implements IVehicleRegistrationPresenter {
    private IVehicleRegistrationView iVehicleRegistrationView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor hands it to NetworkCallViaVolley.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean notAuthError, String response, String errorMessage) {

            if (response!=null){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 for a missing or non-numeric status, so such replies take the
                    // message branch.
                    if (jsonObject.optInt("status")==1){
                        // Only the first element is used; an empty or missing data array throws,
                        // the catch prints it, OnSuccess is skipped and the screen stays open.
                        JSONArray responseArray=jsonObject.getJSONArray("data");
                        JSONObject responseObject=
                                responseArray.getJSONObject(0);
                        iVehicleRegistrationView.OnSuccess(responseObject);

                    }
                    else {
                        String msg = jsonObject.optString("msg");
                        // optString returns an empty string when "msg" is absent, so the toast can
                        // be blank.
                        Toast.makeText(ctx,""+msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // A null response with notAuthError false goes to Cm.completeLogoutFlow. With
                // notAuthError true, the message is shown by the view instead.
                if(!notAuthError)
                    Cm.completeLogoutFlow(ctx);
                else
                    iVehicleRegistrationView.showErrorOnNetwork(errorMessage);
            }

            // Runs after each branch above, including caught exceptions and the logout path, so
            // the dialog shown by sendVehicleDetail is dismissed once the listener is called.
            iVehicleRegistrationView.hideProgress();


        }
    };

    public LondonVehicleOwnerPresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx=ctx;
        this.networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);

    }


    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        iVehicleRegistrationView.showProgress();
        // The dialog is shown before the request starts and is hidden by the listener, whatever
        // the reply.
        networkCallViaVolley.jsonRequest(Request.Method.POST,jsonObject,"saveLondonDriverVehicleOwnerDetails");

    }
}
