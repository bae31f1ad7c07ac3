/*
 * Collects a national insurance number with front and back photos under "frontImage" and
 * "backImage". onCreate sets the header, registers both photo slots, refills the number from a
 * stored "sendvehicleNationalInsuranceObject" when present and wires the continue button; no
 * picker is attached, since the form has no date or time. The check, putFields and send overrides
 * require the number, put it under "insuranceNumber" and post the object through
 * LondonNationalInsurancePresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleNationalInsurance;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * National insurance number with front and back photos. Opened from both the driver and the
 * vehicle document lists.
 */
public class LondonNationalInsurance extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    EditText insuranceNumber;
    ImageView frontImage;
    ImageView backView;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_insurance);
        ButterKnife.bind(this);
        start(headerText, back, R.string.docNationalInsurance);
        photo(frontImage, "frontImage", R.string.frontImage);
        photo(backView, "backImage", R.string.backView);
        JSONObject stored = stored("sendvehicleNationalInsuranceObject", "documentId");
        if (stored != null)
            insuranceNumber.setText(stored.optString("insuranceNumber"));
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // The number is the only field this override tests, and text of spaces alone passes
        // because nothing is trimmed.
        if (insuranceNumber.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docInsuranceNumber);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        // The key matches the one read back in onCreate.
        sendObject.put("insuranceNumber", insuranceNumber.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        new LondonNationalInsurancePresenter(this, this).sendVehicleDetail(sendObject);
    }
}
