package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

/**
 * View of the vehicle detail screens. Both callbacks receive data[0] of the reply.
 */
public interface IVehicleDetailView extends ShowHidePresenter {
    void OnSuccess(JSONObject data);

    void getRegionServices(JSONObject data);
}
