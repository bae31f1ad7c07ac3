/*
 * Requests the login presenter sends: a driver login carrying device details and a session choice,
 * and a region list.
 */
package com.lanbevia.driver.Activity.LoginPage;

public interface ILogin {
    void makeLogin(String userName, String accountPassword, Integer appId, Integer userTypeId, String deviceId, String deviceToken, int clearSession);

    void getRegions(int appId, String languageId);
}
