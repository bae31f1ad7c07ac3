/*
 * Posts a driver's chosen service ids to the server and routes the reply to an
 * ISelectedServicePresenter view. selectServices shows progress, builds a JSON body with driverId
 * and a services array, and sends it tagged "selectServices" through the NetworkCallViaVolley
 * built in the constructor around the listener field. The listener parses the reply: status 1 goes
 * to selectedshowResult and any other status to selectedshowErrorOnNetwork, each with the "msg"
 * text. Progress is hidden after whichever branch ran, including after a parse failure.
 */
package com.lanbevia.driver.Activity.ServiceType.SelectedService;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectedServicePresenter implements ISelectedService {

    private ISelectedServicePresenter iSelectedPresenter;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;

    /**
     * A field initializer runs before the constructor body, so the listener already exists when
     * the constructor hands it to NetworkCallViaVolley.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean isSessionValid, String result, String message) {

            // When result is null, isSessionValid chooses between the logout call and showing
            // message to the view as a network error.
            if (result != null) {

                Log.d("ChooseServiceResponse", result);

                try {
                    JSONObject responseObject = new JSONObject(result);
                    // optInt yields 0 when status is missing or not numeric, so such replies take
                    // the error branch. Example: {"status":1,"msg":"Saved"} shows "Saved" as a
                    // result, while {"msg":"x"} reports "x" as an error.
                    int status = responseObject.optInt("status");

                    if (status == 1) {
                        iSelectedPresenter.selectedshowResult(responseObject.optString("msg"));
                    } else {
                        iSelectedPresenter.selectedshowErrorOnNetwork(responseObject.optString("msg"));

                    }

                } catch (Exception e) {
                    // A malformed body is only logged: the view gets neither a result nor an
                    // error, but progress is still hidden below.
                    e.printStackTrace();
                }

            } else {

                if (!isSessionValid)
                    Cm.completeLogoutFlow(ctx);
                else
                    iSelectedPresenter.selectedshowErrorOnNetwork(message);

            }

            iSelectedPresenter.selectedhideProgress();
        }
    };

    public SelectedServicePresenter(Context ctx, ISelectedServicePresenter iSelectedPresenter) {
        this.iSelectedPresenter = iSelectedPresenter;
        this.ctx = ctx;
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void selectServices(String driverId, ArrayList<Integer> serviceIds) {

        iSelectedPresenter.selectedshowProgress();
        // serviceIds must not be null; it is dereferenced here before the request is built.
        Log.d("VehicleArrayList", serviceIds.toString());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", driverId);

            JSONArray jsonarray = new JSONArray();
            // Example: ids [3, 7] become "services":[3,7]; an empty list sends an empty array.
            for (int i = 0; i < serviceIds.size(); i++) {
                jsonarray.put(serviceIds.get(i));
            }
            jsonObject.put("services", jsonarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if a put above threw, carrying whatever fields were added
        // before the exception.
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "selectServices");

    }
}
