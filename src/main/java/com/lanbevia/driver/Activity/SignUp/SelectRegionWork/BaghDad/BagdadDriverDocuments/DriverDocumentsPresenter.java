/*
 * Sends the two document requests for the documents screen and turns the replies into view calls.
 * Both requests go through one NetworkCallViaVolley, whose single listener handles every reply;
 * the updatestatus flag tells it which request a reply answers. A reply with status 1 goes to
 * statusUpdated after an update, or to OnSuccess with the first "data" element after a fetch. Any
 * other status shows the server's "msg" in a toast. The view's progress indicator is hidden after
 * every reply.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverDocumentsPresenter implements IDriverDocumentsPresenter {

    private Context context;
    private IDriverDocumentsView iDriverDocumentsView;
    private NetworkCallViaVolley networkCallViaVolley;
    /**
     * Once set, every later success reply on this instance is treated as the answer to an update;
     * the activity creates a new presenter for each call.
     */
    private boolean updatestatus=false;

    public DriverDocumentsPresenter(Context context, IDriverDocumentsView iDriverDocumentsView) {
        this.context = context;
        this.iDriverDocumentsView = iDriverDocumentsView;

        // The listener field declared below is already set here, because field initializers run
        // before the constructor body.
        networkCallViaVolley = new NetworkCallViaVolley(context, this.requestCompletedListener);
    }
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestType, boolean notAuthError, String jsonString, String errormessage) {
            if (jsonString != null) {

                try {
                    JSONObject reply = new JSONObject(jsonString);

                    if (reply.optInt("status") == 1) {

                        if (updatestatus){
                            iDriverDocumentsView.statusUpdated();
                        }else {
                            JSONArray  jsonArray = reply.getJSONArray("data");
                            // Only the first element of "data" is used. An empty array throws, the
                            // exception is caught below, and OnSuccess is not called.
                            JSONObject jsonObject=jsonArray.getJSONObject(0);

                            iDriverDocumentsView.OnSuccess(jsonObject);
                        }
                    } else {
                        String message = reply.optString("msg");
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // With no body and notAuthError false, the user goes through the logout flow. With
                // notAuthError true, the error text is shown.
                if (!notAuthError) {
                    Cm.completeLogoutFlow(context);
                } else {
                    iDriverDocumentsView.showErrorOnNetwork(errormessage);
                }


            }
            // Sits outside the try, so progress is also hidden after parse errors and error
            // replies.
            iDriverDocumentsView.hideProgress();
        }
    };

    @Override
    public void getDriverDocumentsDetail() {
        JSONObject jsonObject=new JSONObject();
        iDriverDocumentsView.showProgress();
        // The body is empty. The third argument names the server call, and the same string reaches
        // the listener as requestType, which the listener does not read.
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getDriverDocumentStatus");
    }

    @Override
    public void sendDriverRegistrationStatus(JSONObject object) {
        // Set before the request is sent, so the reply is routed to statusUpdated.
        updatestatus=true;
        iDriverDocumentsView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, object, "updateDriverAccountStatus");
    }
}
