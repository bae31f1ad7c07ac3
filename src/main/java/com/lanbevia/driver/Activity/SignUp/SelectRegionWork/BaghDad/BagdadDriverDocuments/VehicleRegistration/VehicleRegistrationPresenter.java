package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

/**
 * Posts the vehicle registration document to "saveBagdadDriverVehicleRegistrationDocument" and
 * hands data[0] of the reply to the view.
 */
public class VehicleRegistrationPresenter implements IVehicleRegistrationPresenter {
    private IVehicleRegistrationView iVehicleRegistrationView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = (tag, notAuthError, response, errorMessage) -> {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") == 1) {
                    iVehicleRegistrationView.OnSuccess(jsonObject.getJSONArray("data").getJSONObject(0));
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

    public VehicleRegistrationPresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx = ctx;
        this.networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        iVehicleRegistrationView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveBagdadDriverVehicleRegistrationDocument");
    }
}
