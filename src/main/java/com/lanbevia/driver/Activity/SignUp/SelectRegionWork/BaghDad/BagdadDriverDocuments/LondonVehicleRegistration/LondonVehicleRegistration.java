/*
 * Collects a vehicle registration as a single front photo, with no typed fields. onCreate sets the
 * header, registers the "frontImage" slot, looks up a stored "sendregistrationDetailsObject" and
 * wires the continue button; send posts the object through LondonVehicleRegistrationPresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleRegistration;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;

import org.json.JSONObject;

/**
 * London vehicle registration: a photo of the document.
 */
public class LondonVehicleRegistration extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    ImageView frontImage;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_photo);
        ButterKnife.bind(this);
        start(headerText, back, R.string.docVehicleRegistration);
        photo(frontImage, "frontImage", R.string.frontImage);
        // The returned object is dropped, since no field here takes a stored value.
        stored("sendregistrationDetailsObject", "documentId");
        saveOn(continueText);
    }

    /**
     * check and putFields are not overridden here, so DocumentScreen's own versions apply to this
     * screen.
     */
    @Override
    protected void send(JSONObject sendObject) {
        new LondonVehicleRegistrationPresenter(this, this).sendVehicleDetail(sendObject);
    }
}
