/*
 * Posts a London licence form, sent under the tag "saveLondonDriverTFLLicense", and reports the
 * reply to an IDrivingLicenceView. The constructor connects a NetworkCallViaVolley to the listener
 * field. sendDrivingLicenceDetail shows progress before posting. On reply, the listener either
 * passes the whole JSON to OnSuccess when status is 1 and a data array exists, toasts the server's
 * message, hands off to Cm.completeLogoutFlow, or shows the network error. hideProgress closes
 * each callback.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonTLFLicence;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.IDrivingLicencePresnter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.IDrivingLicenceView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class LondonTLFLicencePresenter implements IDrivingLicencePresnter {

    /**
     * Initialized as a field so it is non-null by the time the constructor body uses it.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestTag, boolean isLoggedIn, String reponse, String errorMsg) {
            // Without a body, isLoggedIn decides between logging out and showing errorMsg.
            if (reponse != null) {
                try {

                    JSONObject jsonObject = new JSONObject(reponse);
                    // Replies lacking a numeric "status" give 0 here and go to the toast branch.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        // Throws when the response has no "data" array, so OnSuccess is skipped
                        jsonObject.getJSONArray("data");
                        // The full reply object is handed over, so the view is responsible for
                        // reading "data".
                        iDrivingLicenceView.OnSuccess(jsonObject);
                    } else {
                        String msg = jsonObject.optString("msg");
                        // The "" prefix still yields a string when optString returns its empty
                        // default.
                        Toast.makeText(ctx, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parse failures are printed and swallowed, so only hideProgress reaches the
                    // view.
                    e.printStackTrace();
                }
            } else {
                if (!isLoggedIn) {
                    Cm.completeLogoutFlow(ctx);
                } else {
                    iDrivingLicenceView.showErrorOnNetwork(errorMsg);
                }
            }
            // Always executed, including after a caught exception, to undo showProgress from the
            // send.
            iDrivingLicenceView.hideProgress();
        }
    };

    private NetworkCallViaVolley networkCallViaVolley;
    private IDrivingLicenceView iDrivingLicenceView;
    private Context ctx;

    public LondonTLFLicencePresenter(IDrivingLicenceView iDrivingLicenceView, Context ctx) {
        this.iDrivingLicenceView = iDrivingLicenceView;
        this.ctx = ctx;
       networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void sendDrivingLicenceDetail(JSONObject infoJson) {
        iDrivingLicenceView.showProgress();
         // The result of this request comes back through requestCompletedListener, not as a return
         // value.
         networkCallViaVolley.jsonRequest(Request.Method.POST, infoJson, "saveLondonDriverTFLLicense");
    }

}
