/*
 * Uploads a driver's vehicle insurance document details as a POST request and reports the result
 * to an IVehicleRegistrationView. sendVehicleDetail shows progress and hands the JSON to
 * NetworkCallViaVolley. The reply comes back through requestCompletedListener, which has four
 * outcomes: pass the first element of the response's data array to OnSuccess, show the server's
 * message as a toast, run the logout flow, or report a network error. hideProgress runs at the end
 * of every reply, so each showProgress is closed once the request completes.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleInsurance;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class LondonVehicleInsurancePresenter implements IVehicleRegistrationPresenter {
    private IVehicleRegistrationView iVehicleRegistrationView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;

    public LondonVehicleInsurancePresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx = ctx;
        // requestCompletedListener is already assigned here because Java runs field initializers
        // before the constructor body, even though the field is declared below; creating the
        // helper before that assignment would hand it null.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        iVehicleRegistrationView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveLondonDriverVehicleInsuranceDocument");
    }

    /**
     * The tag argument is not read, since this presenter makes just one kind of request.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = (tag, notAuthError, response, errorMessage) -> {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing status reads as 0 and takes the toast branch. A missing data key or an
                // empty data array throws inside the try, is only printed, and the view gets no
                // OnSuccess call.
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
            // When notAuthError is false the whole logout flow runs; when it is true only the
            // error text is shown.
            if (!notAuthError) {
                Cm.completeLogoutFlow(ctx);
            } else {
                iVehicleRegistrationView.showErrorOnNetwork(errorMessage);
            }
        }
        // Sits outside the try and the branches, so the spinner is hidden even after a parse
        // exception.
        iVehicleRegistrationView.hideProgress();
    };
}
