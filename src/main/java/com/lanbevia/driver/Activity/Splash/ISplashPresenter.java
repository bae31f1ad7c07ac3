/*
 * Requests the driver app configuration for an app id and language.
 */
package com.lanbevia.driver.Activity.Splash;

public interface ISplashPresenter {

    void getDriverAppConfiguration(String appId, String language);
}
