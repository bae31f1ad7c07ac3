package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDriverVehiclePermissionLetterSchedule;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDriverVehicleInsuranceSchedule.LondonDriverVehicleInsuranceSchedule;
import com.lanbevia.driver.R;

/**
 * Permission letter: expiry date and a photo of the document, the insurance schedule's form.
 */
public class LondonDriverVehiclePermissionLetterSchedule extends LondonDriverVehicleInsuranceSchedule {

    public LondonDriverVehiclePermissionLetterSchedule() {
        super(R.string.docPermissionLetter, "permissionLetterSchedule", "saveLondonDriverVehiclePermissionLetterDocument");
    }
}
