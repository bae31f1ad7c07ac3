/*
 * Presenter contract with a single call that starts fetching the driver's vehicles.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

public interface ISelectVehiclePresenter {
    void getListOfDriverVehicles();
}
