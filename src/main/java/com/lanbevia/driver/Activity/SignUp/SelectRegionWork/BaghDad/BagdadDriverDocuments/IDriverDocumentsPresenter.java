package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import org.json.JSONObject;

/**
 * Loads the driver document list and posts the registration status; results return through the
 * view.
 */
public interface IDriverDocumentsPresenter {
    void getDriverDocumentsDetail();

    void sendDriverRegistrationStatus(JSONObject jsonObject);
}
