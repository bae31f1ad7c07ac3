package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverAddressDocument;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Driver's address, the address part of the vehicle owner form.
 */
public class DriverAddressDocument extends AppCompatActivity implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    EditText address;
    EditText city;
    EditText state;
    EditText country;
    EditText postcode;
    TextView continueText;

    private TransparentProgressDialog progressDialog;
    private boolean editMode;
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_address);
        headerText = findViewById(R.id.headerText);
        back = findViewById(R.id.back);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        country = findViewById(R.id.country);
        postcode = findViewById(R.id.postcode);
        continueText = findViewById(R.id.continueText);
        headerText.setText(getResources().getString(R.string.docAddress));
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        back.setOnClickListener(v -> finish());

        // Main-app mode: prefill from the stored details and keep the record id to send back.
        editMode = Helper.loadSavedPreferenceString("LoggedIn", this).equalsIgnoreCase("MainpageIn");
        if (editMode) {
            JSONObject jsonObject = new Gson().fromJson(getIntent().getStringExtra("senddriverAddressObject"), JSONObject.class);
            address.setText(jsonObject.optString("address"));
            city.setText(jsonObject.optString("city"));
            state.setText(jsonObject.optString("state"));
            country.setText(jsonObject.optString("country"));
            postcode.setText(jsonObject.optString("postcode"));
            addressId = jsonObject.optString("addressId");
        }

        continueText.setOnClickListener(v -> {
            if (check()) {
                JSONObject sendObject = new JSONObject();
                try {
                    sendObject.put("address", address.getText().toString());
                    sendObject.put("city", city.getText().toString());
                    sendObject.put("state", state.getText().toString());
                    sendObject.put("country", country.getText().toString());
                    sendObject.put("postcode", postcode.getText().toString());
                    if (editMode)
                        sendObject.put("addressId", addressId);
                    new DriverAddressDocumentPresenter(this, this).sendVehicleDetail(sendObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refuses the first missing field, top to bottom, with a toast.
     */
    private boolean check() {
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

    private boolean missing(int prefix, int field) {
        Toast.makeText(this, getResources().getString(prefix) + getResources().getString(field), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void OnSuccess(JSONObject data) {
        finish();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showErrorOnNetwork(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(String result) {
    }
}
