/*
 * Shows the SOAT document screen: a photo plus an expiry date and time. onCreate sets up the views
 * and restores date and time from the stored object when one is returned, then attaches the
 * pickers. check returns the result of missing for the first empty field, putFields adds both
 * texts to the outgoing object, and send posts it to the Colombia SOAT endpoint.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleSoat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SaveDocumentPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SOAT (compulsory vehicle insurance): expiry date and time and a photo, as the vehicle
 * insurance form.
 */
public class ColumbiaVehicleSoat extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    TextView expiryDate;
    TextView expiryTime;
    ImageView frontImage;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_insurance);
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        expiryDate = findViewById(R.id.expiryDate);
        expiryTime = findViewById(R.id.expiryTime);
        frontImage = findViewById(R.id.frontImage);
        continueText = findViewById(R.id.continueText);
        start(headerText, back, R.string.docSoat);
        photo(frontImage, "frontImage", R.string.frontImage);
        JSONObject stored = stored("sendvehicleTFLLicenseObject", "documentId");
        // With no stored object the two texts stay empty and must be picked before check passes.
        if (stored != null) {
            expiryDate.setText(stored.optString("expiryDate"));
            expiryTime.setText(stored.optString("expiryTime"));
        }
        // The pickers are attached after the restore, so a restored value is only what the picker
        // starts from.
        datePicker(expiryDate);
        timePicker(expiryTime);
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // The date is checked before the time, so with both empty only the date message is
        // produced.
        if (expiryDate.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docExpiryDate);
        if (expiryTime.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docExpiryTime);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        // Values go out exactly as displayed, so whatever text the pickers write is what the
        // server receives.
        sendObject.put("expiryDate", expiryDate.getText().toString());
        sendObject.put("expiryTime", expiryTime.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        new SaveDocumentPresenter(this, this, "saveColombiaDriverVehicleSoatDocument", false).sendVehicleDetail(sendObject);
    }
}
