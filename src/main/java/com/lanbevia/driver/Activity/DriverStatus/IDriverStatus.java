/*
 * Defines the one call a screen uses to report a driver's status together with its coordinates.
 */
package com.lanbevia.driver.Activity.DriverStatus;

public interface IDriverStatus {
    void makeDriverStatus(String statusTypeId, String driverId,double lat,double lng);

}
