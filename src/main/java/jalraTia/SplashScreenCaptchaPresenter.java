/*
 * Packs a secret and a user token into a JSON body and sends it as a POST through
 * NetworkCallViaVolley under the name "siteverify". When a reply arrives, it is parsed and its
 * "msg" field and the whole object go to the ISplashScreenCaptcha given at construction. An error
 * is shown as a toast instead.
 */
package jalraTia;

import android.content.Context;

import com.android.volley.Request;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.NetworkCallViaVolley;

import org.json.JSONObject;

public class SplashScreenCaptchaPresenter {
    private ISplashScreenCaptcha splashScreenCaptcha;
    private Context context;
    private NetworkCallViaVolley networkCallViaVolley;

    public SplashScreenCaptchaPresenter(Context context, ISplashScreenCaptcha splashScreenCaptcha) {
        this.context = context;
        this.splashScreenCaptcha = splashScreenCaptcha;
        // Field initialisers run before the constructor body, so requestCompletedListener is
        // already set here.
        networkCallViaVolley = new NetworkCallViaVolley(context, requestCompletedListener);
    }

    private NetworkCallViaVolley.OnRequestCompletedListener requestCompletedListener = new NetworkCallViaVolley.OnRequestCompletedListener() {
        @Override
        public void onRequestCompleted(String requestName, boolean isSessionValid, String response, String error) {
            System.out.println("Response: " + response + "error: " + error);
            // A null response means the call failed and error is toasted. A reply that is not
            // valid JSON is only printed, and the caller is not notified.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives an empty string when "msg" is absent.
                    splashScreenCaptcha.result(jsonObject.optString("msg"), jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Cm.showSmallToast(context, error);
            }
        }
    };

    public void verifyCaptcha(String secret, String responses) {

        JSONObject jsonObject = new JSONObject();
        // The catch covers the checked JSONException, and the request below is sent even if a put
        // fails.
        try {
            jsonObject.put("secret", secret);
            jsonObject.put("response", responses);

        } catch (Exception e) {
            e.printStackTrace();
        }
        networkCallViaVolley.jsonRequest(Request.Method.POST, jsonObject, "siteverify");
    }

}
