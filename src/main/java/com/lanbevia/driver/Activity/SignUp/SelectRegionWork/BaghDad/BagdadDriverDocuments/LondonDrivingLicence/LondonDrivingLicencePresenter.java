/*
 * Sends a driver's licence form for the London document step to the server and routes the reply
 * back to the screen through IDrivingLicenceView callbacks. The constructor builds a
 * NetworkCallViaVolley bound to the listener field. sendDrivingLicenceDetail shows progress and
 * posts the JSON with the tag "saveLondonDriverLicense". The listener then parses the reply and
 * does one of four things: calls OnSuccess, shows a toast, hands off to Cm.completeLogoutFlow, or
 * reports a network error. Both paths share the view and context given to the constructor, and
 * every callback ends with hideProgress.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDrivingLicence;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.IDrivingLicencePresnter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.IDrivingLicenceView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class LondonDrivingLicencePresenter implements IDrivingLicencePresnter {

    /**
     * Declared as a field initializer so it is already set when the constructor hands it to
     * NetworkCallViaVolley, because Java runs field initializers before the constructor body.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestTag, boolean isLoggedIn, String reponse, String errorMsg) {
            // A null body means there is no reply to parse, and isLoggedIn then separates a lost
            // session from a plain network failure.
            if (reponse != null) {
                try {

                    JSONObject jsonObject = new JSONObject(reponse);
                    // optInt returns 0 when "status" is absent or not a number, so such replies
                    // fall to the toast branch.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        // Throws when the response has no "data" array, so OnSuccess is skipped
                        jsonObject.getJSONArray("data");
                        // The whole reply object is passed, not the data array, so the view reads
                        // "data" itself.
                        iDrivingLicenceView.OnSuccess(jsonObject);
                    } else {
                        String msg = jsonObject.optString("msg");
                        // optString gives an empty string when "msg" is absent, so the toast can
                        // be blank.
                        Toast.makeText(ctx, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parse errors and a missing data array are only printed, and no view callback
                    // except hideProgress follows.
                    e.printStackTrace();
                }
            } else {
                if (!isLoggedIn) {
                    Cm.completeLogoutFlow(ctx);
                } else {
                    iDrivingLicenceView.showErrorOnNetwork(errorMsg);
                }
            }
            // Runs after every branch, including a caught exception, so it balances the
            // showProgress in sendDrivingLicenceDetail.
            iDrivingLicenceView.hideProgress();
        }
    };

    private NetworkCallViaVolley networkCallViaVolley;
    private IDrivingLicenceView iDrivingLicenceView;
    private Context ctx;

    public LondonDrivingLicencePresenter(IDrivingLicenceView iDrivingLicenceView, Context ctx) {
        this.iDrivingLicenceView = iDrivingLicenceView;
        this.ctx = ctx;
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendDrivingLicenceDetail(JSONObject infoJson) {
        iDrivingLicenceView.showProgress();
        // The string goes in as the request tag, and the outcome comes back through
        // requestCompletedListener.
        networkCallViaVolley.jsonRequest(Request.Method.POST, infoJson, "saveLondonDriverLicense");
    }


}
