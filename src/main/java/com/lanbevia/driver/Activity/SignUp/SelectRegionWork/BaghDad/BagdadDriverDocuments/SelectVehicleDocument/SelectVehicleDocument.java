/*
 * Shows the driver's vehicle documents in a list and lets the driver continue once every required
 * one is done. On create and on each resume it asks a new VehicleDocumentPresenter for document
 * details. OnSuccess keeps the returned "vehicleDocument" array and builds the adapter from it.
 * Continue checks that kept array, posts a status update, and statusUpdated moves on to
 * SelectVehicle. The "LoggedIn" preference value "MainpageIn" switches the screen between a
 * sign-up step and a view opened from the main page.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SelectVehicle.SelectVehicle;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectVehicleDocument extends AppCompatActivity implements IVehicleDocumentView {
    @BindView(R.id.vehicleDocumentRecycler)
    RecyclerView vehicleDocumentRecycler;

    @BindView(R.id.headerText)
    TextView headerText;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.logout)
    ImageView logout;

    @BindView(R.id.continueText)
    TextView continueText;
    LinearLayoutManager layoutManager;

    private TransparentProgressDialog progressDialog;
    /**
     * Holds the last document array from OnSuccess, which check() reads. It stays empty until a
     * reply arrives, so continue is refused until then.
     */
    JSONArray checkJsonArrayForCompleteDocuments = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle_document);
        ButterKnife.bind(this);
        // Back starts hidden and is shown only in the MainpageIn branch below, which matches
        // onBackPressed letting back work only in that case.
        back.setVisibility(View.GONE);
        logout.setVisibility(View.VISIBLE);
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        headerText.setText(getResources().getString(R.string.vehicleDocument));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cm.completeLogoutFlow(SelectVehicleDocument.this);
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vehicleDocumentRecycler.setLayoutManager(layoutManager);
        // When opened from the main page there is no continue button and back is allowed.
        // Otherwise this is a sign-up step, and the SignUp preference is set to 10005 to record
        // it.
        if (Helper.loadSavedPreferenceString("LoggedIn", this).equalsIgnoreCase("MainpageIn"))
        {
            continueText.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
        }
        else
        {
            Helper.savePreferenceInteger("SignUp", 10005, this);
        }
    getDocuments();
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // driverId comes from saved preferences. Status 10005 is the same value
                        // stored in SignUp when the screen opened in sign-up mode. An exception
                        // from put is only printed, so the request still goes out with whatever
                        // fields were set.
                        jsonObject.put("driverId", Helper.loadSavedPreferenceInteger("driverId", SelectVehicleDocument.this));
                        jsonObject.put("status", 10005);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new VehicleDocumentPresenter(SelectVehicleDocument.this, SelectVehicleDocument.this).sendDriverRegistrationStatus(jsonObject);
                } else {
                    Toast.makeText(SelectVehicleDocument.this, "" + getResources().getString(R.string.pleasefillVehicleDocument), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // returns false if any document is neither completed nor optional (or if there are no documents); called when continue is clicked
    private boolean check() {
        // Example: [{status:1},{status:0,isOptional:1}] returns true, and [{status:0}] returns
        // false because optInt gives 0 for a missing key. An entry that is not an object throws,
        // is printed and skipped, so it does not block continuing.
        if (checkJsonArrayForCompleteDocuments.length() > 0) {
            for (int i = 0; i < checkJsonArrayForCompleteDocuments.length(); i++) {
                try {
                    JSONObject indexobject = checkJsonArrayForCompleteDocuments.getJSONObject(i);
                    if (indexobject.optInt("status") != 1 && indexobject.optInt("isOptional") != 1) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    private void getDocuments() {
        new VehicleDocumentPresenter(this, this).getDriverDocumentsDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDocuments(); // refresh document statuses when returning to this screen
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
    public void showErrorOnNetwork(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnSuccess(JSONObject jsonObject) {
        try {
            // The object is the first element of the reply's "data" array. If it has no
            // "vehicleDocument" key, the exception is printed and both the kept array and the
            // current adapter stay unchanged.
            JSONArray jsonArray = jsonObject.getJSONArray("vehicleDocument");
            checkJsonArrayForCompleteDocuments = jsonArray;

            // The adapter gets the array, the whole details object and the list view itself.
            VehicleDocumentsAdapter vehicleDocumentsAdapter = new VehicleDocumentsAdapter(SelectVehicleDocument.this, jsonArray, jsonObject, vehicleDocumentRecycler);
            vehicleDocumentRecycler.setAdapter(vehicleDocumentsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void statusUpdated() {
        // SignUp is set to 10004 before SelectVehicle opens. finish() removes this screen, so back
        // from the next screen does not return here.
        Helper.savePreferenceInteger("SignUp", 10004, this);
        startActivity(new Intent(this, SelectVehicle.class));
        finish();
    }

    /**
     * Left empty. VehicleDocumentPresenter never calls this; its messages go to a toast or to
     * showErrorOnNetwork.
     */
    @Override
    public void showResult(String message) {

    }

    @Override
    public void onBackPressed() {
        // During sign-up the back key is swallowed, so the driver cannot leave this step that way.
        // Default back runs only when opened from the main page.
        if (Helper.loadSavedPreferenceString("LoggedIn", this).equalsIgnoreCase("MainpageIn")) {
            super.onBackPressed();
        }
    }
}
