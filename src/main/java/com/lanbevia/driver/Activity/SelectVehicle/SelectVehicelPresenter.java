/*
 * Fetches the driver's vehicles over Volley and reports back to an ISelectVehicle view.
 * getListOfDriverVehicles shows progress and posts empty params to getDriverVehicles. The listener
 * then parses the reply and either passes the first element of its data array to OnSuccess or
 * toasts the server message. Progress is hidden after each branch.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class SelectVehicelPresenter implements ISelectVehiclePresenter {

    private Context context;
    private ISelectVehicle iSelectVehicle;
    private NetworkCallViaVolley networkCallViaVolley;

    public SelectVehicelPresenter(Context context, ISelectVehicle iSelectVehicle) {
        this.context=context;
        this.iSelectVehicle=iSelectVehicle;
        // requestCompletedListener is a field initializer, so it is already assigned when this
        // constructor body runs and is not null here.
        this.networkCallViaVolley=new NetworkCallViaVolley(context,requestCompletedListener);
    }

    @Override
    public void getListOfDriverVehicles() {
        JSONObject params = new JSONObject();
        iSelectVehicle.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST,params, "getDriverVehicles");
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag,boolean status, String result, String errormsg) {
            if (result != null) {
                JSONObject jobject;
                try {
                    jobject = new JSONObject(result);
                    // Only status 1 counts as success; a missing status reads as 0 through optInt
                    // and takes the toast branch. An empty data array throws inside the try, is
                    // logged, and progress is still hidden.
                    if (jobject.optInt("status") == 1) {
                        JSONObject jobj=jobject.getJSONArray("data").getJSONObject(0);
                        iSelectVehicle.OnSuccess(jobj);
                    } else {
                        Toast.makeText(context,""+jobject.optString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no body, status false runs Cm.completeLogoutFlow, while status true passes
                // errormsg to the view as a network error.
                if (!status)
                {
                    Cm.completeLogoutFlow(context);
                }
                else
                {
                    iSelectVehicle.showErrorOnNetwork(errormsg);
                }
            }
            iSelectVehicle.hideProgress();
        }
    };

}
