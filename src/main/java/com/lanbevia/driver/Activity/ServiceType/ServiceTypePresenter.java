/*
 * Fetches a driver's services for one vehicle and stores them locally. getServiceList shows
 * progress and sends a POST named "selectVehicle" through NetworkCallViaVolley. The listener
 * parses the reply, inserts each service into the local table unchecked, and then calls showResult
 * or showErrorOnNetwork. A null response with an invalid session starts the logout flow instead.
 * Every path ends with hideProgress, so each showProgress is paired with a hide.
 */
package com.lanbevia.driver.Activity.ServiceType;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;
import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTypePresenter implements IServiceType {
   private ShowHidePresenter showHidePresenter;
   private NetworkCallViaVolley networkCallViaVolley;
   private Context ctx;
    DbHelper dbHelper;
    String responseJson;

    public ServiceTypePresenter(Context ctx,ShowHidePresenter showHidePresenter)
    {
        this.showHidePresenter=showHidePresenter;
        this.ctx=ctx;
        // requestCompletedListener is a field initializer, and those run before the constructor
        // body, so a non-null listener is passed here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void getServiceList(String driverId,String vehicleId) {
        // The progress dialog is shown here and hidden when the listener runs.
        showHidePresenter.showProgress();
        // A JSONException here is only printed; the request is still sent with whatever fields
        // were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId",driverId);
            jsonObject.put("vehicleId",vehicleId);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // "selectVehicle" comes back to the listener as requestName, but the listener does not
        // check it.
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "selectVehicle");
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener()
    {
        @Override
        public void onRequestCompleted(String requestName, boolean isSessionValid, String response, String error)
        {
            if (response != null) {
                // A fresh DbHelper is made for each non-null response.
                dbHelper = new DbHelper(ctx);
                Log.d("ChooseServiceResponse",response);

                try {
                    JSONObject responseObject=new JSONObject(response);
                    // optInt gives 0 when "status" is missing or not a number, so such a reply
                    // takes the error branch. The message is then "msg", or an empty string if
                    // that is absent too.
                    if(responseObject.optInt("status")==1){
                        // Only the first element of "data" is read, e.g.
                        // {"status":1,"data":[{"services":[...]}]}; a missing key throws
                        // JSONException, which the catch below absorbs.
                        JSONArray services= responseObject.getJSONArray("data").getJSONObject(0).getJSONArray("services");
                        for(int i=0;i<services.length();i++) {
                            JSONObject json = services.optJSONObject(i);
                            // getInt and getString throw on a missing key. The catch then ends the
                            // loop: rows already inserted stay, showResult is not called, and
                            // progress is still hidden.
                            Integer serviceId = json.getInt("serviceId");
                            Integer appId = json.getInt("appId");
                            String serviceName = json.getString("serviceName");
                            String activeFlag = json.getString("activeFlag");
                            String title = json.getString("title");
                            String note = json.getString("note");
                            String description = json.getString("description");
                            String iconUrl = json.getString("iconUrl");
                            Log.d("IconUrl01",iconUrl);

                            // The final argument 0 is the check status, so newly stored services
                            // start unchecked in the adapter.
                            dbHelper.insertServiceList(new ServiceTypeModel(serviceId, appId, serviceName, activeFlag, title, note, description, iconUrl, 0));
                        }
                        showHidePresenter.showResult(responseObject.optString("msg"));
                    }else {
                        showHidePresenter.showErrorOnNetwork(responseObject.optString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // With a null response, isSessionValid false starts the logout flow, and
                // true shows the error text.
                if (!isSessionValid) {
                    Cm.completeLogoutFlow(ctx);
                }
                else
                    showHidePresenter.showErrorOnNetwork(error);

            }
            // Reached on success, on a parse failure and on the logout path alike.
            showHidePresenter.hideProgress();
        }
    };
}
