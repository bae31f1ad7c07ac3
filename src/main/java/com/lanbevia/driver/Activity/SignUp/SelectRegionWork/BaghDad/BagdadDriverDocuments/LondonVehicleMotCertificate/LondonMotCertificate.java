/*
 * Collects an MOT certificate for sign-up: an expiry date and one photo under "frontImage", on the
 * same layout as the hire rental agreement. onCreate refills the date from a stored
 * "sendvehicleMotCetificateObject" when present, attaches a date picker and wires the continue
 * button; the check, putFields and send overrides require the date, put it under "expiryDate" and
 * post the object through LondonMotCertificatePresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleMotCertificate;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MOT certificate: expiry date and a photo of the document.
 */
public class LondonMotCertificate extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    TextView expiryDate;
    ImageView frontImage;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_photo_expiry);
        ButterKnife.bind(this);
        start(headerText, back, R.string.docMotCertificate);
        photo(frontImage, "frontImage", R.string.frontImage);
        // A null result leaves the date empty, and optString gives an empty string when the stored
        // object has no "expiryDate".
        JSONObject stored = stored("sendvehicleMotCetificateObject", "documentId");
        if (stored != null)
            expiryDate.setText(stored.optString("expiryDate"));
        datePicker(expiryDate);
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        if (expiryDate.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docExpiryDate);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        sendObject.put("expiryDate", expiryDate.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        new LondonMotCertificatePresenter(this, this).sendVehicleDetail(sendObject);
    }
}
