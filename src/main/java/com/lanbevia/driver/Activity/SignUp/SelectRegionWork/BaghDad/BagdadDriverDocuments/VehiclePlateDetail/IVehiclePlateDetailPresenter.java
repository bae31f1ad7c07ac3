/*
 * A single call that submits a vehicle plate JSON payload for the presenter to post.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehiclePlateDetail;

import org.json.JSONObject;

public interface IVehiclePlateDetailPresenter {
    void sendVehicleDetail(JSONObject jsonObject);
}
