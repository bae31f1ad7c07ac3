package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

/**
 * Posts the driving licence to "saveBagdadDriverLicense" and hands the whole reply to the view once
 * it holds a "data" array.
 */
public class DrivingLicencePresenter implements IDrivingLicencePresnter {
    private NetworkCallViaVolley networkCallViaVolley;
    private IDrivingLicenceView iDrivingLicenceView;
    private Context ctx;

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = (requestTag, notAuthError, response, errorMsg) -> {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") == 1) {
                    jsonObject.getJSONArray("data");
                    iDrivingLicenceView.OnSuccess(jsonObject);
                } else {
                    Toast.makeText(ctx, "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!notAuthError) {
            Cm.completeLogoutFlow(ctx);
        } else {
            iDrivingLicenceView.showErrorOnNetwork(errorMsg);
        }
        iDrivingLicenceView.hideProgress();
    };

    public DrivingLicencePresenter(IDrivingLicenceView iDrivingLicenceView, Context ctx) {
        this.iDrivingLicenceView = iDrivingLicenceView;
        this.ctx = ctx;
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendDrivingLicenceDetail(JSONObject infoJson) {
        iDrivingLicenceView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, infoJson, "saveBagdadDriverLicense");
    }
}
