/*
 * Collects a driver's vehicle make, model, colour, registration number and chosen services, then
 * hands them to the presenter to be saved. When the saved "LoggedIn" preference equals
 * "MainpageIn" (ignoring case), the form is filled from a JSON string passed in the intent, and
 * the vehicle id is kept so the save carries it. Services are picked in a dialog. Tapping the
 * service row asks the presenter for the region's services, getRegionServices opens DisplayDialog
 * with them, and the list adapter writes ticked ids and names straight into the two static lists.
 * After a successful save, OnSuccess empties the id list and closes the screen.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.IVehicleDetailView;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for the presenter: progress, network errors, the region service list and save
 * success all come back through these callbacks.
 */
public class LondonVehicleDetail extends AppCompatActivity implements IVehicleDetailView {


    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.selectService)
    LinearLayout selectService;
    @BindView(R.id.selectedServices)
    TextView selectedServices;
    @BindView(R.id.model)
    EditText model;
    @BindView(R.id.make)
    EditText make;
    @BindView(R.id.colour)
    EditText colour;
    @BindView(R.id.continueText)
    TextView continueText;

    @BindView(R.id.registerationNumber)
    EditText registerationNumber;

    private Context context;

    /**
     * Static so LondonVehicleServiceAdapter can add and remove ids as boxes are ticked. onCreate
     * gives it a new list each time the screen is created. Ids are kept as text, as optString
     * returns them.
     */
    public static ArrayList<String> serviceIdArraylist;
    /**
     * Display names in tick order, kept beside serviceIdArraylist and shown joined by ", " in
     * selectedServices.
     */
    public static ArrayList<String> selectedServicesStrings;
    /**
     * Set only in the prefilled path, and sent as "vehicleId" only under the same preference test,
     * so a new entry never includes it.
     */
    private String vehicleId;

    private TransparentProgressDialog progressDialog;
    LondonVehicleDetailPresenter vehicleDetailPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_london_vehicle_detail);
        // Must run before any bound field is used; headerText on the next line is one of them.
        ButterKnife.bind(this);
        context = this;
        headerText.setText(getResources().getString(R.string.vehicleDetail));

        // Both lists are created before the prefill branch, so they exist even when nothing is
        // prefilled; check() and the adapter read them.
        serviceIdArraylist = new ArrayList<>();
        selectedServicesStrings = new ArrayList<>();

        if (Helper.loadSavedPreferenceString("LoggedIn", context).equalsIgnoreCase("MainpageIn")) {
            //opened from the profile: prefill the saved vehicle details and keep the vehicleId
            String vehicleDetailsForProfile = getIntent().getStringExtra("sendvehicleDetailsObject");
            JSONObject jsonObject = new Gson().fromJson(vehicleDetailsForProfile, JSONObject.class);

            make.setText(jsonObject.optString("make"));
            model.setText(jsonObject.optString("model"));
            colour.setText(jsonObject.optString("color"));
            registerationNumber.setText(jsonObject.optString("registrationNumber"));
            vehicleId = jsonObject.optString("vehicleId");

            // Stored services come as one string split on " , " (space, comma, space), e.g. "3 ,
            // 7" becomes ["3", "7"]. If the key is absent, optString gives "" and that one empty
            // entry is dropped, so check() still asks for a service.
            serviceIdArraylist = new ArrayList<String>(Arrays.asList(jsonObject.optString("serviceIds").split(" , ")));
            serviceIdArraylist.remove("");

            selectedServicesStrings = new ArrayList<String>(Arrays.asList(jsonObject.optString("services").split(" , ")));
            String selectedListString = TextUtils.join(", ", selectedServicesStrings);
            selectedServices.setText(selectedListString);
        }

        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        // The activity is passed both as the view that gets callbacks and as the context for
        // requests and toasts.
        vehicleDetailPresenter = new LondonVehicleDetailPresenter(this, this);

        selectService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new request; the dialog opens only once the reply reaches
                // getRegionServices.
                vehicleDetailPresenter.getDriverRegionServices();
            }
        });

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every required field passes; colour is not checked, so it
                // may be sent empty.
                if (check()) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("make", make.getText().toString());
                        params.put("model", model.getText().toString());
                        // Ids are joined with a comma and space, e.g. ["3", "7"] is sent as "3,
                        // 7".
                        params.put("serviceIds", TextUtils.join(", ", serviceIdArraylist));
                        params.put("color", colour.getText().toString());
                        params.put("registrationNumber", registerationNumber.getText().toString());
                        // Same preference test as in onCreate, so vehicleId is added only when the
                        // form was prefilled from the profile.
                        if (Helper.loadSavedPreferenceString("LoggedIn", context).equalsIgnoreCase("MainpageIn")) {
                            params.put("vehicleId", vehicleId);
                        }

                        vehicleDetailPresenter.sendVehicleDetail(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Checks make, model, services and registration number in that order and stops at the first
     * failure, showing one toast for it and returning false. A field holding only spaces passes,
     * since only empty text fails.
     */
    private boolean check() {
        if (make.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.pleaseEnter) + " " + getResources().getString(R.string.make), Toast.LENGTH_SHORT).show();
            return false;
        } else if (model.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.pleaseEnter) + getResources().getString(R.string.model), Toast.LENGTH_SHORT).show();
            return false;
        } else if (serviceIdArraylist.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.select) + getResources().getString(R.string.services), Toast.LENGTH_SHORT).show();
            return false;
        } else if (registerationNumber.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.pleaseEnter) + " " + getResources().getString(R.string.vehicleRegistration), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void OnSuccess(JSONObject jsonObject) {
        serviceIdArraylist.clear();
        finish();
    }

    @Override
    public void getRegionServices(JSONObject jsonObject) {
        //getting all services from the region
        System.out.println("Services " + jsonObject);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("services");
            DisplayDialog(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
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
    public void showErrorOnNetwork(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(String message) {

    }

    /**
     * Builds the pick-list dialog over the given services. Ticks go straight into the static lists
     * through the adapter, and the modeText tap copies the ticked names into the form and closes
     * the dialog.
     */
    public void DisplayDialog(JSONArray jsonArray) {
        // The boxes open unticked, so both lists start empty too and match what gets ticked.
        serviceIdArraylist.clear();
        selectedServicesStrings.clear();

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_selectservice, null);
        // Touches outside the dialog do not close it; within this code, only the modeText tap
        // dismisses it.
        alertDialog.setCanceledOnTouchOutside(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        TextView modeText = alertLayout.findViewById(R.id.modeText);
        RecyclerView serviceRecycler = alertLayout.findViewById(R.id.serviceRecycler);
        serviceRecycler.setLayoutManager(layoutManager);
        // The adapter reads and writes LondonVehicleDetail's static lists directly rather than
        // returning a result.
        LondonVehicleServiceAdapter serviceAdapter = new LondonVehicleServiceAdapter(this,jsonArray,serviceRecycler);
        serviceRecycler.setAdapter(serviceAdapter);
        alertDialog.show();

        // Set after show(), the inflated layout becomes the dialog's whole content in place of the
        // default alert frame.
        alertDialog.setContentView(alertLayout);

        modeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("ArrayList of Id" + serviceIdArraylist + selectedServicesStrings);
                // Ticked names are shown joined, e.g. "A" then "B" shows as "A, B".
                selectedServices.setText(TextUtils.join(", ", selectedServicesStrings));
                // Only the name list is emptied here; serviceIdArraylist keeps the ticked ids for
                // check() and the save.
                selectedServicesStrings.clear();
                alertDialog.dismiss();
            }
        });
    }
}
