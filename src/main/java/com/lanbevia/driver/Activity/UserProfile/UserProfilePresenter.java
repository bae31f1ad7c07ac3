/*
 * Saves a driver's edited name and optional photo to the server and stores the returned profile
 * locally. updateProfile shows progress, builds a JSON body from the two text fields and the
 * image, and posts it through the Volley helper. The listener hides progress and, on a success
 * status, writes the returned names and image URL into preferences and reports success; otherwise
 * it shows the server or network error. destroy clears the screen references, after which replies
 * are dropped.
 */
package com.lanbevia.driver.Activity.UserProfile;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;
import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfilePresenter implements IUserProfile {
    private Context context;
    private ShowHidePresenter showHidePresenter;
    private NetworkCallViaVolley networkCallViaVolley;

    UserProfilePresenter(Context context, ShowHidePresenter showHidePresenter) {
        this.context = context;
        this.showHidePresenter = showHidePresenter;
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    @Override
    public void updateProfile(TextView fname, TextView lname, String encodedImage) {
        showHidePresenter.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstName", fname.getText().toString().trim());
            jsonObject.put("lastName", lname.getText().toString().trim());
            // With a null image the key is left out entirely; otherwise the Base64 text is sent as
            // a JPEG data URI, e.g. "abc" becomes "data:image/jpeg;base64,abc".
            if (encodedImage != null) {
                jsonObject.put("profileImage", "data:image/jpeg;base64," + encodedImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveDriverProfilePic");
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String tag, boolean error, String json, String errorMessage) {
            // A reply that arrives after destroy() finds no screen and is dropped.
            if (showHidePresenter == null) return;
            // Progress is hidden before anything is parsed, so every reply that gets past the
            // destroy check ends it, even one that fails to parse.
            showHidePresenter.hideProgress();
            if (json != null) {
                Log.d("ProfileResponse", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("status") == 1) {
                        // getJSONArray throws if data is missing or not an array; the catch below
                        // then swallows it and no result or error is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // showResult runs once per array element, so an empty array shows nothing
                        // and two elements report success twice, with the last element's values
                        // left in preferences.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            int appId = jsonObject1.optInt("appId");
                            String fname = jsonObject1.optString("firstName");
                            String lname = jsonObject1.optString("lastName");
                            String profileImage = jsonObject1.optString("profileUrl");
                            String email = jsonObject1.optString("email");
                            String mobile = jsonObject1.optString("phone");
                            String reffrelCode = jsonObject1.optString("referralCode");
                            String verificationCode = jsonObject1.optString("verificationCode");
                            String userType = jsonObject1.optString("userTypeId");
                            Integer userId = jsonObject1.optInt("userId");
                            Integer passengerId = jsonObject1.optInt("passengerId");
                            String serverToken = jsonObject1.optString("token");


                            // Only these three values are stored; screens reading them back must
                            // use the same keys, spelled as here.
                            Helper.savePreferenceString("fistName", fname, context);
                            Helper.savePreferenceString("lastName", lname, context);
                            Helper.savePreferenceString("profileImage", profileImage, context);
                            showHidePresenter.showResult("");
                        }
                    } else {
                        String msg = jsonObject.optString("msg");
                        Log.d("FirstCheck",msg);
                        showHidePresenter.showErrorOnNetwork(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showHidePresenter.showErrorOnNetwork(errorMessage);
            }
        }
    };


    public void destroy() {
        context = null;
        showHidePresenter = null;
        networkCallViaVolley = null;
    }

}
