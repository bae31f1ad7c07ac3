/*
 * Posts one document JSON object to a given endpoint and reports the outcome to an
 * IVehicleRegistrationView. sendVehicleDetail shows progress and starts the POST; the reply comes
 * back through the listener built in the constructor, which decodes it, passes a status-1 reply to
 * OnSuccess, shows the "msg" text otherwise, and then hides progress.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a document to the endpoint it is given and hands data[0] of the reply to the view, or with
 * wholeReply the whole reply once it holds a "data" array.
 */
public class SaveDocumentPresenter implements IVehicleRegistrationPresenter {
    private IVehicleRegistrationView iVehicleRegistrationView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;
    private String endpoint;
    private boolean wholeReply;

    /**
     * A null response splits on notAuthError: false runs the logout flow, true shows errorMessage
     * as a network error. A parse failure, such as a status-1 reply without a "data" array, or
     * with an empty one when wholeReply is false, is printed and passed over, so OnSuccess is not
     * called.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = (tag, notAuthError, response, errorMessage) -> {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 when "status" is missing or cannot be read as a number, so such a
                // reply takes the message branch.
                if (jsonObject.optInt("status") == 1) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    iVehicleRegistrationView.OnSuccess(wholeReply ? jsonObject : data.getJSONObject(0));
                } else {
                    Toast.makeText(ctx, "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!notAuthError) {
            Cm.completeLogoutFlow(ctx);
        } else {
            iVehicleRegistrationView.showErrorOnNetwork(errorMessage);
        }
        iVehicleRegistrationView.hideProgress();
    };

    public SaveDocumentPresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx, String endpoint, boolean wholeReply) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx = ctx;
        this.endpoint = endpoint;
        this.wholeReply = wholeReply;
        this.networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        iVehicleRegistrationView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, endpoint);
    }
}
