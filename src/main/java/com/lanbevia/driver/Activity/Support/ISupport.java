/*
 * Callbacks the support screen gets from its presenter: loader toggling, subject-list and mail
 * results, and messages.
 */
package com.lanbevia.driver.Activity.Support;

import org.json.JSONObject;

public interface ISupport {
    void showLoader();
    void dismissLoader();
    void onMailSuccess(JSONObject response);
    void onSuccess(JSONObject response);
    void showMessage(String message);
}
