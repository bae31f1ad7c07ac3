/*
 * Shows the vehicle registration photo screen. It inflates the shared single-photo layout and
 * finds its four views by id. It then hands them in turn to the DocumentScreen helpers for the
 * header and back button, the photo, the stored object and the continue view. send routes the
 * finished object to the Baghdad vehicle registration endpoint.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SaveDocumentPresenter;
import com.lanbevia.driver.R;

import org.json.JSONObject;

/**
 * Vehicle registration of the default regions: a photo of the document.
 */
public class VehicleRegistration extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    ImageView frontImage;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views have to be looked up after setContentView and before the helper calls that
        // receive them, or findViewById returns null.
        setContentView(R.layout.activity_doc_photo);
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        frontImage = findViewById(R.id.frontImage);
        continueText = findViewById(R.id.continueText);
        start(headerText, back, R.string.docVehicleRegistration);
        photo(frontImage, "frontImage", R.string.frontImage);
        // The returned object is ignored because this layout has no text fields to refill from it.
        stored("sendregistrationDetailsObject", "documentId");
        saveOn(continueText);
    }

    @Override
    protected void send(JSONObject sendObject) {
        // Each send builds a new presenter, with this activity as both context and view; the
        // endpoint name picks where the object goes.
        new SaveDocumentPresenter(this, this, "saveBagdadDriverVehicleRegistrationDocument", false).sendVehicleDetail(sendObject);
    }
}
