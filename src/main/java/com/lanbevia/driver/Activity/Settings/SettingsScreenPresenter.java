/*
 * Sends a language change to the server for the settings screen and reports back through
 * ISettingsScreen. updateUserAppLanguage shows the loader and posts typeId and language tagged
 * "updateUserAppLanguage". The listener passes the parsed reply to onSuccess when status is 1;
 * otherwise it shows the reply's "msg", or the network message when there is no response, and it
 * dismisses the loader after whichever branch ran.
 */
package com.lanbevia.driver.Activity.Settings;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class SettingsScreenPresenter implements ISettingsScreenPresenter {

    private ISettingsScreen iSettingsScreen;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestTag, boolean isSessionValid, String response, String message) {
            Cm.sopResponse(requestTag, response, message);
            if (response != null) {
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // A missing or non-numeric status reads as 0 and takes the message branch.
                    // Example: {"status":0,"msg":"Failed"} sends "Failed" to showMessage.
                    int status = mainObject.optInt("status");
                    if (status == 1) {
                        iSettingsScreen.onSuccess(mainObject);
                    } else {
                        iSettingsScreen.showMessage(Cm.insertEmptyIfNull(mainObject, "msg"));
                    }
                } catch (Exception e) {
                    // A parse failure is only logged and no message reaches the view, but the
                    // loader is still dismissed below.
                    e.printStackTrace();
                }
            } else {
                iSettingsScreen.showMessage(message);
            }
            iSettingsScreen.dismissLoader();
        }
    };

    SettingsScreenPresenter(Context ctx, ISettingsScreen iSettingsScreen) {
        this.ctx = ctx;
        this.iSettingsScreen = iSettingsScreen;
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void updateUserAppLanguage(String typeId, String language) {
        iSettingsScreen.showLoader();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("typeId", typeId);
            jsonObj.put("language", language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObj, "updateUserAppLanguage");
    }
}
