/*
 * Shows the driver's profile screen. showProfile fills the form from saved preferences, and
 * setEditMode enables the two name fields and the save button and makes the photo tappable.
 * Tapping the photo asks for storage and camera permissions on Android M and later, then offers
 * the camera or the gallery. The picked image is kept as base64 in encodedImage. Save checks both
 * names and passes them, with the image, to UserProfilePresenter; showResult then clears the
 * image, reloads the form and leaves edit mode.
 */
package com.lanbevia.driver.Activity.UserProfile;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.PaymentDetails.PaymentDetails;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.ShowHidePresenter;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.io.ByteArrayOutputStream;

/**
 * Shows the driver's saved profile. Edit unlocks the names and the photo; save sends them through
 * UserProfilePresenter. Email and mobile are shown only.
 */
public class UserProfile extends Permission implements ShowHidePresenter {

    // Views are bound by UserProfile_ViewBinding
    TextView headerText;
    TextView saveData;
    TextView editDetails;
    EditText fname;
    EditText lname;
    EditText emailId;
    EditText mobile;
    ImageView userImage;
    TextView payment;

    /**
     * 0 and 1 tell the two picker results apart in onActivityResult; 201 is the code matched in
     * onPermissionsGranted.
     */
    private static final int REQUEST_CAMERA = 0, SELECT_FILE = 1, REQUEST_PERMISSIONS = 201;
    private TransparentProgressDialog progressDialog;
    private UserProfilePresenter userProfilePresenter;
    /**
     * This flag gates the photo tap; the name fields and the save button are disabled along with
     * it.
     */
    private boolean editMode;
    /**
     * Base64 of a newly picked photo; null while none was picked, so no image is sent.
     */
    private String encodedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // bind must follow setContentView, and every view used below depends on it having filled
        // the fields.
        ButterKnife.bind(this);
        headerText.setText(getResources().getString(R.string.profile));
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        userProfilePresenter = new UserProfilePresenter(this, this);
        // showProfile runs before setEditMode(false), so the form opens filled in and locked.
        showProfile();
        setEditMode(false);

        editDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(true);
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) getPermission();
            }
        });
        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are trimmed only for this check, and the EditTexts themselves go to the
                // presenter. For example, a first name of three spaces is rejected with fnameReq
                // before the last name is looked at.
                if (Cm.trimStr(fname.getText().toString()).isEmpty()) {
                    showErrorOnNetwork(getResources().getString(R.string.fnameReq));
                } else if (Cm.trimStr(lname.getText().toString()).isEmpty()) {
                    showErrorOnNetwork(getResources().getString(R.string.lnameReq));
                } else {
                    // encodedImage is null unless a photo was picked since the last successful
                    // save.
                    userProfilePresenter.updateProfile(fname, lname, encodedImage);
                }
            }
        });
    }

    /**
     * Fills the form from the saved preferences.
     */
    private void showProfile() {
        // The first name is read under the key "fistName"; any code that saves it has to use this
        // exact key for the value to show here.
        fname.setText(Helper.loadSavedPreferenceString("fistName", this));
        lname.setText(Helper.loadSavedPreferenceString("lastName", this));
        emailId.setText(Helper.loadSavedPreferenceString("email", this));
        mobile.setText(Helper.loadSavedPreferenceString("contactNumber", this));
        Cm.setImageByPicasso(this, Helper.loadSavedPreferenceString("profileImage", this), userImage, -1, false);
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        fname.setEnabled(edit);
        lname.setEnabled(edit);
        saveData.setEnabled(edit);
        // Once edit mode is on, only showResult turns it off again.
        editDetails.setVisibility(edit ? View.GONE : View.VISIBLE);
    }

    void payment() {
        startActivity(new Intent(this, PaymentDetails.class));
    }

    void backClick() {
        finish();
    }

    private void getPermission() {
        // Below Android M, permissions are granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.app_name, REQUEST_PERMISSIONS);
        } else {
            selectImage();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Any other request code closes the screen.
        if (requestCode == REQUEST_PERMISSIONS) {
            selectImage();
        } else {
            finish();
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        new AlertDialog.Builder(this).setTitle("Add Photo!").setItems(items, (dialog, item) -> {
            // The indexes follow items: 0 is the camera, 1 is the gallery and 2 is cancel. If
            // Cm.checkPermission returns false, the choice is dropped and nothing opens.
            if (item == 2) {
                dialog.dismiss();
            } else if (Cm.checkPermission(this)) {
                if (item == 0) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no camera app, resolveActivity returns null and nothing is started.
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
        // A cancelled pick or an empty result keeps the previous photo and encodedImage.
        if (resultCode != RESULT_OK || data == null)
            return;
        Bitmap bitmap = null;
        try {
            // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra,
            // while the gallery image is loaded full size from its URI. A failure in either path
            // is logged and leaves bitmap null.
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
        // The full bitmap is compressed, not the cropped preview, and Base64.DEFAULT inserts line
        // breaks into the string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 25, bytes);
        encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        userImage.setImageBitmap(requestCode == REQUEST_CAMERA ? Cm.scaleCenterCrop(bitmap, 200, 200) : bitmap);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Called once the server has saved the profile; the presenter has stored the new values.
     */
    @Override
    public void showResult(String result) {
        // Clearing the image first means a later save without a new pick sends no image.
        encodedImage = null;
        showProfile();
        setEditMode(false);
    }

    @Override
    public void showErrorOnNetwork(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userProfilePresenter.destroy();
    }
}
