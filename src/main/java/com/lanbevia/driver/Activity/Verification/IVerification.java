/*
 * Callbacks the verification presenter uses to drive the code-entry screen.
 */
package com.lanbevia.driver.Activity.Verification;

public interface IVerification {
    void showProgress();

    void hideProgress();

    void updateView();

    void showMessage(String message);
}
