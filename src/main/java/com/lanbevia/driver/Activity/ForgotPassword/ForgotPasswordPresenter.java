/*
 * Sends the reset code request and routes its reply to an IForgotPassword view.
 * sendResetPasswordLink shows the loader and posts the JSON body under the request name
 * sendResetPasswordCode. The listener calls onSuccess when status is 1 and otherwise shows msg or
 * the network error. It dismisses the loader last.
 */
package com.lanbevia.driver.Activity.ForgotPassword;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class ForgotPasswordPresenter implements IForgotPasswordPresenter{

    private Context ctx;
    private IForgotPassword iforgotPass;
    private NetworkCallViaVolley networkCallViaVolley;

    ForgotPasswordPresenter(Context ctx, IForgotPassword iforgotPass){
        this.ctx = ctx;
        this.iforgotPass = iforgotPass;
        // requestCompletedListener is set by a field initializer, which Java runs before this
        // constructor body, so the helper never receives null here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean iSessionValid, String response, String error) {
            Cm.sopResponse(requestName, response, error);
            // A reply that fails to parse is only logged and no message is shown, but the loader
            // is still dismissed below.
            if(response != null){
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing status reads as 0, so it takes the message branch.
                    if(obj.optInt("status") == 1){
                        iforgotPass.onSuccess(obj);
                    }else{
                        iforgotPass.showMessage(Cm.insertEmptyIfNull(obj,"msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                iforgotPass.showMessage(error);
            }

            iforgotPass.dismissLoader();
        }
    };
    @Override
    public void sendResetPasswordLink(String userTypeId, String mobile, String dialingCode, String lang) {
        iforgotPass.showLoader();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userTypeId", userTypeId);
            obj.put("mobile", mobile);
            obj.put("dialingCode", dialingCode);
            obj.put("language",lang);
        }catch (Exception e){
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, obj, "sendResetPasswordCode");
    }
}
