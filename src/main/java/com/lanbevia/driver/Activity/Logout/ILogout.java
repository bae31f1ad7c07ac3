/*
 * Declares the single logout call, taking a driver id and a device id.
 */
package com.lanbevia.driver.Activity.Logout;

public interface ILogout {
    void makeLogout(String driverId,String deviceId);
}
