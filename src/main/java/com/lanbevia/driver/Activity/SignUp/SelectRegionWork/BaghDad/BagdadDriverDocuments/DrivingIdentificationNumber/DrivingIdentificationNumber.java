/*
 * Takes an identification number plus front and back photos and saves them through DocumentScreen.
 * In main-app mode it first shows the stored number and pictures. The number is checked before the
 * photos, and a new entry must supply both photos.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingIdentificationNumber;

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
 * Identification number with front and back photos, as the national insurance form.
 */
public class DrivingIdentificationNumber extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    EditText identificationNumber;
    ImageView frontImage;
    ImageView backView;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_number);
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        identificationNumber = findViewById(R.id.identificationNumber);
        frontImage = findViewById(R.id.frontImage);
        backView = findViewById(R.id.backView);
        continueText = findViewById(R.id.continueText);
        start(headerText, back, R.string.docIdentification);
        // Slots must be added before stored, which fills only the slots already present. With two
        // slots, a camera or gallery result goes to the one tapped last.
        photo(frontImage, "frontImage", R.string.frontImage);
        // Sent under backImage while the view is named backView. The stored picture is read back
        // under that same key.
        photo(backView, "backImage", R.string.backView);
        // documentId names the stored record id that goes back in the body when editing.
        JSONObject stored = stored("senddrivingIndentificationObject", "documentId");
        if (stored != null)
            identificationNumber.setText(stored.optString("identificationNumber"));
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // Only the number is checked here. DocumentScreen checks the photos afterwards and lets
        // them pass in edit mode.
        if (identificationNumber.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docIdentificationNumber);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        // A new entry sends identificationNumber, frontImage and backImage. An edit that retook
        // only the front sends identificationNumber, frontImage and documentId.
        sendObject.put("identificationNumber", identificationNumber.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        new SaveDocumentPresenter(this, this, "saveBagdadDriverIdentificationNumber", false).sendVehicleDetail(sendObject);
    }
}
