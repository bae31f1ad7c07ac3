/*
 * Lets a driver pick one of their vehicles before choosing a service type. Vehicles are kept in a
 * local DbHelper table. On first entry the list comes from the Vehicle_List intent extra, or from
 * SelectVehicelPresenter if parsing fails, and saveVehicleList writes it to the table and sets the
 * LoggedIn preference; later entries read the table directly. A tap records the tapped row's
 * vehicle id, and ContinueClick stores that id and moves on.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.Activity.ServiceType.ChooseServiceType;
import com.lanbevia.driver.Fragment.FragmentDrawer;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.RecyclerTouchListener;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SelectVehicle extends AppCompatActivity implements ISelectVehicle {

    SelectVehicle ctx;


    TextView headerText;


    ImageView backIcon;

    RecyclerView vehicleList;

    private TransparentProgressDialog progressDialog;
    DbHelper dbHelper;
    JSONArray jsonArrayList;
    /**
     * Id of the tapped vehicle; 0 means nothing chosen, which ContinueClick treats as no
     * selection.
     */
    Integer checkvehicleId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_select_vehicle);
        ButterKnife.bind(ctx);

        headerText.setText(R.string.selectVehicleText);
        backIcon.setVisibility(View.GONE);
        dbHelper = new DbHelper(this);

        vehicleList.setHasFixedSize(true);
        vehicleList.setLayoutManager(new LinearLayoutManager(this));
        vehicleList.setItemAnimator(new DefaultItemAnimator());

        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");

        // Both this listener and the adapter's row click react to a tap. The adapter only redraws
        // the checkbox, while this listener re-reads the table and takes the vehicle id at the
        // same position. The id therefore matches the highlighted row only while the table returns
        // rows in the order the adapter was given.
        vehicleList.addOnItemTouchListener(new RecyclerTouchListener(this, vehicleList, new FragmentDrawer.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                ArrayList<SelectVehicleModel> vehicleModelList = dbHelper.getVehicleListFromTable();
                checkvehicleId = vehicleModelList.get(position).getVehicleId();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // "VehicleIn" is set by saveVehicleList once vehicles are stored, so the table is shown
        // without parsing or fetching.
        if (Helper.getEmptyStringIfNullString(Helper.loadSavedPreferenceString("LoggedIn",this)).equalsIgnoreCase("VehicleIn")) {
            setAdapter();
        } else {
            try {
                // A parsing failure goes to the catch, which asks the server instead; the server
                // reply reaches saveVehicleList through OnSuccess.
                jsonArrayList = new JSONArray(getIntent().getStringExtra("Vehicle_List"));
                if(jsonArrayList!=null) {
                    saveVehicleList(jsonArrayList);
                }
                else
                {
                    SelectVehicelPresenter selectVehicelPresenter=new SelectVehicelPresenter(ctx,this);
                    selectVehicelPresenter.getListOfDriverVehicles();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SelectVehicelPresenter selectVehicelPresenter=new SelectVehicelPresenter(ctx,this);
                selectVehicelPresenter.getListOfDriverVehicles();
            }
        }

    }

    /**
     * Fields are read with opt calls, so a missing key yields 0 or an empty string instead of
     * throwing. LoggedIn is written inside the loop, so it is set only once a vehicle is inserted;
     * for an empty array no flag is written and setAdapter decides from what the table already
     * holds.
     */
    private void saveVehicleList(JSONArray jsonArrayList) {
        try {

            Log.d("VehicleValues01:", jsonArrayList.length() + ", " + jsonArrayList.toString());
            for (int i = 0; i < jsonArrayList.length(); i++) {
                JSONObject jsonArrayListObject = jsonArrayList.getJSONObject(i);

                int vehicleId = jsonArrayListObject.optInt("vehicleId");
                String frontView = jsonArrayListObject.optString("frontView");
                String sideView = jsonArrayListObject.optString("sideView");
                String backView = jsonArrayListObject.optString("backView");
                String make = jsonArrayListObject.optString("make");
                String model = jsonArrayListObject.optString("model");
                String plateNumber = jsonArrayListObject.optString("plateNumber");
                String color = jsonArrayListObject.optString("color");

                Log.d("VehicleValues02:", make + ", " + color);
                Helper.savePreferenceString("LoggedIn","VehicleIn", this);// saving login or not
                dbHelper.insertVehiclerList(new SelectVehicleModel(vehicleId,frontView,sideView,backView,make,model,plateNumber,color));
                Log.d("VehicleDatbase02:", dbHelper.getVehicleListFromTable().size() + "");
            }
            setAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty table is shown. An empty one triggers a no-vehicles toast, logout, clearing of
     * the vehicle and service tables, a jump to LoginPage and the closing of this screen. Example:
     * a reply with an empty vehicles array inserts nothing, the size stays 0 if the table was
     * empty, and this branch runs.
     */
    private void setAdapter() {
        if(dbHelper.getVehicleListFromTable().size()>0) {
            SelectVehicleAdapter selectVehicleAdapter = new SelectVehicleAdapter(this, dbHelper.getVehicleListFromTable());
            vehicleList.setAdapter(selectVehicleAdapter);
        } else {
            Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.noVehiclesAvailable));
            Cm.Logout(ctx);
            dbHelper.deleteVehicleTable();
            dbHelper.deleteServiceTable();
            startActivity(new Intent(ctx, LoginPage.class));
            Cm.common_back_functionality_and_finish(ctx);
        }
    }

    /**
     * With vehicle id 12 picked, "12" is saved as tripVehicleId and sent to ChooseServiceType as
     * the VehicleId extra, then this screen finishes; with nothing picked only a prompt toast
     * appears.
     */
    void ContinueClick() {
        if (checkvehicleId != 0){
            Helper.savePreferenceString("tripVehicleId",String.valueOf(checkvehicleId),this);
            Intent chooseServiceType = new Intent(this, ChooseServiceType.class);
            chooseServiceType.putExtra("VehicleId", String.valueOf(checkvehicleId));
            startActivity(chooseServiceType);
            finish();
        }
        else {
            Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.selectVehicleText));
        }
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
    public void showErrorOnNetwork(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(String res) {

    }

    /**
     * The vehicles array of the presenter's data object goes through the same save-and-show path
     * as the intent extra; a missing key is only logged.
     */
    @Override
    public void OnSuccess(JSONObject result) {
        try {
            saveVehicleList(result.getJSONArray("vehicles"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
