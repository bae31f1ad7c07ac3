/*
 * Sends code-verification and resend requests through NetworkCallViaVolley and turns each JSON
 * reply into calls on the IVerification view. Both requests show progress first, and the shared
 * listener ends by hiding it, even after a reply that fails to parse. Only a status of 1 on the
 * verify request moves the screen forward through updateView. Every other reply only shows its msg
 * text.
 */
package com.lanbevia.driver.Activity.Verification;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationPresenter implements IVerificationPresenter {
    private IVerification iVerification;
    private Context context;
    private NetworkCallViaVolley networkCallViaVolley;
    private String service = "";
    private String verifyCode = "verifyDriverPhoneCode";
    private String resendVerificationCode = "resendVerificationCode";


    /**
     * Replies are routed by the request name passed back, not by the service field. A missing
     * status reads as 0 and counts as a failure.
     */
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean status, String dataResponse, String dataError) {
            System.out.println("Response: " + dataResponse + " error:" + dataError);

            if (dataResponse != null) {
                Log.d("VerificationResponse", dataResponse);
                try {
                    JSONObject jsonObject = new JSONObject(dataResponse);
                    int responseStatus = jsonObject.optInt("status");
                    if (responseStatus == 1) {
                        if (requestName.equalsIgnoreCase(verifyCode)) {
                            iVerification.showMessage(jsonObject.optString("msg"));
                            iVerification.updateView();
                        } else {
                            iVerification.showMessage(jsonObject.optString("msg"));
                        }


                    } else {
                        iVerification.showMessage(jsonObject.optString("msg"));

                    }
                } catch (Exception e) {
                    // A body that is not JSON is only printed. No message is shown, but progress
                    // is still hidden below.
                    e.printStackTrace();

                }

            } else {

                // With no body, the error text is shown instead.
                iVerification.showMessage(dataError);
            }
            iVerification.hideProgress();
        }
    };


    VerificationPresenter(Context context, IVerification iVerification) {
        this.context = context;
        this.iVerification = iVerification;
        // requestCompletedListener is a field initializer, so it is already set when this
        // constructor body runs.
        this.networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }


    @Override
    public void makeVerify(String otpValue) {
        iVerification.showProgress();
        // Set before sending. The reply is handled by the request name it comes back with, so a
        // resend sent meanwhile does not change how it is read.
        service = verifyCode;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verificationCode", otpValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, verifyCode);
    }

    @Override
    public void resendOtpApi() {
        iVerification.showProgress();
        service = resendVerificationCode;
        JSONObject jsonObject = new JSONObject();
        // Resend posts an empty JSON object.
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, resendVerificationCode);
    }

    /**
     * Clears the view, context and network helper. After this, a reply that reaches the listener
     * throws NullPointerException on iVerification, so call this only when no request is pending.
     */
    public void destroy(){
        context = null;
        iVerification = null;
        networkCallViaVolley = null;
    }

}
