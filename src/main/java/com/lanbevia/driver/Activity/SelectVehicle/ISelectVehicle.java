/*
 * View callbacks for vehicle selection, adding OnSuccess for parsed server data.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface ISelectVehicle extends ShowHidePresenter {

    void OnSuccess(JSONObject result);
}
