package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

/**
 * View of the licence screens. OnSuccess receives the whole reply object.
 */
public interface IDrivingLicenceView extends ShowHidePresenter {
    void OnSuccess(JSONObject response);
}
