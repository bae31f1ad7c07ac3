/*
 * Sends a driver's national insurance document details to the server and forwards the outcome to
 * an IVehicleRegistrationView. sendVehicleDetail shows progress and posts the JSON through
 * NetworkCallViaVolley. The reply arrives in requestCompletedListener, which gives OnSuccess the
 * first object in the data array, toasts the server message, runs the logout flow, or shows a
 * network error. hideProgress always closes the reply handling, matching the showProgress call
 * made when sending.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleNationalInsurance;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class LondonNationalInsurancePresenter implements IVehicleRegistrationPresenter {
    private IVehicleRegistrationView iVehicleRegistrationView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;

    public LondonNationalInsurancePresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx = ctx;
        // requestCompletedListener is set before this line runs because field initializers precede
        // the constructor body; reordering it after this call would pass null.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObjectSend) {
        iVehicleRegistrationView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObjectSend, "saveLondonDriverNationalInsuranceDocument");
    }

    /**
     * The tag parameter is unused; this class sends a single request kind.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = (tag, notAuthError, response, errorMessage) -> {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing status counts as 0 and leads to the toast. A missing or empty data
                // array throws, is printed in the catch, and leaves the view without an OnSuccess
                // call.
                if (jsonObject.optInt("status") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONObject data = jsonArray.getJSONObject(0);
                    iVehicleRegistrationView.OnSuccess(data);
                } else {
                    String msg = jsonObject.optString("msg");
                    Toast.makeText(ctx, "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // notAuthError false means the whole logout flow runs; true means only the error
            // message is displayed.
            if (!notAuthError) {
                Cm.completeLogoutFlow(ctx);
            } else {
                iVehicleRegistrationView.showErrorOnNetwork(errorMessage);
            }
        }
        // Placed after all branches so progress is hidden even when parsing fails.
        iVehicleRegistrationView.hideProgress();
    };
}
