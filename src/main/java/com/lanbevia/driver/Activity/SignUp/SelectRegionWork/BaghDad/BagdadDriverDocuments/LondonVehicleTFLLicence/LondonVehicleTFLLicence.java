/*
 * Collects the vehicle's TFL licence for sign-up: a licence number, an expiry date and one front
 * photo, on the same layout as the driver TFL licence. onCreate looks up each view by id, sets the
 * header, registers the "frontImage" slot, refills both fields from a stored
 * "sendvehicleTFLLicenseObject" when present, attaches a date picker and wires the continue
 * button. The check, putFields and send overrides require both fields, write them under
 * "licenceNumber" and "expiryDate" and post the object through the shared SaveDocumentPresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleTFLLicence;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SaveDocumentPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle TFL licence: number, expiry date and photo, as the driver TFL licence.
 */
public class LondonVehicleTFLLicence extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    EditText licenceNumber;
    TextView expiryDate;
    ImageView frontImage;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tfl_licence);
        // The lookups must follow setContentView, which inflates the layout they search, and
        // precede start and photo, which receive these views.
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        licenceNumber = findViewById(R.id.licenceNumber);
        expiryDate = findViewById(R.id.expiryDate);
        frontImage = findViewById(R.id.frontImage);
        continueText = findViewById(R.id.continueText);
        start(headerText, back, R.string.docVehicleTflLicence);
        photo(frontImage, "frontImage", R.string.frontImage);
        JSONObject stored = stored("sendvehicleTFLLicenseObject", "documentId");
        if (stored != null) {
            licenceNumber.setText(stored.optString("licenceNumber"));
            expiryDate.setText(stored.optString("expiryDate"));
        }
        datePicker(expiryDate);
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        if (licenceNumber.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docLicenceNumber);
        if (expiryDate.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docExpiryDate);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        sendObject.put("licenceNumber", licenceNumber.getText().toString());
        sendObject.put("expiryDate", expiryDate.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        // wholeReply is false, so OnSuccess receives the first element of the reply's "data" array
        // rather than the whole reply.
        new SaveDocumentPresenter(this, this, "saveLondonDriverVehicleTFLLicenseDocument", false).sendVehicleDetail(sendObject);
    }
}
