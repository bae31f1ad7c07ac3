/*
 * Posts the device coordinates as a getSupportDetails request and routes the reply to the support
 * screen. The view's progress is shown before sending and hidden after each reply is handled. A
 * status of 1 with a non-empty data array passes data[0].details to showSupportResult, and an
 * empty array goes to showResult. Any other status, or a null result, goes to showErrorOnNetwork.
 */
package com.lanbevia.driver.Activity.Support;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportActivityPresenter implements ISupportActivityPresenter {

    private NetworkCallViaVolley networkCallViaVolley;
    private Context context;
    private ISupportActivity iSupportActivity;

    public SupportActivityPresenter(Context context,ISupportActivity iSupportActivity){
        this.iSupportActivity = iSupportActivity;
        this.context = context;
        networkCallViaVolley = new NetworkCallViaVolley(context,requestCompletedListener);
    }

    /**
     * Shared by every request this helper sends; requestName is not checked, so each reply is
     * treated as support details.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean requestSuccess, String result, String message) {
            System.out.println("Response: "+result+" error:"+message);
            if(result!=null) {
                Log.d("MyOffersResponse",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1)
                    {
                        // A missing or non-array data field throws here; the catch logs it and the
                        // progress is still hidden.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray!= null) {
                            if(jsonArray.length() > 0){
                                JSONObject object = jsonArray.getJSONObject(0);
                                iSupportActivity.showSupportResult(object.optJSONObject("details"));
                            } else{
                                iSupportActivity.showResult(jsonObject.optString("msg"));
                            }
                        } else{
                            iSupportActivity.showResult(jsonObject.optString("msg"));
                        }
                    } else {
                       // Shows the server's msg, or an empty string if the reply has none.
                       iSupportActivity.showErrorOnNetwork(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else{
                iSupportActivity.showErrorOnNetwork(message);
            }
            // Sits outside the try, so even a parse failure hides the dialog.
            iSupportActivity.hideProgress();
        }
    };

    @Override
    public void showSupportList(String lat, String longitude)
    {
          // Shown first; the completion listener pairs it with hideProgress.
          iSupportActivity.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude",lat);
            jsonObject.put("longitude",longitude);
            // Request name passed to the helper; the reply returns through
            // requestCompletedListener, not from this call.
            networkCallViaVolley.jsonRequest(Request.Method.POST,jsonObject,"getSupportDetails");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
