package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.io.ByteArrayOutputStream;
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
public class VehicleDetail extends Permission implements IVehicleDetailView {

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

    private static final int REQUEST_CAMERA = 0, SELECT_FILE = 1, REQUEST_PERMISSIONS = 201;
    private TransparentProgressDialog progressDialog;
    private VehicleDetailPresenter vehicleDetailPresenter;
    private boolean editMode;
    private String vehicleId;
    /**
     * Which photo the pending camera or gallery result belongs to: "front", "back", "left" or
     * "right".
     */
    private String imageSelected = "";
    private String frontImageBase64 = "", backImageBase64 = "", leftImageBase64 = "", rightImageBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        ButterKnife.bind(this);
        headerText.setText(getResources().getString(R.string.vehicleDetail));
        serviceIdArraylist = new ArrayList<>();
        selectedServicesStrings = new ArrayList<>();
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        vehicleDetailPresenter = new VehicleDetailPresenter(this, this);
        back.setOnClickListener(v -> finish());

        // Main-app mode: prefill from the stored details and keep the vehicleId to send back.
        editMode = Helper.loadSavedPreferenceString("LoggedIn", this).equalsIgnoreCase("MainpageIn");
        if (editMode) {
            JSONObject jsonObject = new Gson().fromJson(getIntent().getStringExtra("sendvehicleDetailsObject"), JSONObject.class);
            make.setText(jsonObject.optString("make"));
            model.setText(jsonObject.optString("model"));
            colour.setText(jsonObject.optString("color"));
            vehicleId = jsonObject.optString("vehicleId");
            // The stored ids and names are joined with " , ".
            serviceIdArraylist = new ArrayList<>(Arrays.asList(jsonObject.optString("serviceIds").split(" , ")));
            selectedServicesStrings = new ArrayList<>(Arrays.asList(jsonObject.optString("services").split(" , ")));
            selectedServices.setText(TextUtils.join(", ", selectedServicesStrings));
            Cm.setImageByPicasso(this, jsonObject.optString("frontImage"), frontImage, -1, false);
            Cm.setImageByPicasso(this, jsonObject.optString("backImage"), backView, -1, false);
            Cm.setImageByPicasso(this, jsonObject.optString("leftImage"), leftView, -1, false);
            Cm.setImageByPicasso(this, jsonObject.optString("rightImage"), rightView, -1, false);
        }

        // The reply arrives in getRegionServices, which opens the selection dialog.
        selectService.setOnClickListener(v -> vehicleDetailPresenter.getDriverRegionServices());
        frontImage.setOnClickListener(v -> pickImage("front"));
        backView.setOnClickListener(v -> pickImage("back"));
        leftView.setOnClickListener(v -> pickImage("left"));
        rightView.setOnClickListener(v -> pickImage("right"));
        continueText.setOnClickListener(v -> {
            if (check()) {
                JSONObject sendObject = new JSONObject();
                try {
                    sendObject.put("make", make.getText().toString());
                    sendObject.put("model", model.getText().toString());
                    sendObject.put("serviceIds", TextUtils.join(", ", serviceIdArraylist));
                    sendObject.put("color", colour.getText().toString());
                    // A photo is sent only when it was picked on this visit.
                    if (!frontImageBase64.isEmpty())
                        sendObject.put("frontImage", "data:image/jpeg;base64," + frontImageBase64);
                    if (!backImageBase64.isEmpty())
                        sendObject.put("backImage", "data:image/jpeg;base64," + backImageBase64);
                    if (!leftImageBase64.isEmpty())
                        sendObject.put("leftImage", "data:image/jpeg;base64," + leftImageBase64);
                    if (!rightImageBase64.isEmpty())
                        sendObject.put("rightImage", "data:image/jpeg;base64," + rightImageBase64);
                    if (editMode)
                        sendObject.put("vehicleId", vehicleId);
                    vehicleDetailPresenter.sendVehicleDetail(sendObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refuses the first missing field, top to bottom, with a toast. In edit mode the stored photos
     * count as given.
     */
    private boolean check() {
        if (make.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.make);
        if (model.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.model);
        if (colour.getText().toString().isEmpty())
            return missing(R.string.pleaseEnter, R.string.colour);
        if (serviceIdArraylist.size() == 0)
            return missing(R.string.select, R.string.services);
        if (frontImageBase64.isEmpty() && !editMode)
            return missing(R.string.select, R.string.frontImage);
        if (backImageBase64.isEmpty() && !editMode)
            return missing(R.string.select, R.string.backView);
        if (leftImageBase64.isEmpty() && !editMode)
            return missing(R.string.select, R.string.leftView);
        if (rightImageBase64.isEmpty() && !editMode)
            return missing(R.string.select, R.string.rightView);
        return true;
    }

    private boolean missing(int prefix, int field) {
        Toast.makeText(this, getResources().getString(prefix) + getResources().getString(field), Toast.LENGTH_SHORT).show();
        return false;
    }

    private void pickImage(String slot) {
        imageSelected = slot;
        if (Build.VERSION.SDK_INT >= 23) {
            requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.app_name, REQUEST_PERMISSIONS);
        } else {
            selectImage();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == REQUEST_PERMISSIONS) {
            selectImage();
        } else {
            finish();
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        new AlertDialog.Builder(this).setTitle("Add Photo!").setItems(items, (dialog, item) -> {
            if (item == 2) {
                dialog.dismiss();
            } else if (Cm.checkPermission(this)) {
                if (item == 0) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (cameraIntent.resolveActivity(getPackageManager()) != null)
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {
                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), SELECT_FILE);
                }
            }
        }).show();
    }

    /**
     * The picked image is kept as base64 of a quality 25 JPEG. A camera thumbnail is shown
     * centre-cropped to 200x200.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA)
                bitmap = (Bitmap) data.getExtras().get("data");
            else if (requestCode == SELECT_FILE)
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null)
            return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 25, bytes);
        String base64 = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        Bitmap shown = requestCode == REQUEST_CAMERA ? Cm.scaleCenterCrop(bitmap, 200, 200) : bitmap;
        if (imageSelected.equals("front")) {
            frontImage.setImageBitmap(shown);
            frontImageBase64 = base64;
        } else if (imageSelected.equals("back")) {
            backView.setImageBitmap(shown);
            backImageBase64 = base64;
        } else if (imageSelected.equals("left")) {
            leftView.setImageBitmap(shown);
            leftImageBase64 = base64;
        } else if (imageSelected.equals("right")) {
            rightView.setImageBitmap(shown);
            rightImageBase64 = base64;
        }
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
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Set after show(), which installs the dialog's own layout.
        alertDialog.setContentView(view);
        view.findViewById(R.id.modeText).setOnClickListener(v -> {
            selectedServices.setText(TextUtils.join(", ", selectedServicesStrings));
            alertDialog.dismiss();
        });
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
