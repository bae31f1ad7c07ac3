/*
 * Collects a vehicle's details on the shared document screen. onCreate registers the four picture
 * slots before calling stored(), so stored pictures reach their views, then prefills the fields in
 * main-app mode and wires the services and save buttons. On save, DocumentScreen runs check, then
 * putFields, then send, which hands the body to VehicleDetailPresenter. The presenter's services
 * reply comes back through getRegionServices, whose dialog edits the two static lists that check
 * and putFields read.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DocumentScreen;
import com.lanbevia.driver.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle detail of the default regions: make, model, colour, services and four side photos (the
 * Colombian form without the registration number). In main-app mode it is prefilled and a photo is
 * only sent when picked again.
 */
public class VehicleDetail extends DocumentScreen implements IVehicleDetailView {

    TextView headerText;
    ImageView back;
    LinearLayout selectService;
    TextView selectedServices;
    EditText model;
    EditText make;
    EditText colour;
    ImageView frontImage;
    ImageView backView;
    ImageView leftView;
    ImageView rightView;
    TextView continueText;

    /**
     * Chosen service ids and their names, kept in step by VehicleDetailServiceAdapter.
     */
    public static ArrayList<String> serviceIdArraylist;
    public static ArrayList<String> selectedServicesStrings;

    private VehicleDetailPresenter vehicleDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        ButterKnife.bind(this);
        start(headerText, back, R.string.vehicleDetail);
        // New lists on every creation, since static fields would otherwise keep the choices of an
        // earlier visit.
        serviceIdArraylist = new ArrayList<>();
        selectedServicesStrings = new ArrayList<>();
        vehicleDetailPresenter = new VehicleDetailPresenter(this, this);
        // These slots must come before stored(), which loads pictures only into slots already
        // added; the keys are also the request keys.
        photo(frontImage, "frontImage", R.string.frontImage);
        photo(backView, "backImage", R.string.backView);
        photo(leftView, "leftImage", R.string.leftView);
        photo(rightView, "rightImage", R.string.rightView);
        // Null outside main-app mode, leaving the fields blank and the lists empty.
        JSONObject stored = stored("sendvehicleDetailsObject", "vehicleId");
        if (stored != null) {
            make.setText(stored.optString("make"));
            model.setText(stored.optString("model"));
            colour.setText(stored.optString("color"));
            // The stored ids and names are joined with " , ".
            serviceIdArraylist = new ArrayList<>(Arrays.asList(stored.optString("serviceIds").split(" , ")));
            selectedServicesStrings = new ArrayList<>(Arrays.asList(stored.optString("services").split(" , ")));
            selectedServices.setText(TextUtils.join(", ", selectedServicesStrings));
        }

        // Each tap fetches the services again, and each reply opens a new dialog.
        selectService.setOnClickListener(v -> vehicleDetailPresenter.getDriverRegionServices());
        // Registered last, so the slots and the prefilled lists are in place before any tap.
        saveOn(continueText);
    }

    @Override
    protected boolean check() {
        // The order of these checks decides which toast appears first; pictures are checked only
        // after all of them pass.
        if (make.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.make);
        if (model.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.model);
        if (colour.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.colour);
        // Only the ids are checked; the names list is used just for display.
        if (serviceIdArraylist.size() == 0)
            return missing(R.string.select, R.string.services);
        return true;
    }

    @Override
    protected void putFields(JSONObject sendObject) throws JSONException {
        sendObject.put("make", make.getText().toString());
        sendObject.put("model", model.getText().toString());
        // For example, ids ["3", "7"] are sent as "3, 7".
        sendObject.put("serviceIds", TextUtils.join(", ", serviceIdArraylist));
        sendObject.put("color", colour.getText().toString());
    }

    @Override
    protected void send(JSONObject sendObject) {
        // By now saveOn has added the picked pictures and, in edit mode, the vehicleId.
        vehicleDetailPresenter.sendVehicleDetail(sendObject);
    }

    /**
     * Opens the services dialog; without a "services" array no dialog appears. Ticks change the
     * static lists at once, and the confirm button shows the chosen names.
     */
    @Override
    public void getRegionServices(JSONObject data) {
        JSONArray services = data.optJSONArray("services");
        if (services == null)
            return;
        View view = getLayoutInflater().inflate(R.layout.dialog_selectservice, null);
        RecyclerView serviceRecycler = view.findViewById(R.id.serviceRecycler);
        serviceRecycler.setLayoutManager(new LinearLayoutManager(this));
        serviceRecycler.setAdapter(new VehicleDetailServiceAdapter(services));
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // A touch outside does not close it, so the chosen names are normally shown by the confirm
        // button; if the dialog closes another way, the lists keep the ticks but the text shows
        // the old names.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Set after show(), which installs the dialog's own layout.
        alertDialog.setContentView(view);
        view.findViewById(R.id.modeText).setOnClickListener(v -> {
            selectedServices.setText(TextUtils.join(", ", selectedServicesStrings));
            alertDialog.dismiss();
        });
    }
}
