package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonHireRentalAgreement;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.IVehicleRegistrationView;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hire rental agreement: expiry date and a photo of the document.
 */
public class LondonHireRentalAgreement extends Permission implements IVehicleRegistrationView {

    TextView headerText;
    ImageView back;
    TextView expiryDate;
    ImageView frontImage;
    TextView continueText;

    private static final int REQUEST_CAMERA = 0, SELECT_FILE = 1, REQUEST_PERMISSIONS = 201;
    private TransparentProgressDialog progressDialog;
    private boolean editMode;
    private String documentId;
    private String frontImageBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_photo_expiry);
        ButterKnife.bind(this);
        headerText.setText(getResources().getString(R.string.docRentalAgreement));
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        back.setOnClickListener(v -> finish());

        // Main-app mode: prefill from the stored details and keep the record id to send back.
        editMode = Helper.loadSavedPreferenceString("LoggedIn", this).equalsIgnoreCase("MainpageIn");
        if (editMode) {
            JSONObject jsonObject = new Gson().fromJson(getIntent().getStringExtra("sendvehicleRentalAgreementObject"), JSONObject.class);
            expiryDate.setText(jsonObject.optString("expiryDate"));
            documentId = jsonObject.optString("documentId");
            Cm.setImageByPicasso(this, jsonObject.optString("frontImage"), frontImage, -1, false);
        }

        expiryDate.setOnClickListener(v -> pickDate(expiryDate));
        frontImage.setOnClickListener(v -> getPermission());
        continueText.setOnClickListener(v -> {
            if (check()) {
                JSONObject sendObject = new JSONObject();
                try {
                    sendObject.put("expiryDate", expiryDate.getText().toString());
                    // A photo is sent only when it was picked on this visit.
                    if (!frontImageBase64.isEmpty())
                        sendObject.put("frontImage", "data:image/jpeg;base64," + frontImageBase64);
                    if (editMode)
                        sendObject.put("documentId", documentId);
                    new LondonHireRentalAgreementPresenter(this, this).sendVehicleDetail(sendObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refuses the first missing field, top to bottom, with a toast. In edit mode the stored photo
     * counts as given.
     */
    private boolean check() {
        if (expiryDate.getText().toString().isEmpty())
            return missing(R.string.select, R.string.docExpiryDate);
        if (frontImageBase64.isEmpty() && !editMode)
            return missing(R.string.select, R.string.frontImage);
        return true;
    }

    private boolean missing(int prefix, int field) {
        Toast.makeText(this, getResources().getString(prefix) + getResources().getString(field), Toast.LENGTH_SHORT).show();
        return false;
    }

    private void pickDate(TextView field) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> field.setText(
                String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void getPermission() {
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
        frontImage.setImageBitmap(shown);
        frontImageBase64 = base64;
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
