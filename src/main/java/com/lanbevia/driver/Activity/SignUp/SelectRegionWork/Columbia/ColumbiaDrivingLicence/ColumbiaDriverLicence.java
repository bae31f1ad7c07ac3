package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaDrivingLicence;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.DrivingLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SaveDocumentPresenter;

import org.json.JSONObject;

/**
 * Colombian driving licence: the form of the default regions, sent to its own endpoint.
 */
public class ColumbiaDriverLicence extends DrivingLicence {

    @Override
    protected void send(JSONObject sendObject) {
        new SaveDocumentPresenter(this, this, "saveColombiaDriverLicense", true).sendVehicleDetail(sendObject);
    }
}
