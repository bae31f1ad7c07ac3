/*
 * Sends the getMyNetwork POST for one page and routes the reply back to the IMyNetwork view.
 * showNetworkList shows progress, builds the body from typeId and pageNumber, then sends it
 * through NetworkCallViaVolley. The listener parses the reply. Status 1 with a non-empty data
 * array passes data[0] to showListResult; status 1 with an empty array shows msg; any other status
 * goes to showErrorOnNetwork. hideProgress follows each branch, which reopens loading in the
 * activity.
 */
package com.lanbevia.driver.Activity.MyNetworkUpdated;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyNetworkPresenter implements IMyNetworkPresenter {
    private Context ctx;
    private IMyNetwork iMyNetwork;
    private NetworkCallViaVolley networkCallViaVolley;

    public MyNetworkPresenter(Context ctx, IMyNetwork iMyNetwork) {
        this.iMyNetwork = iMyNetwork;
        this.ctx = ctx;
        // requestCompletedListener is an instance field initializer, which Java runs before this
        // constructor body, so it is already non-null when passed here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean notAuthError, String response, String msg) {
            System.out.println("Response: " + response + " error:" + msg);
            // A null body with notAuthError false starts the logout flow. A null body with notAuthError
            // true shows msg.
            if (response != null) {
                Log.d("MyNetworkResponse", response);
                ArrayList<MyNetworkModel> myNetworkModels = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt returns 0 when status is missing, so a reply without status takes the
                    // error branch.
                    if (obj.optInt("status") == 1) {
                        // getJSONArray throws when data is missing or not an array. The catch
                        // below then swallows it, no message reaches the view, and only
                        // hideProgress runs.
                        JSONArray dataArray = obj.getJSONArray("data");
                        if (dataArray != null) {
                            if (dataArray.length() > 0) {
                                JSONObject dataObj = dataArray.getJSONObject(0);
                                iMyNetwork.showListResult(obj.optString("msg"), dataObj);
                            } else {
                                iMyNetwork.showResult(obj.optString("msg"));
                            }
                        } else {
                            iMyNetwork.showResult(obj.optString("msg"));
                        }
                    } else {
                        iMyNetwork.showErrorOnNetwork(obj.optString("msg"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else if(!notAuthError){
                Cm.completeLogoutFlow(ctx);
            }
            else {
                iMyNetwork.showResult(msg);
            }

            // Runs after every branch above, including the logout path and caught parse errors, so
            // the activity's isLoading is cleared once a reply comes back.
            iMyNetwork.hideProgress();
        }
    };

    @Override
    public void showNetworkList(int pageNumber) {
        iMyNetwork.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds Constant.USER_TYPEID and the requested page number; "getMyNetwork" is
            // the third argument to jsonRequest.
            jsonObject.put("typeId", Constant.USER_TYPEID);
            jsonObject.put("pageNumber", pageNumber);
            networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getMyNetwork");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
