/*
 * Callbacks the vehicle document screen gets from its presenter, on top of the progress and error
 * callbacks from ShowHidePresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument;

import com.lanbevia.driver.Utils.ShowHidePresenter;

import org.json.JSONObject;

public interface IVehicleDocumentView extends ShowHidePresenter {
    void OnSuccess(JSONObject jsonObject);

    void statusUpdated();
}
