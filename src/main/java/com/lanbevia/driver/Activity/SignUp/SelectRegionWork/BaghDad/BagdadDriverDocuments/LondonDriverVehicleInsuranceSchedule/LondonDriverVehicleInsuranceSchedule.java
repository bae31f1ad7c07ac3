/*
 * Saves one expiry date and one photo through DocumentScreen. The title, intent extra and endpoint
 * are instance fields, so a subclass can reuse this layout and flow by calling the protected
 * constructor. The expiry is checked before the photo, which may be omitted only in edit mode.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDriverVehicleInsuranceSchedule;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SaveDocumentPresenter;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Insurance schedule: expiry date and a photo of the document. The permission letter is the same form
 * under its own title, extra and endpoint.
 */
public class LondonDriverVehicleInsuranceSchedule extends DocumentScreen implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    TextView expiryDate;
    ImageView frontImage;
    TextView continueText;
    /**
     * Final and set in a constructor, so the values are fixed before onCreate reads them.
     */
    private final int title;
    private final String extra, endpoint;

    /**
     * Android creates an activity through its no-argument constructor, so this constructor
     * supplies the insurance schedule values.
     */
    public LondonDriverVehicleInsuranceSchedule() {
        this(R.string.docInsuranceSchedule, "insuranceSchedule", "saveLondonDriverVehicleInsuranceScheduleDocument");
    }

    /**
     * Protected so that only subclasses choose other values. Such a subclass still needs its own
     * public no-argument constructor to be started as an activity.
     */
    protected LondonDriverVehicleInsuranceSchedule(int title, String extra, String endpoint) {
        this.title = title;
        this.extra = extra;
        this.endpoint = endpoint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_photo_expiry);
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        expiryDate = findViewById(R.id.expiryDate);
        frontImage = findViewById(R.id.frontImage);
        continueText = findViewById(R.id.continueText);
        start(headerText, back, title);
        // With a single slot, any camera or gallery result lands here, even if no tap has set the
        // selected slot.
        photo(frontImage, "frontImage", R.string.frontImage);
        // The extra name varies by subclass, but the record id key is always documentId.
        JSONObject stored = stored(extra, "documentId");
        if (stored != null)
            expiryDate.setText(stored.optString("expiryDate"));
        datePicker(expiryDate);
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // Empty until picked in a new entry, or until filled from the stored record in edit mode.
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
        // The endpoint comes from the constructor, so the same call saves either document kind.
        new SaveDocumentPresenter(this, this, endpoint, false).sendVehicleDetail(sendObject);
    }
}
