/*
 * Shows the ownership card photo screen, built from the same single-photo layout and the same
 * steps as the vehicle registration screen. It differs only in its header string, the stored key
 * it reads and the Colombia Tarjeta endpoint that send posts to.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleTarjetaDePropieded;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SaveDocumentPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;

import org.json.JSONObject;

/**
 * Tarjeta de Propiedad (ownership card): a photo of the document.
 */
public class ColumbiaVehicleTarjetaDePropieded extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    ImageView frontImage;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_photo);
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        frontImage = findViewById(R.id.frontImage);
        continueText = findViewById(R.id.continueText);
        // The views must already be found here, since the helper calls receive them directly.
        start(headerText, back, R.string.docTarjeta);
        photo(frontImage, "frontImage", R.string.frontImage);
        // The returned object is ignored: with only a photo there is no text to refill.
        stored("sendvehicleTFLLicenseObject", "documentId");
        saveOn(continueText);
    }

    @Override
    protected void send(JSONObject sendObject) {
        new SaveDocumentPresenter(this, this, "saveColombiaDriverVehicleTarjetaDocument", false).sendVehicleDetail(sendObject);
    }
}
