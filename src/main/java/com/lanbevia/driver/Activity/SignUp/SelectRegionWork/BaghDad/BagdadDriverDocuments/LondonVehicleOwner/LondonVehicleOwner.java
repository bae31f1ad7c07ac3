/*
 * Collects a vehicle owner's name and address, checks that each field is filled, and posts them as
 * a JSON object through LondonVehicleOwnerPresenter. When the saved "LoggedIn" preference matches
 * "MainpageIn", the form is first filled from a JSON string passed in the intent, and the stored
 * addressId is sent back with the edited data. The activity is the presenter's view: the presenter
 * calls showProgress before the request, hideProgress when the reply is handled,
 * showErrorOnNetwork for network messages, and OnSuccess, which closes the screen.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleOwner;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LondonVehicleOwner extends AppCompatActivity implements IVehicleRegistrationView {

    private Context context;

    EditText ownerName;

    EditText address;
    EditText city;
    EditText state;
    EditText country;
    EditText postcode;
    TextView continueText;
    TextView headerText;
    ImageView back;
    private TransparentProgressDialog progressDialog;
    /**
     * Set only in the prefill branch of onCreate and sent only under the same preference test, so
     * outside that mode it stays null and is never read.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_london_vehicle_owner);
        // ButterKnife.bind fills the view fields through LondonVehicleOwner_ViewBinding; it must
        // come after setContentView, since the lookups need the inflated layout, and before
        // headerText or the listeners touch those fields.
        ButterKnife.bind(this);
        // context has to be set before the preference check below and before check(), both of
        // which read it.
        this.context=this;
        headerText.setText(getResources().getString(R.string.vehicleOwner));
        // showProgress and hideProgress use this dialog, so it must exist before the first tap on
        // continue.
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");



 back.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         finish();
     }
 });

        // The match ignores case, so "mainpagein" also enters this branch; optString returns an
        // empty string for an absent key, so a missing key leaves that field blank instead of
        // failing.
        if(Helper.loadSavedPreferenceString("LoggedIn",context).equalsIgnoreCase("MainpageIn")){
            String sendvehicleownerDetailsObject = getIntent().getStringExtra("sendvehicleownerDetailsObject");
            JSONObject jsonObject = new Gson().fromJson(sendvehicleownerDetailsObject, JSONObject.class);
            ownerName.setText(jsonObject.optString("ownerName"));
            city.setText(jsonObject.optString("city"));
            country.setText(jsonObject.optString("country"));
            address.setText(jsonObject.optString("address"));
            postcode.setText(jsonObject.optString("postalcode"));
            state.setText(jsonObject.optString("state"));
            addressId=jsonObject.optString("addressId");
        }


        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent unless check() passes; a failed check has already shown its
                // toast.
                if(check()){

                    JSONObject detailsOfVehicleData = new JSONObject();

                    try {
                        detailsOfVehicleData.put("ownerName",ownerName.getText().toString());
                        detailsOfVehicleData.put("address",address.getText().toString());
                        detailsOfVehicleData.put("city",city.getText().toString());
                        detailsOfVehicleData.put("state",state.getText().toString());
                        detailsOfVehicleData.put("country",country.getText().toString());
                        detailsOfVehicleData.put("postcode",postcode.getText().toString());

                        // Repeats the onCreate mode test, so addressId goes out only when the form
                        // was prefilled.
                        if(Helper.loadSavedPreferenceString("LoggedIn", context).equalsIgnoreCase("MainpageIn")) {
                            detailsOfVehicleData.put("addressId", addressId);
                        }
                        // driverId comes from a saved integer preference and is added in every
                        // mode.
                        detailsOfVehicleData.put("driverId",Helper.loadSavedPreferenceInteger("driverId",LondonVehicleOwner.this));

                        // A new presenter, and with it a new network helper, is built on each
                        // valid tap, with this activity as both the view and the Context.
                        LondonVehicleOwnerPresenter vehicleRegistrationPresenter=new  LondonVehicleOwnerPresenter(
                                LondonVehicleOwner.this,LondonVehicleOwner.this);
                        vehicleRegistrationPresenter.sendVehicleDetail(detailsOfVehicleData);



                    } catch (JSONException e) {
                        // A JSONException from put is only printed: no request is made and no
                        // message is shown.
                        e.printStackTrace();
                    }

                }



            }
        });

    }
    /**
     * Tests the fields in a fixed order (owner name, address, city, state, country, postcode) and
     * stops at the first empty one, showing "pleaseEnter" joined to that field's label, so at most
     * one toast appears per tap. For example, with name and address filled but city empty it
     * reports the city and returns false. Only exact emptiness fails; a field holding just spaces
     * passes.
     */
    private boolean check() {
        if(this.ownerName.getText().toString().isEmpty()){
            Toast.makeText(context,this.getResources().getString(R.string.pleaseEnter)
                    +this.getResources().getString(R.string.docOwnerName),Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(this.address.getText().toString().isEmpty()){
            Toast.makeText(context,this.getResources().getString(R.string.pleaseEnter)
                    +this.getResources().getString(R.string.docAddressText),Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(this.city.getText().toString().isEmpty()){
            Toast.makeText(context,this.getResources().getString(R.string.pleaseEnter)
                    +this.getResources().getString(R.string.docCity),Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(this.state.getText().toString().isEmpty()){
            Toast.makeText(context,this.getResources().getString(R.string.pleaseEnter)
                    +this.getResources().getString(R.string.docState),Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(this.country.getText().toString().isEmpty()){
            Toast.makeText(context,this.getResources().getString(R.string.pleaseEnter)
                    +this.getResources().getString(R.string.docCountry),Toast.LENGTH_SHORT).show();
            return false;
        }

        else if(this.postcode.getText().toString().isEmpty()){
            Toast.makeText(context,this.getResources().getString(R.string.pleaseEnter)
                    +this.getResources().getString(R.string.docPostcode),Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void OnSuccess(JSONObject jsonObject) {
        // Called by the presenter when status is 1; the returned object is ignored and the screen
        // closes.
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
    public void showErrorOnNetwork(String Message) {
        // Shows the text the presenter passes when a null response is not treated as an auth
        // error.
        Toast.makeText(this,Message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(String result) {

    }
}
