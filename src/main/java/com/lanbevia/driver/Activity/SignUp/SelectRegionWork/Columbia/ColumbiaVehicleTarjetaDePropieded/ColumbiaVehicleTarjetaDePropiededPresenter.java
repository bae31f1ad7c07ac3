package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleTarjetaDePropieded;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

/**
 * Posts the Tarjeta de Propiedad document to "saveColombiaDriverVehicleTarjetaDocument" and hands
 * data[0] of the reply to the view.
 */
public class ColumbiaVehicleTarjetaDePropiededPresenter implements IVehicleRegistrationPresenter {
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

    public ColumbiaVehicleTarjetaDePropiededPresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx = ctx;
        this.networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject jsonObject) {
        iVehicleRegistrationView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveColombiaDriverVehicleTarjetaDocument");
    }
}
