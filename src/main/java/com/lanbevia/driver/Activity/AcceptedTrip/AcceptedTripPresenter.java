/*
 * Sends a driver's trip acceptance, with the driver's position and arrival time, as a JSON POST
 * and turns the reply into calls on the IAcceptedPresenter view. acceptedTripStatus shows progress
 * and starts the request. The reply arrives in requestCompletedListener, which parses it, reports
 * each returned trip record or an error, and then hides progress. destroy drops the view, the
 * context and the network helper, so no call should follow it.
 */
package com.lanbevia.driver.Activity.AcceptedTrip;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcceptedTripPresenter implements IAcceptedTrip {
    private Context context;
    private IAcceptedPresenter iAcceptedPresenter;
    private NetworkCallViaVolley networkCallViaVolley;
    public AcceptedTripPresenter(Context context, IAcceptedPresenter iAcceptedPresenter){
        this.context = context;
        this.iAcceptedPresenter = iAcceptedPresenter;
        // requestCompletedListener is already set at this point, because field initializers run
        // before the constructor body even though the field is declared below it.
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestUrl,boolean error, String data, String errorMsg) {

            // A null body is treated as a network failure and reported with errorMsg instead of
            // being parsed.
            if(data!=null) {
                Log.d("AcceptTripResponse", data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt yields 0 when status is absent, so a reply without it takes the error
                    // branch with msg, which optString turns into an empty string if it is
                    // missing.
                    if(jsonObject.optInt("status")==1){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // There is one tripshowResult call per element of data; an empty array
                        // produces none, so only the hide-progress call follows.
                        for(int i=0; i<jsonArray.length(); i++){
                            JSONObject res = jsonArray.getJSONObject(i);
                            // Each of the four sections must exist. A missing one throws, the
                            // catch below stops the loop, and records already passed to the view
                            // stay shown.
                            JSONObject driverDetails = res.getJSONObject("driverDetails");
                            JSONObject vehicleDetails = res.getJSONObject("vehicleDetails");
                            JSONObject tripDetails = res.getJSONObject("tripDetails");
                            JSONObject passengerDetails = res.getJSONObject("passengerDetails");

                            iAcceptedPresenter.tripshowResult(driverDetails,vehicleDetails,tripDetails, passengerDetails);
                        }
                    }else{
                        iAcceptedPresenter.tripshowErrorOnNetwork(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try whether parsing succeeded or threw, so the spinner started in
                // acceptedTripStatus is dismissed in both cases.
                iAcceptedPresenter.triphideProgress();
            }else{
                iAcceptedPresenter.tripshowErrorOnNetwork(errorMsg);
                iAcceptedPresenter.triphideProgress();
            }
        }
    };

    @Override
    public void acceptedTripStatus(int driverId, String vehicleId, int tripId, String lat, String longi,String timeArrived) {
        // Paired with triphideProgress, which both branches of the reply handler call.
        iAcceptedPresenter.tripshowProgress();
        JSONObject json = new JSONObject();
        try {
            json.put("driverId", driverId);
            json.put("vehicleId", vehicleId);
            json.put("tripId", tripId);
            json.put("latitude", lat);
            json.put("longitude", longi);
            json.put("timeArrived", timeArrived);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes out through the helper that was built with requestCompletedListener, where
        // the reply is handled.
        networkCallViaVolley.jsonRequest(Request.Method.POST, json, "acceptTrip");
    }


    /**
     * Once these fields are null, acceptedTripStatus would fail on iAcceptedPresenter, so call
     * this only when the screen is done with the presenter.
     */
    public  void  destroy(){
        context = null;
        iAcceptedPresenter = null;
        networkCallViaVolley = null;
    }
}
