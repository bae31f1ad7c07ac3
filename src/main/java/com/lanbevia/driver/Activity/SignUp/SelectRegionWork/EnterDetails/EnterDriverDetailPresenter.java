/*
 * Sends the driver sign-up payload to the "saveDriverBasicDetails" endpoint as a POST and turns
 * the reply into calls on the view. SignUp shows progress and starts the request. The completion
 * listener then either stores today's summary in preferences and passes the first data record to
 * OnSuccess, or reports the failure. It always ends by hiding progress. The view and context given
 * to the constructor are kept for the presenter's lifetime, and the listener uses both.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.EnterDetails;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterDriverDetailPresenter implements  IEnterDriverDetailPresenter {
    private IEnterDriverDetailView iEnterDriverDetailView;
    private NetworkCallViaVolley networkCallViaVolley;
    private Context ctx;

    public EnterDriverDetailPresenter(IEnterDriverDetailView iEnterDriverDetailView , Context ctx) {
        this.iEnterDriverDetailView = iEnterDriverDetailView;

        this.ctx = ctx;
        // requestCompletedListener is a field initializer, so it has already run when the
        // constructor body executes; it is non-null when handed to NetworkCallViaVolley here.
        networkCallViaVolley = new NetworkCallViaVolley(ctx, requestCompletedListener);
    }

    @Override
    public void SignUp(JSONObject jsonObject) {
        iEnterDriverDetailView.showProgress();
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "saveDriverBasicDetails");
    }
    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {

        @Override
        public void onRequestCompleted(String fromurl, boolean notAuthError, String result, String errorMsg) {
            String msg;
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    JSONObject data = null;

                    // Any status other than 1, including a missing status that optInt reads as 0,
                    // takes the message branch.
                    if (status == 1) {
                        JSONArray jsonArray =  jsonObject.getJSONArray("data");
                        // A missing or empty "data" array throws here, and the catch below
                        // swallows it, so OnSuccess is not called but progress is still hidden.
                        data = jsonArray.getJSONObject(0);
                        JSONObject jsonObjectToday = data.optJSONObject("todayDetails");
                        // If "todayDetails" is absent, jsonObjectToday is null and this line
                        // throws into the same catch, skipping the saves and OnSuccess.
                        String toadysTrip = jsonObjectToday.optString("todaysTrip");
                        String currency=jsonObjectToday.optString("currency");
                        // The currency text is prefixed directly to the rounded number with no
                        // separator, and the result is stored as a display string.
                        String todaysEarning =currency+String.valueOf(Cm.getRoundedDouble((Cm.getDoubleFromString(jsonObjectToday.optString("todaysEarning"))),2));
                        String todaysOnlineTime = jsonObjectToday.optString("todaysOnlineTime");
                        Helper.savePreferenceString("toadysTrip",toadysTrip,ctx);
                        Helper.savePreferenceString("todaysEarning",todaysEarning,ctx);
                        Helper.savePreferenceString("todaysOnlineTime",todaysOnlineTime,ctx);
                        Helper.savePreferenceString("currency",jsonObjectToday.optString("currency"),ctx);
                        iEnterDriverDetailView.OnSuccess(data);

                    } else {
                        msg =jsonObject.optString("msg");
                        Toast.makeText(ctx, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // No result and no success means the session is no longer valid
                if (!notAuthError) {
                    // This branch runs when there is no result and the error was flagged as an
                    // authentication failure.
                    Cm.completeLogoutFlow(ctx);
                } else {
                   iEnterDriverDetailView.showErrorOnNetwork(errorMsg);
                }
            }
            // This runs after every branch, including a caught parse failure, so the progress
            // dialog shown by SignUp is always dismissed.
            iEnterDriverDetailView.hideProgress();
        }
    };
}
