package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence;

import org.json.JSONObject;

/**
 * Takes the complete request body of a licence upload.
 */
public interface IDrivingLicencePresnter {
    void sendDrivingLicenceDetail(JSONObject infoJson);
}
