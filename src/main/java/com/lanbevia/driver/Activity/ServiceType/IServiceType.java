/*
 * Contract for requesting a driver's service list for one vehicle.
 */
package com.lanbevia.driver.Activity.ServiceType;

public interface IServiceType {
    void getServiceList(String driverId,String vehicleId);
}
