/*
 * Validates the change-password form, then posts the code, language, password, dialing code and
 * mobile number under the request name changePasswordWithCode. The activity supplies every value;
 * this class owns the network helper and its listener. Validation stops at the first problem,
 * shows one message and sends nothing. The loader appears only when a request is about to go out,
 * and the listener dismisses it after each reply.
 */
package com.lanbevia.driver.Activity.changePassByOtp;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.CheckData;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ChangePasswordByOtpPresenter implements IChangePasswordByOtpPresenter {

    private IChangePasswordByOtp iChangePassword;
    private Context ctx;
    private NetworkCallViaVolley networkCallViaVolley;

    ChangePasswordByOtpPresenter(Context ctx, IChangePasswordByOtp iChangePassword) {
        this.ctx = ctx;
        this.iChangePassword = iChangePassword;
        // requestCompletedListener is declared below, but as a field initializer it is set before
        // this constructor body runs.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String service, boolean status, String dataResponse, String dataError) {
            System.out.println("Response: " + dataResponse + " error:" + dataError);

            if (dataResponse != null) {
                Log.d("SignupResponse", dataResponse);
                try {
                    JSONObject jsonObject = new JSONObject(dataResponse);
                    // Status 1 passes msg to onSuccess. Any other value, including a missing
                    // status read as 0, only shows msg.
                    int responseStatus = jsonObject.optInt("status");
                    if (responseStatus == 1) {
                        iChangePassword.onSuccess(jsonObject.optString("msg"));
                    } else {
                        iChangePassword.showMessage(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // A body that does not parse shows nothing, but the loader is still dismissed
                    // below.
                    e.printStackTrace();
                }


            } else {
                // Without a body, the error text goes straight to a toast instead of through the
                // view interface.
                Cm.showSmallToast(ctx, dataError);

            }
            iChangePassword.dismissLoader();
        }
    };

    @Override
    public void changePassword(String dialingCode, String mobile, String language,
                               String enterCode, String enterPassword, String enterConfirmPass) {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // The entered texts are the keys and the error messages are the values, added in the order
        // confirmation, password, code. checkIfValueFilled returns a key or null, and the message
        // under that key is shown.
        map.put(enterConfirmPass, Cm.getStrFrmRes(ctx, R.string.confirmPassReq));
        map.put(enterPassword, Cm.getStrFrmRes(ctx, R.string.passReq));
        map.put(enterCode, Cm.getStrFrmRes(ctx, R.string.pinRequired));

        String unfilledKey = new CheckData(map, ctx).checkIfValueFilled();
        if (unfilledKey != null) {
            iChangePassword.showMessage(map.get(unfilledKey));
        } else {
            // This runs only after the fill check and compares exactly, so case and spaces count:
            // "abc" and "abc " differ.
            if (!enterPassword.equals(enterConfirmPass)) {
                iChangePassword.showMessage(Cm.getStrFrmRes(ctx,R.string.passNotMatch));
                return;
            }
            iChangePassword.showLoader();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("otp", enterCode);
                jsonObject.put("language", language);
                // Only the password is sent; the confirmation is used just for the check above.
                jsonObject.put("password", enterPassword);
                jsonObject.put("dialingCode", dialingCode);
                jsonObject.put("mobile", mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request name given here is the one the listener receives back.
            networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "changePasswordWithCode");

        }
    }
}
