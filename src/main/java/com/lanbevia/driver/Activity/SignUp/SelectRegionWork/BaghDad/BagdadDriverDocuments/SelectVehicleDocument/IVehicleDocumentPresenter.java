/*
 * Contract for loading the driver's vehicle document details and for posting the registration
 * status update.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument;

import org.json.JSONObject;

public interface IVehicleDocumentPresenter {
    void getDriverDocumentsDetail();

    void sendDriverRegistrationStatus(JSONObject jsonObject);
}
