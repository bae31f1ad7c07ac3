/*
 * A single call that submits a vehicle registration JSON payload to a presenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration;

import org.json.JSONObject;

public interface IVehicleRegistrationPresenter {
    void sendVehicleDetail(JSONObject jsonObject);
}
