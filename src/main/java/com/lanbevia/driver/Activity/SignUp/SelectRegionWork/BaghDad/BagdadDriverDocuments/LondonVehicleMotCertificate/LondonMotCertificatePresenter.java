/*
 * Submits a driver's vehicle MOT certificate details to the server and turns the reply into view
 * updates. sendVehicleDetail starts the progress indicator and posts the JSON through
 * NetworkCallViaVolley. The shared requestCompletedListener then reacts in one of four ways: hand
 * the first object of the data array to OnSuccess, toast the server message, log the user out, or
 * show a network error. Every reply ends with hideProgress.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleMotCertificate;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class LondonMotCertificatePresenter implements IVehicleRegistrationPresenter {
    private IVehicleRegistrationView iVehicleRegistrationView;
    private Context ctx;
    private NetworkCallViaVolley networkCallViaVolley;

    public LondonMotCertificatePresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx = ctx;
        // Field initializers run before this body, so requestCompletedListener is already non-null
        // when passed in, despite being declared further down.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObjectSend) {
        iVehicleRegistrationView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObjectSend, "saveLondonDriverVehicleMOTCertificateDocument");
    }

    /**
     * tag is ignored because only one request type is ever sent from this class.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = (tag, notAuthError, response, errorMessage) -> {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If status is absent, optInt gives 0 and the toast branch runs. If data is
                // missing or empty, getJSONArray or getJSONObject(0) throws, the exception is
                // printed, and OnSuccess is skipped.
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
            // A false notAuthError leads to the full logout flow; a true one only shows
            // errorMessage on the view.
            if (!notAuthError) {
                Cm.completeLogoutFlow(ctx);
            } else {
                iVehicleRegistrationView.showErrorOnNetwork(errorMessage);
            }
        }
        // Runs after every branch, including a caught parse error, so progress never stays visible
        // after a reply.
        iVehicleRegistrationView.hideProgress();
    };
}
