/*
 * Callback the presenter uses to hand a parsed server reply back.
 */
package jalraTia;

import org.json.JSONObject;

public interface ISplashScreenCaptcha {

    void result(String message, JSONObject jsonObject);
}
