/*
 * Callbacks SplashPresenter uses for the loader, messages and a successful configuration reply.
 */
package com.lanbevia.driver.Activity.Splash;

import org.json.JSONObject;

public interface ISplash {

    void dismissLoader();

    void onSuccess(JSONObject response);

    void showMessage(String message);

    void showLoader();
}
