/*
 * Sends two kinds of POST through NetworkCallViaVolley and handles both replies in one listener.
 * The document request passes the first "data" element to OnSuccess. The status update calls
 * statusUpdated. The updatestatus flag tells the listener which of the two it is handling. Every
 * request method shows progress first, and the listener hides it after handling any reply.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class VehicleDocumentPresenter implements IVehicleDocumentPresenter {
    private Context context;
    private IVehicleDocumentView iVehicleDocumentView;
    private NetworkCallViaVolley networkCallViaVolley;
    /**
     * Set only by sendDriverRegistrationStatus. The activity creates a new presenter for each
     * request, so each instance's flag matches the one request it sent.
     */
    private boolean updatestatus = false;

    public VehicleDocumentPresenter(Context context, IVehicleDocumentView iVehicleDocumentView) {

        this.context = context;
        this.iVehicleDocumentView = iVehicleDocumentView;
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean notAuthError, String data, String message) {
            // A null data value is a failed request. With notAuthError false it goes to
            // Cm.completeLogoutFlow; otherwise the message is shown.
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A reply status of 1 means success. Any other value shows the reply's "msg"
                    // as a toast and calls no view callback.
                    if (jsonObject.optInt("status") == 1) {
                        if (updatestatus) {
                            iVehicleDocumentView.statusUpdated();
                        } else {
                            // If "data" is missing or empty, this throws. The exception is
                            // printed, OnSuccess is skipped, and progress is still hidden below.
                            JSONObject details = jsonObject.getJSONArray("data").getJSONObject(0);
                            iVehicleDocumentView.OnSuccess(details);
                        }
                    } else {
                        String messgae = jsonObject.optString("msg");
                        Toast.makeText(context, "" + messgae, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!notAuthError) {
                    Cm.completeLogoutFlow(context);
                } else {
                    iVehicleDocumentView.showErrorOnNetwork(message);
                }
            }
            // Runs on every path, errors and logout included, so the dialog shown by the request
            // methods is always dismissed.
            iVehicleDocumentView.hideProgress();
        }
    };

    @Override
    public void getDriverDocumentsDetail() {
        // Posts an empty JSON body. The reply goes to requestCompletedListener with updatestatus
        // still false.
        JSONObject jsonObject = new JSONObject();
        iVehicleDocumentView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getDriverDocumentStatus");
    }

    @Override
    public void sendDriverRegistrationStatus(JSONObject jsonObject) {
        updatestatus = true;
        iVehicleDocumentView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "updateDriverAccountStatus");
    }
}
