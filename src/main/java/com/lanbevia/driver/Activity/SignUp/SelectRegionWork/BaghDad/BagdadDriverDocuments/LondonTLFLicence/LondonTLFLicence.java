/*
 * Collects the driver's TFL licence for sign-up: a licence number, an expiry date and one front
 * photo. onCreate sets the header, registers the "frontImage" slot, refills both fields from a
 * stored "sendtflLicenseObject" when present, attaches a date picker and wires the continue
 * button. The check, putFields and send overrides require both fields, write them under
 * "licenceNumber" and "expiryDate", and post the object through LondonTLFLicencePresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonTLFLicence;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.IDrivingLicenceView;
import com.lanbevia.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Driver TFL licence: number, expiry date and photo.
 */
public class LondonTLFLicence extends DocumentScreen implements IDrivingLicenceView {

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
        ButterKnife.bind(this);
        start(headerText, back, R.string.docTflLicence);
        photo(frontImage, "frontImage", R.string.frontImage);
        JSONObject stored = stored("sendtflLicenseObject", "documentId");
        if (stored != null) {
            licenceNumber.setText(stored.optString("licenceNumber"));
            expiryDate.setText(stored.optString("expiryDate"));
        }
        datePicker(expiryDate);
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // The number is tested before the date, so with both empty only the number's gap decides
        // the result; text of spaces alone counts as filled, since nothing is trimmed.
        if (licenceNumber.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docLicenceNumber);
        if (expiryDate.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docExpiryDate);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        // The keys match those read in onCreate, so a saved licence refills this screen.
        sendObject.put("licenceNumber", licenceNumber.getText().toString());
        sendObject.put("expiryDate", expiryDate.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        new LondonTLFLicencePresenter(this, this).sendDrivingLicenceDetail(sendObject);
    }
}
