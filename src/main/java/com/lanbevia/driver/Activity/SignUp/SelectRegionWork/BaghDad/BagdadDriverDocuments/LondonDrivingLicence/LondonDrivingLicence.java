/*
 * Collects a driving licence for sign-up: a licence number, three dates and front and back photos,
 * through the DocumentScreen hooks it overrides. onCreate sets up the header and back button,
 * registers two photo slots under the keys "frontImage" and "backImage", refills the four fields
 * from a stored "drivingLicenceObject" when one exists, attaches date pickers and wires the
 * continue button. check, putFields and send then test the fields in screen order, copy them into
 * the outgoing JSON object and post it through LondonDrivingLicencePresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDrivingLicence;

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
 * London driving licence: number, start, expiry and birth dates, front and back photos.
 */
public class LondonDrivingLicence extends DocumentScreen implements IDrivingLicenceView {

    TextView headerText;
    ImageView back;
    EditText licenceNumber;
    TextView startDate;
    TextView expiryDate;
    TextView dateofBirth;
    ImageView frontImage;
    ImageView backView;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_licence);
        ButterKnife.bind(this);
        start(headerText, back, R.string.docDrivingLicence);
        photo(frontImage, "frontImage", R.string.frontImage);
        photo(backView, "backImage", R.string.backView);
        // stored gives null when nothing is saved, so a fresh sign-up shows empty fields;
        // optString yields an empty string for any key the stored object lacks, which check then
        // treats as unfilled.
        JSONObject stored = stored("drivingLicenceObject", "documentId");
        if (stored != null) {
            licenceNumber.setText(stored.optString("licenceNumber"));
            startDate.setText(stored.optString("startDate"));
            expiryDate.setText(stored.optString("expiryDate"));
            dateofBirth.setText(stored.optString("dateOfBirth"));
        }
        datePicker(startDate);
        datePicker(expiryDate);
        datePicker(dateofBirth);
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // The tests stop at the first empty field, so only the first gap in the order number,
        // start date, expiry date, date of birth decides the result.
        if (licenceNumber.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docLicenceNumber);
        if (startDate.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docStartDate);
        if (expiryDate.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docExpiryDate);
        if (dateofBirth.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docDateOfBirth);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        // These keys match those read back in onCreate, including "dateOfBirth", so a saved
        // licence refills the same fields.
        sendObject.put("licenceNumber", licenceNumber.getText().toString());
        sendObject.put("startDate", startDate.getText().toString());
        sendObject.put("expiryDate", expiryDate.getText().toString());
        sendObject.put("dateOfBirth", dateofBirth.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        new LondonDrivingLicencePresenter(this, this).sendDrivingLicenceDetail(sendObject);
    }
}
