package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail;

import org.json.JSONObject;

/**
 * Saves the vehicle details and loads the services of the driver's region.
 */
public interface IVehicleDetailPresenter {
    void sendVehicleDetail(JSONObject jsonObject);

    void getDriverRegionServices();
}
