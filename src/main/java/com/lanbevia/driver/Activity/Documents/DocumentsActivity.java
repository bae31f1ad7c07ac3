/*
 * Shows the documents menu and routes its taps. The back arrow closes this screen, one row opens
 * the driver document list and the other opens the vehicle document selection. Nothing is returned
 * to this screen.
 */
package com.lanbevia.driver.Activity.Documents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument.SelectVehicleDocument;
import com.lanbevia.driver.R;

/**
 * Documents entry of the main app: opens the driver or the vehicle document list. Both lists see
 * "LoggedIn" = "MainpageIn" and run in their view and edit mode.
 */
public class DocumentsActivity extends AppCompatActivity {

    // Views are bound by DocumentsActivity_ViewBinding
    TextView headerText;
    ImageView back;
    RelativeLayout driverDocuments;
    RelativeLayout vehicleDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // Binding earlier leaves the fields null, and the next line then throws.
        ButterKnife.bind(this);
        headerText.setText(getResources().getString(R.string.documents));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the activity that started this one. No result is set.
                finish();
            }
        });
        driverDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain start, not one for a result, so this menu stays underneath and shows
                // again when the list is closed.
                startActivity(new Intent(DocumentsActivity.this, DriverDocuments.class));
            }
        });
        vehicleDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also started with no extras. Any mode the target screen needs is not passed from
                // here.
                startActivity(new Intent(DocumentsActivity.this, SelectVehicleDocument.class));
            }
        });
    }
}
