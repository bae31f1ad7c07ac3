package com.lanbevia.driver.Utils;

/**
 * Loader and message calls that presenters make on their views.
 */
public interface CommonInterface {

    void showLoader();

    void dismissLoader();

    void showMessage(String message);
}
