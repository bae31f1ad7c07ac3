/*
 * Sends the support subject-list and support-mail requests for the Support screen and routes each
 * reply back through ISupport. Both requests share one Volley helper and one completion listener,
 * so the isMail flag, set just before each request, decides whether a status-1 reply goes to
 * onMailSuccess or to onSuccess. Other statuses show the server msg, a null result shows the error
 * message, and the loader is dismissed after every reply.
 */
package com.lanbevia.driver.Activity.Support;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class SupportPresenter  implements ISupportPresenter {

    private NetworkCallViaVolley networkCallViaVolley;
    private Context context;
    private ISupport iSupport;
    /**
     * Reflects only the most recently sent request; a reply is routed by its value at the moment
     * the reply arrives.
     */
    private boolean isMail = false;

    public SupportPresenter(Context context,ISupport iSupport){
        this.context = context;
        this.iSupport = iSupport;
        networkCallViaVolley = new NetworkCallViaVolley(context,requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean requestSuccess, String result, String message) {
            // Logs the request name, the raw result and the message before anything is parsed.
            Cm.sopResponse(requestName, result, message);
            if(result!=null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1)
                    {
                            if (isMail){
                                iSupport.onMailSuccess(jsonObject);
                            }else{
                                iSupport.onSuccess(jsonObject);
                            }
                    } else {
                        // Non-success status shows the server's msg field to the user.
                        iSupport.showMessage(Cm.insertEmptyIfNull(jsonObject,"msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else{
                iSupport.showMessage(message);
            }
            // Outside the try, so the loader is dismissed even when parsing fails.
            iSupport.dismissLoader();

        }
    };

    @Override
    public void getRegionSupportSubjectList(String regionId,String typeId,String tripId)
    {
        iSupport.showLoader();
        // Marks the next status-1 reply as a subject list for onSuccess.
        isMail = false;
        JSONObject js = new JSONObject();
        try {
            js.put("regionId",regionId);
            js.put("typeId",typeId);
            // A null tripId leaves the key out, since JSONObject.put with a null value removes
            // that name.
            js.put("tripId",tripId);
        }catch (Exception e){
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST,js,"getRegionSupportSubjectList");
    }

    @Override
    public void sendSupportMail(String subject, String message,String typeId, String tripId)
    {
        iSupport.showLoader();
        // Marks the next status-1 reply as a mail result for onMailSuccess.
        isMail = true;
        JSONObject js = new JSONObject();
        try {
            js.put("subject",subject);
            // The typed message is sent under the key body.
            js.put("body",message);
            js.put("typeId",typeId);
            js.put("tripId",tripId);
        }catch (Exception e){
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST,js,"sendSupportMail");
    }
}
