/*
 * Turns screen requests into JSON POST calls through NetworkCallViaVolley, and turns replies back
 * into screen callbacks. makeLogin and getRegions show progress, build a body and send it tagged
 * "loginDriver" or "getRegions". One shared listener handles the replies and hides progress. It
 * either forwards the region array, saves each login profile to preferences before calling
 * showResultList, or reports the message. The screen builds it with itself as callback target and
 * must call destroy() when it goes away.
 */
package com.lanbevia.driver.Activity.LoginPage;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One listener serves both requests. The name each reply comes back with tells it how to read it.
 */
public class LoginPresenter implements ILogin {
    /**
     * Set just before each request. A reply is read by its own request name, so two requests in
     * flight are each parsed as what they are.
     */
    private String serviceType = " ";

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String errorType, boolean status, String response, String msg) {
            // The response carries the session token, so only the error is logged
            System.out.println("LoginResponse error:" + msg);
            // A reply that comes after destroy() has no screen left to show it on.
            if (iLoginPresenter == null) {
                return;
            }
            // Any parse error, such as a missing data array or basicProfile, is caught below.
            // Control still reaches hideProgress, so the dialog closes with nothing else shown.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 for a missing status, so such a reply is reported as an error
                    // with its msg, which is an empty string if absent.
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (errorType.equals("getRegions")) {
                            iLoginPresenter.showRegionList(data);
                        } else {
                            // Every element writes the same preference keys, so a later element
                            // overwrites an earlier one, and showResultList is called once per
                            // element.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dataJSONObject = data.getJSONObject(i);
                                JSONObject basicProfile = dataJSONObject.getJSONObject("basicProfile");
                                // todayDetails is optional; an empty object makes the optString
                                // calls below return empty strings.
                                JSONObject todayDetails = dataJSONObject.optJSONObject("todayDetails");
                                if (todayDetails == null) {
                                    todayDetails = new JSONObject();
                                }
                                // optInt yields 0 for missing numbers. showResultList treats that
                                // as documentUploadMethod 0, or as a status outside 10001 to
                                // 10003.
                                int driverId = basicProfile.optInt("driverId");
                                Integer userId = basicProfile.optInt("userId");
                                Integer accountStatus = basicProfile.optInt("accountStatus");
                                Integer documentUploadMethod = basicProfile.optInt("documentUploadMethod");
                                String firstName = basicProfile.optString("firstName");
                                String lastName = basicProfile.optString("lastName");
                                Integer regionId = basicProfile.optInt("regionId");
                                String profileUrl = basicProfile.optString("profileUrl");
                                String email = basicProfile.optString("email");
                                basicProfile.optString("dialingCode");
                                String phone = basicProfile.optString("phone");
                                String referralCode = basicProfile.optString("referralCode");
                                String token = basicProfile.optString("token");
                                String acceptTripRadius = basicProfile.optString("acceptTripRadius");
                                String distanceUnit = basicProfile.optString("distanceUnit");
                                String radiusInterval = basicProfile.optString("radiusInterval");
                                String invitationUrlDriver = basicProfile.optString("invitationUrlDriver");
                                String invitationUrlPassenger = basicProfile.optString("invitationUrlPassenger");
                                Helper.savePreferenceInteger("driverId", driverId, ctx);

                                String todaysTrip = todayDetails.optString("todaysTrip");
                                // The currency text is prefixed directly to the earnings rounded
                                // to 2 places, with no separator.
                                String todaysEarning = todayDetails.optString("currency") + String.valueOf(Cm.getRoundedDouble(Cm.getDoubleFromString(todayDetails.optString("todaysEarning")), 2));
                                String todaysOnlineTime = todayDetails.optString("todaysOnlineTime");
                                String sosNumber = todayDetails.optString("SOSNumber");
                                String willShowSOSNumber = todayDetails.optString("willShowSOSNumber");

                                // Keys such as "toadysTrip" and "fistName" are spelled as written,
                                // and readers must use the same spelling.
                                Helper.savePreferenceString("SOSNumber", sosNumber, ctx);
                                Helper.savePreferenceString("willShowSOSNumber", willShowSOSNumber, ctx);
                                Helper.savePreferenceString("toadysTrip", todaysTrip, ctx);
                                Helper.savePreferenceString("todaysEarning", todaysEarning, ctx);
                                Helper.savePreferenceString("todaysOnlineTime", todaysOnlineTime, ctx);
                                Helper.savePreferenceString("currency", todayDetails.optString("currency"), ctx);
                                Helper.savePreferenceString("fistName", firstName, ctx);
                                Helper.savePreferenceString("lastName", lastName, ctx);
                                Helper.savePreferenceString("profileImage", profileUrl, ctx);
                                Helper.savePreferenceString("email", email, ctx);
                                Helper.savePreferenceString("contactNumber", phone, ctx);

                                Helper.savePreferenceInteger("userId", userId, ctx);
                                Helper.savePreferenceString("tokenId", token, ctx);
                                Helper.savePreferenceString("referralCode", referralCode, ctx);
                                Helper.savePreferenceString("invitationUrlDriver", invitationUrlDriver, ctx);
                                Helper.savePreferenceString("invitationUrlPassenger", invitationUrlPassenger, ctx);
                                Helper.savePreferenceString("radiusInterval", radiusInterval, ctx);
                                Helper.savePreferenceString("acceptTripRadius", acceptTripRadius, ctx);
                                Helper.savePreferenceString("distanceUnit", distanceUnit, ctx);

                                Helper.savePreferenceInteger("regionId", regionId, ctx);
                                // The account status is stored under the key "SignUp".
                                Helper.savePreferenceInteger("SignUp", accountStatus, ctx);
                                Helper.savePreferenceInteger("documentUploadMethod", documentUploadMethod, ctx);

                                // Called only after all the saves above, because LoginPage reads
                                // regionId, documentUploadMethod and contactNumber back from
                                // preferences.
                                iLoginPresenter.showResultList(jsonObject.optString("msg"), accountStatus, dataJSONObject.optJSONArray("vehicles"));
                            }
                        }
                    } else {
                        iLoginPresenter.showErrorOnNetwork(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!status) {
                // A failed request tagged force_Login opens the retry dialog with the message;
                // other failures show a toast.
                if (Cm.enterEmptyStringIfNull(errorType).equalsIgnoreCase("force_Login")) {
                    iLoginPresenter.showResult(msg);
                } else {
                    iLoginPresenter.showErrorOnNetwork(msg);
                }
            } else {
                // Reached when response is null but status is true; the message is shown as an
                // error.
                iLoginPresenter.showErrorOnNetwork(msg);

            }
            // Reached on every path except the early return, including after a caught parse error,
            // so the progress shown by the request is closed.
            iLoginPresenter.hideProgress();
        }
    };
    private NetworkCallViaVolley networkCallViaVolley;

    private Context ctx;
    private ILoginPresenter iLoginPresenter;

    /**
     * The listener is handed to NetworkCallViaVolley here, which is how replies reach
     * onRequestCompleted.
     */
    LoginPresenter(Context context, ILoginPresenter iLoginPresenter) {
        this.ctx = context;
        this.iLoginPresenter = iLoginPresenter;
        this.networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }



    /**
     * Method is used to call Login API
     *
     * @param userName        user enter email id
     * @param accountPassword user enter password
     */
    @Override
    public void makeLogin(String userName, String accountPassword, Integer appId, Integer userTypeId, String deviceId, String deviceToken, int clearSession) {
        // Progress shown here is hidden by the listener when the reply arrives.
        iLoginPresenter.showProgress();
        // serviceType is set before sending; the listener reads the reply by its name "loginDriver".
        serviceType = "Login";

        JSONObject jsonObject = new JSONObject();
        // If a put throws, for example when Constant.location is null, the remaining fields are
        // skipped, but the request is still sent with what was put.
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", accountPassword);
            jsonObject.put("appId", appId);
            jsonObject.put("userTypeId", userTypeId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceToken", deviceToken);
            jsonObject.put("clearSession", clearSession);
            jsonObject.put("language", Cm.getLanguageCode(ctx));
            jsonObject.put("deviceModal", Cm.deviceModel().trim());
            jsonObject.put("os", Cm.getDeviceOS());
            jsonObject.put("version", "Android_" + Cm.version());
            jsonObject.put("latitude", Constant.location.getLatitude());
            jsonObject.put("longitude", Constant.location.getLongitude());
            jsonObject.put("ipAddress", Cm.getIPAddress().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag "loginDriver" is not "getRegions", so the listener parses this reply as login
        // data.
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "loginDriver");
    }

    @Override
    public void getRegions(int appTypeId, String languageId) {
        iLoginPresenter.showProgress();
        // serviceType is set before sending; the listener passes the data array of the reply
        // named "getRegions" to showRegionList.
        serviceType = "getRegions";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appTypeId);
            jsonObject.put("language", Cm.getLanguageCode(ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "getRegions" tag makes the listener pass the data array to showRegionList.
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "getRegions");
    }

    /**
     * After this call the presenter must not be used again, because makeLogin and getRegions read
     * the fields cleared here. A reply still in flight is dropped by the listener.
     */
    public void destroy() {
        ctx = null;
        iLoginPresenter = null;
        networkCallViaVolley = null;
    }
}
