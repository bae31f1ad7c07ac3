/*
 * Posts the chosen document upload method and reports the outcome to an ISelectVehicle view.
 * sendLoginMethod puts the code in a JSON body as documentUploadMethod, shows progress and posts
 * under setDriverSaveDocumentMethod. When status is 1, the listener passes the first data element
 * to OnSuccess, and otherwise it toasts msg. When the request fails, it runs the logout flow for
 * an invalid session or shows the error.
 */
package com.lanbevia.driver.Activity.LoginMethod;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.SelectVehicle.ISelectVehicle;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginMethodPresenter implements ILoginMethodPresenter{
    private Context context;
    private ISelectVehicle iSelectVehicle;
    private NetworkCallViaVolley networkCallViaVolley;
    public LoginMethodPresenter(Context context, ISelectVehicle iSelectVehicle) {
        this.context = context;
        this.iSelectVehicle = iSelectVehicle;
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    @Override
    public void sendLoginMethod(int documentUploadMethod) {
        JSONObject jo=new JSONObject();
        try {
            jo.put("documentUploadMethod",documentUploadMethod);
        }catch (JSONException exp){
            exp.printStackTrace();
        }

        iSelectVehicle.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jo, "setDriverSaveDocumentMethod");

    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean iSessionValid, String response, String error) {
            if (response != null) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        // getJSONArray throws when data is absent; the catch only logs this, so
                        // OnSuccess is skipped. An empty array passes null to OnSuccess.
                        JSONArray array = obj.getJSONArray("data");
                        JSONObject object = array.optJSONObject(0);
                        iSelectVehicle.OnSuccess(object);
                    } else {
                        String msg = obj.optString("msg");
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // An invalid session runs Cm.completeLogoutFlow instead of showing the error.
                if (!iSessionValid) {
                    Cm.completeLogoutFlow(context);
                } else {
                    iSelectVehicle.showErrorOnNetwork(error);
                }
            }
            // This runs after every branch, including logged exceptions, so progress is hidden
            // whatever the reply.
            iSelectVehicle.hideProgress();
        }
    };
}
