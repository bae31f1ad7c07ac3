package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.ShowHidePresenter;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the document screens share: header, main-app edit mode, date and time pickers, pictures by
 * camera or gallery, the save button and the reply handling. A screen adds its fields, checks and
 * request body.
 */
public abstract class DocumentScreen extends Permission implements ShowHidePresenter {

    private static final int REQUEST_CAMERA = 0, SELECT_FILE = 1, REQUEST_PERMISSIONS = 201;
    private TransparentProgressDialog progressDialog;
    private boolean editMode;
    private String idKey, recordId;
    private final List<Photo> photos = new ArrayList<>();
    /**
     * The picture slot the pending camera or gallery result belongs to.
     */
    private Photo selected;

    private static class Photo {
        final ImageView view;
        final String key;
        final int name;
        String base64 = "";

        Photo(ImageView view, String key, int name) {
            this.view = view;
            this.key = key;
            this.name = name;
        }
    }

    /**
     * Sets the title, the back arrow and the progress dialog, and reads whether this is main-app
     * mode.
     */
    protected void start(TextView headerText, ImageView back, int title) {
        headerText.setText(getResources().getString(title));
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        back.setOnClickListener(v -> finish());
        editMode = Helper.loadSavedPreferenceString("LoggedIn", this).equalsIgnoreCase("MainpageIn");
    }

    /**
     * Adds a picture slot, sent under key; name is the toast's field when it is missing.
     */
    protected void photo(ImageView view, String key, int name) {
        Photo photo = new Photo(view, key, name);
        photos.add(photo);
        view.setOnClickListener(v -> {
            selected = photo;
            getPermission();
        });
    }

    /**
     * In main-app mode: the stored details from the extra, whose idKey is kept to send back and
     * whose pictures are shown in the slots added before; otherwise null.
     */
    protected JSONObject stored(String extra, String idKey) {
        this.idKey = idKey;
        if (!editMode)
            return null;
        JSONObject jsonObject = new Gson().fromJson(getIntent().getStringExtra(extra), JSONObject.class);
        recordId = jsonObject.optString(idKey);
        for (Photo photo : photos)
            Cm.setImageByPicasso(this, jsonObject.optString(photo.key), photo.view, -1, false);
        return jsonObject;
    }

    protected void datePicker(TextView field) {
        field.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(this, (view, year, month, day) -> field.setText(
                    String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day)),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    protected void timePicker(TextView field) {
        field.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            new TimePickerDialog(this, (view, hour, minute) -> field.setText(
                    String.format(Locale.ENGLISH, "%02d:%02d", hour, minute)),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        });
    }

    /**
     * On a tap: the screen's checks, then the pictures' (in edit mode the stored ones count as
     * given); then the body of the screen's fields, the pictures picked on this visit and, in edit
     * mode, the record id goes to send.
     */
    protected void saveOn(View button) {
        button.setOnClickListener(v -> {
            if (check() && photosGiven()) {
                JSONObject sendObject = new JSONObject();
                try {
                    putFields(sendObject);
                    for (Photo photo : photos)
                        if (!photo.base64.isEmpty())
                            sendObject.put(photo.key, "data:image/jpeg;base64," + photo.base64);
                    if (editMode)
                        sendObject.put(idKey, recordId);
                    send(sendObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refuses the first missing field, top to bottom, with a toast.
     */
    protected boolean check() {
        return true;
    }

    /**
     * The screen's own request fields, put before the pictures.
     */
    protected void putFields(JSONObject sendObject) throws JSONException {
    }

    /**
     * Hands the complete body to the screen's presenter.
     */
    protected abstract void send(JSONObject sendObject);

    private boolean photosGiven() {
        for (Photo photo : photos)
            if (photo.base64.isEmpty() && !editMode)
                return missing(R.string.select, photo.name);
        return true;
    }

    protected boolean missing(int prefix, int field) {
        Toast.makeText(this, getResources().getString(prefix) + getResources().getString(field), Toast.LENGTH_SHORT).show();
        return false;
    }

    private void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
     * centre-cropped to 200x200. A screen with one picture takes any result; with several, the
     * result goes to the slot last tapped.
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
        Photo photo = photos.size() == 1 ? photos.get(0) : selected;
        if (photo != null) {
            photo.view.setImageBitmap(shown);
            photo.base64 = base64;
        }
    }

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
