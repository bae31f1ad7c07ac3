/*
 * Uploads the London hire or rental agreement form under the vehicle-registration presenter
 * contract and feeds the reply back to an IVehicleRegistrationView. sendVehicleDetail shows
 * progress and posts the JSON with the tag "saveLondonDriverVehicleRentalAgreementDocument"
 * through the NetworkCallViaVolley built in the constructor. The listener field receives the
 * result. On success the view gets only the first object of the reply's "data" array. Every
 * callback ends with hideProgress, matching the showProgress on send.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonHireRentalAgreement;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class LondonHireRentalAgreementPresenter implements IVehicleRegistrationPresenter{

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestTag, boolean isLoggedIn, String reponse, String errorMsg) {
            if (reponse != null) {
                try {

                    JSONObject jsonObject = new JSONObject(reponse);
                    // A missing or non-numeric "status" reads as 0 and takes the toast branch.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        // getJSONArray and getJSONObject(0) throw if "data" is absent, not an
                        // array, or empty. For example, {"status":1,"data":[]} skips OnSuccess and
                        // ends with only hideProgress.
                        JSONObject vehicleInfoJson =
                                jsonObject.getJSONArray("data").
                                        getJSONObject(0);
                        iVehicleRegistrationView.OnSuccess(vehicleInfoJson);

                    } else {
                        String msg = jsonObject.optString("msg");
                        // An absent "msg" becomes an empty string, so the toast may show nothing.
                        Toast.makeText(ctx, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no body, a false isLoggedIn goes to Cm.completeLogoutFlow, and otherwise
                // the error text is shown by the view.
                if (!isLoggedIn) {
                    Cm.completeLogoutFlow(ctx);
                } else {
                    iVehicleRegistrationView.showErrorOnNetwork(errorMsg);
                }
            }
            // Reached on every path, the catch included, so the progress shown on send is always
            // cleared.
            iVehicleRegistrationView.hideProgress();
        }
    };

    private NetworkCallViaVolley networkCallViaVolley;
    private IVehicleRegistrationView iVehicleRegistrationView;
    private Context ctx;

    public LondonHireRentalAgreementPresenter(IVehicleRegistrationView iVehicleRegistrationView, Context ctx) {
        this.iVehicleRegistrationView = iVehicleRegistrationView;
        this.ctx = ctx;
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendVehicleDetail(JSONObject vechcleDetailJson) {
        iVehicleRegistrationView.showProgress();
        // The view's JSON is posted unchanged, and the reply arrives through
        // requestCompletedListener.
        networkCallViaVolley.jsonRequest(Request.Method.POST, vechcleDetailJson, "saveLondonDriverVehicleRentalAgreementDocument");
    }


}
