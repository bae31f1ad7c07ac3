/*
 * Lets the driver pick the services they offer and submit that choice. On create, if the saved
 * "LoggedIn" preference equals "ServiceIn" (ignoring case), the list is built straight from the
 * local service table. Otherwise ServiceTypePresenter fetches the services for this driver and
 * vehicle, fills the table, and calls back showResult, which saves the marker and builds the list
 * from the table. Tapping the continue view runs serviceTypeClick, which sends the stored check
 * statuses through SelectedServicePresenter; on success MainActivity opens and this activity
 * finishes. Both presenters report through the one shared progress dialog.
 */
package com.lanbevia.driver.Activity.ServiceType;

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
import com.lanbevia.driver.Activity.ServiceType.SelectedService.ISelectedServicePresenter;
import com.lanbevia.driver.Activity.ServiceType.SelectedService.SelectedServicePresenter;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.ShowHidePresenter;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

/**
 * Implements two callback sets: ShowHidePresenter receives the list-fetch results and
 * ISelectedServicePresenter receives the selection-submit results.
 */
public class ChooseServiceType extends AppCompatActivity implements ShowHidePresenter,ISelectedServicePresenter {

    // Bound in ChooseServiceType_ViewBinding
    TextView headerText;
    ImageView backIcon;
    RecyclerView serviceTypeList;
    ServiceTypePresenter serviceTypePresenter;
    /**
     * Stays empty in the "ServiceIn" branch, because only the fetch branch reads it from the
     * intent.
     */
    String vehicleId="";
    DbHelper dbHelper;
    /**
     * Sent to both presenters; it is the saved integer preference turned into a string.
     */
    String driverId="";
    LinearLayoutManager layoutManager;
    SelectedServicePresenter selectedServicePresenter;
    TransparentProgressDialog progressDialog;
    ChooseServiceType ctx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.activity_choose_service_type);
        // Must run before any view field is used, since headerText, backIcon and serviceTypeList
        // are null until the binding assigns them.
        ButterKnife.bind(this);
        headerText.setText(R.string.chooseServiceText);
        backIcon.setVisibility(View.GONE);
        dbHelper=new DbHelper(this);
        driverId=String.valueOf(Helper.loadSavedPreferenceInteger("driverId",this));
        progressDialog=new TransparentProgressDialog(ChooseServiceType.this, R.drawable.loader, "");
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        serviceTypeList.setLayoutManager(layoutManager);
        serviceTypeList.setItemAnimator(new DefaultItemAnimator());
        // The "ServiceIn" marker is written by showResult after a successful fetch, so a later
        // launch skips the network and shows the stored list with its saved check states.
        if (Helper.getEmptyStringIfNullString(Helper.loadSavedPreferenceString("LoggedIn", ChooseServiceType.this)).equalsIgnoreCase("ServiceIn")) {
            ServiceTypeAdapter serviceTypeAdapter=new ServiceTypeAdapter(ChooseServiceType.this,dbHelper.getServiceListFromTable());
            serviceTypeList.setAdapter(serviceTypeAdapter);
            serviceTypeAdapter.notifyDataSetChanged();
        }else{
            serviceTypePresenter=new ServiceTypePresenter(this, this);
            // Only this branch needs the "VehicleId" extra, so the caller must supply it whenever
            // the marker is not set.
            vehicleId=getIntent().getExtras().getString("VehicleId");
            // Without a connection only a toast appears; the list stays empty and nothing here
            // retries.
            if(Cm.isConnected(ChooseServiceType.this)) {
                serviceTypePresenter.getServiceList(driverId,vehicleId);
            }else{
                Toast.makeText(ChooseServiceType.this,R.string.noInternetConnection,Toast.LENGTH_SHORT).show();
            }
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
    public void showResult(String result) {
        // The marker is saved before the list is built, so the next launch takes the table-only
        // branch even if the result text is never shown.
        Helper.savePreferenceString("LoggedIn","ServiceIn",ChooseServiceType.this);
        // The result string is not used; rows come from the table the presenter has just filled.
        ServiceTypeAdapter serviceTypeAdapter=new ServiceTypeAdapter(ChooseServiceType.this,dbHelper.getServiceListFromTable());
        serviceTypeList.setAdapter(serviceTypeAdapter);
        serviceTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorOnNetwork(String error) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }


    /**
     * Invoked by the debounced click listener on the continue view set up in
     * ChooseServiceType_ViewBinding.
     */
    void serviceTypeClick(){
         // An empty status list means nothing can be submitted, so a validation toast is shown
         // instead of a request.
         if(dbHelper.getServiceStatusFromTable().size()>0){
            Log.d("ServiceStatusList",""+ dbHelper.getServiceStatusFromTable());
            selectedServicePresenter=new SelectedServicePresenter(this,this);
            if(Cm.isConnected(ChooseServiceType.this)) {
                selectedServicePresenter.selectServices(driverId,dbHelper.getServiceStatusFromTable());
            }else{
                Toast.makeText(ChooseServiceType.this,R.string.noInternetConnection,Toast.LENGTH_SHORT).show();
            }
        }else {
            Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.selectServiceValidation));
        }
    }

    @Override
    public void selectedshowProgress() {
        progressDialog.show();
    }

    @Override
    public void selectedhideProgress() {
        // Checks for null before dismissing.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void selectedshowResult(String result) {
        // Finishing after the start keeps Back from returning to this screen once services are
        // submitted.
        startActivity(new Intent(ChooseServiceType.this,MainActivity.class));
        finish();
    }

    @Override
    public void selectedshowErrorOnNetwork(String error) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }
}
