/*
 * Shows a driver's documents with their completion state and moves sign-up forward once every
 * document is done. onCreate binds the views and asks DriverDocumentsPresenter for the document
 * list, which comes back through OnSuccess. The list is kept in checkJsonArrayForCompleteDocuments
 * and handed to DriverDocumentsAdapter. Tapping continue checks that list and, if it is complete,
 * posts a status update; success comes back through statusUpdated, which opens
 * SelectVehicleDocument. The "LoggedIn" preference set to "MainpageIn" switches the screen from
 * sign-up mode to a view-and-edit mode with back navigation and no continue button.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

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

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument.SelectVehicleDocument;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverDocuments extends AppCompatActivity implements IDriverDocumentsView {

    @BindView(R.id.headerText)
    TextView headerText;

    @BindView(R.id.documentRecycler)
    RecyclerView documentRecycler;
    LinearLayoutManager layoutManager;

    @BindView(R.id.logout)
    ImageView logout;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.continueText)
    TextView continueText;

    private TransparentProgressDialog progressDialog;
    /**
     * Starts empty, so check() returns false until the first reply arrives; OnSuccess replaces it
     * with the server's "driverDocument" array.
     */
    JSONArray checkJsonArrayForCompleteDocuments=new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bagdad_driver_documents);
        ButterKnife.bind(this);
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        // Hidden by default and shown again below only in "MainpageIn" mode.
        back.setVisibility(View.GONE);
        headerText.setText(getResources().getString(R.string.driverDocuments));

        logout.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cm.completeLogoutFlow(DriverDocuments.this);
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        documentRecycler.setLayoutManager(layoutManager);
        getDocuments();

        // In "MainpageIn" mode the continue button is hidden and back is shown; otherwise the
        // value 10003 is stored under "SignUp" for this sign-up step.
        if (Helper.loadSavedPreferenceString("LoggedIn", DriverDocuments.this).equalsIgnoreCase("MainpageIn")) {

            continueText.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
        } else {

            Helper.savePreferenceInteger("SignUp", 10003, DriverDocuments.this);

        }


        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new presenter. The request body carries the saved driverId and
                // status 10003, and a successful reply lands in statusUpdated.
                if (check()){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("driverId", Helper.loadSavedPreferenceInteger("driverId", DriverDocuments.this));
                        jsonObject.put("status", 10003);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new DriverDocumentsPresenter(DriverDocuments.this, DriverDocuments.this).sendDriverRegistrationStatus(jsonObject);
                }else {
                    Toast.makeText(DriverDocuments.this, ""+getResources().getString(R.string.driverDocumentsCheck), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    // True only when every listed document has status 1.
    private boolean check(){
        // An empty list counts as incomplete. Example: statuses [1, 1] return true, while [1, 0]
        // returns false at the second entry.
        if (checkJsonArrayForCompleteDocuments.length()>0){
            for (int i=0;i<checkJsonArrayForCompleteDocuments.length();i++){
                try {
                    if (checkJsonArrayForCompleteDocuments.getJSONObject(i).optInt("status")==1){

                    }else {
                        return false;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return true;
        }else {
            return false;
        }
    }

    /**
     * The reply arrives asynchronously through OnSuccess, which rebuilds the adapter.
     */
    private void getDocuments() {
        new DriverDocumentsPresenter(this, this).getDriverDocumentsDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so changes made in a document screen
        // show when the user returns. On first start this follows the request already made in
        // onCreate.
        getDocuments();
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
    public void showResult(String result) {
    }

    @Override
    public void showErrorOnNetwork(String networkError) {
        Toast.makeText(this, networkError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnSuccess(JSONObject jsonObject) {

        try {
            // Kept in the field so check() sees the latest statuses. The whole reply also goes to
            // the adapter, which reads "driverDocumentsDetails" from it.
            checkJsonArrayForCompleteDocuments = jsonObject.getJSONArray("driverDocument");
            DriverDocumentsAdapter driverDocumentsAdapter = new DriverDocumentsAdapter(DriverDocuments.this, checkJsonArrayForCompleteDocuments,jsonObject, documentRecycler);
            documentRecycler.setAdapter(driverDocumentsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void statusUpdated() {
        // Stores 10005 under "SignUp" before leaving, and finish() removes this screen from the
        // back stack.
        Helper.savePreferenceInteger("SignUp", 10005, DriverDocuments.this);
        Intent intent = new Intent(DriverDocuments.this, SelectVehicleDocument.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {

        // Outside "MainpageIn" mode the back key does nothing, so the user cannot back out of
        // sign-up from this screen.
        if (Helper.loadSavedPreferenceString("LoggedIn", DriverDocuments.this).equalsIgnoreCase("MainpageIn")) {
            super.onBackPressed();
        }
    }
}
