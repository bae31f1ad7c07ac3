/*
 * Receives the first item of a successful plate response's data array; progress and network-error
 * calls are inherited.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehiclePlateDetail;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface IVehiclePlateDetailView extends ShowHidePresenter{
    void OnSuccess(JSONObject data);
}
