/*
 * Collects vehicle plate details for sign-up: city, country, plate number and one photo registered
 * under the key "plateImage" rather than "frontImage". onCreate sets the header, registers the
 * photo slot, refills the three fields from a stored "sendvehiclePlateObject" when present and
 * wires the continue button. The check, putFields and send overrides require the fields in the
 * order city, country, plate number, write them under keys of the same names and post the object
 * through VehiclePlateDetailPresenter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehiclePlateDetail;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle plate: city, country, plate number and a photo of the plate.
 */
public class VehiclePlateDetail extends DocumentScreen implements IVehiclePlateDetailView {

    TextView headerText;
    ImageView back;
    EditText city;
    EditText country;
    EditText plateNumber;
    ImageView plateImage;
    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_plate_detail);
        ButterKnife.bind(this);
        start(headerText, back, R.string.docVehiclePlate);
        photo(plateImage, "plateImage", R.string.docPlateImage);
        // stored returns null when nothing is saved; otherwise each absent key leaves its field
        // empty, since optString gives an empty string.
        JSONObject stored = stored("sendvehiclePlateObject", "documentId");
        if (stored != null) {
            city.setText(stored.optString("city"));
            country.setText(stored.optString("country"));
            plateNumber.setText(stored.optString("plateNumber"));
        }
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // The first empty field in screen order decides the result, so with all three empty only
        // the city's gap counts.
        if (city.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docCity);
        if (country.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docCountry);
        if (plateNumber.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.docPlateNumber);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        sendObject.put("city", city.getText().toString());
        sendObject.put("country", country.getText().toString());
        sendObject.put("plateNumber", plateNumber.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        new VehiclePlateDetailPresenter(this, this).sendVehicleDetail(sendObject);
    }
}
