/*
 * Lets the driver pick a work region during sign-up. The region list arrives as a JSON string in
 * the "Array" intent extra and is shown by SelectRegionAdapter, which saves the tapped region's id
 * in the "regionId" preference. Continue reads that preference to decide whether a choice was
 * made; if so, it stores 10001 under "SignUp" and opens EnterDriverDetails. Leaving by back resets
 * the preference to -1.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.EnterDetails.EnterDriverDetails;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRegion extends AppCompatActivity {

    /**
     * These view fields carry no annotations; SelectRegion_ViewBinding fills them when
     * ButterKnife.bind runs.
     */
    TextView headerText;

    RecyclerView regionRecycler;
    LinearLayoutManager layoutManager;
    ImageView back;

    TextView continueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);
        ButterKnife.bind(this);
        headerText.setText(getResources().getString(R.string.selectRegion));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        regionRecycler.setLayoutManager(layoutManager);

        // The extra must be a JSON object string holding a "regions" array. A parse failure is
        // only logged and leaves the list empty.
        String getObjectValue = getIntent().getExtras().getString("Array");
        System.out.println("Json Object is" + getObjectValue);

        try {
            getListOfRegions(new JSONObject(getObjectValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative id means nothing was picked, which is the state onBackPressed leaves
                // behind.
                if (Helper.loadSavedPreferenceInteger("regionId", SelectRegion.this) < 0) {
                    Toast.makeText(SelectRegion.this, getResources().getString(R.string.selectRegion), Toast.LENGTH_SHORT).show();
                } else {
                    Helper.savePreferenceInteger("SignUp", 10001, SelectRegion.this);
                    Intent intent = new Intent(SelectRegion.this, EnterDriverDetails.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void getListOfRegions(JSONObject jsonObject) {
        try {

            JSONArray regions = jsonObject.getJSONArray("regions");

            // With no regions no adapter is set, so the list stays blank.
            if (regions.length() > 0) {
                SelectRegionAdapter selectRegionAdapter = new SelectRegionAdapter(SelectRegion.this, regions, regionRecycler);
                regionRecycler.setAdapter(selectRegionAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so the next visit starts with no choice, and continue rejects it until a region
        // is tapped.
        Helper.savePreferenceInteger("regionId", -1, SelectRegion.this);
        finish();
    }
}
