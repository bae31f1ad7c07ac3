/*
 * The view receives the successful registration result as JSON, along with the inherited progress
 * and network-error calls.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface IVehicleRegistrationView extends ShowHidePresenter{
    void OnSuccess(JSONObject data);
}
