/*
 * Collects a driver's address in five text fields and saves it through DocumentScreen. onCreate
 * calls start, then stored, then saveOn. A tap on the continue button calls back into check,
 * putFields and send in that order. No picture slots are added, so only these fields travel, plus
 * addressId in edit mode.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverAddressDocument;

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
 * Driver's address, the address part of the vehicle owner form.
 */
public class DriverAddressDocument extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    EditText address;
    EditText city;
    EditText state;
    EditText country;
    EditText postcode;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_address);
        // The views are found by hand before start runs, because start writes to headerText and
        // back.
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        country = findViewById(R.id.country);
        postcode = findViewById(R.id.postcode);
        continueText = findViewById(R.id.continueText);
        // Must run before stored, which reads the edit mode that start sets. With the mode still
        // unset, stored would always return null.
        start(headerText, back, R.string.docAddress);
        JSONObject stored = stored("senddriverAddressObject", "addressId");
        // Null outside main-app mode, which leaves all five fields empty for a first entry.
        if (stored != null) {
            address.setText(stored.optString("address"));
            city.setText(stored.optString("city"));
            state.setText(stored.optString("state"));
            country.setText(stored.optString("country"));
            postcode.setText(stored.optString("postcode"));
        }
        // Runs last, so a tap can only send after the stored values have filled the fields.
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // The order of these checks decides which toast appears. With both address and city empty,
        // only the address is reported.
        if (address.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docAddressText);
        if (city.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docCity);
        if (state.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docState);
        if (country.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docCountry);
        if (postcode.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docPostcode);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        // These keys are the same ones read back from the stored object, so a saved record returns
        // to the same fields.
        sendObject.put("address", address.getText().toString());
        sendObject.put("city", city.getText().toString());
        sendObject.put("state", state.getText().toString());
        sendObject.put("country", country.getText().toString());
        sendObject.put("postcode", postcode.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        // A new presenter is built on each valid tap. DocumentScreen's OnSuccess, inherited here,
        // finishes the activity.
        new SaveDocumentPresenter(this, this, "saveBagdadDriverAddressDocument", false).sendVehicleDetail(sendObject);
    }
}
