/*
 * Collects a driver's vehicle details (make, model, colour, registration number, chosen services
 * and four photos) and submits them through ColumbiaVehicleDetailPresenter. Edit mode is detected
 * when the saved "LoggedIn" preference equals "MainpageIn". In that mode the fields are prefilled
 * from a JSON extra, and the four photo flags start false, so unchanged photos are left out of the
 * request. Tapping a photo records its side in imageSelected, then runs getPermission,
 * selectImage, a camera or gallery intent, onActivityResult, getCroppedBitmap and
 * selectPhotoProfile, which stores the JPEG Base64 for that side and sets its flag. The presenter
 * reports back through getRegionServices, OnSuccess, showErrorOnNetwork and the progress methods.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleDetail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.IVehicleDetailView;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view; it hands itself to ColumbiaVehicleDetailPresenter both as
 * IVehicleDetailView and as the Context.
 */
public class ColumbiaVehicleDetail extends Permission implements IVehicleDetailView {

    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.selectedServices)
    TextView selectedServices;
    @BindView(R.id.selectService)
    LinearLayout selectService;
    @BindView(R.id.frontImage)
    ImageView frontImage;
    @BindView(R.id.backView)
    ImageView backView;
    @BindView(R.id.leftView)
    ImageView leftView;
    @BindView(R.id.rightView)
    ImageView rightView;
    @BindView(R.id.make)
    EditText make;
    @BindView(R.id.registrationNumber)
    EditText registrationNumber;
    @BindView(R.id.model)
    EditText model;
    @BindView(R.id.colour)
    EditText colour;
    @BindView(R.id.continueText)
    TextView continueText;
    /**
     * Static lists of chosen service ids and names. onCreate replaces both, so they hold the
     * selections of the most recently created instance. The ids are what continue sends, joined
     * with ", ".
     */
    public static ArrayList<String> serviceIdArraylist;
    public static ArrayList<String> selectedServicesStrings;

    private TransparentProgressDialog progressDialog;
    private String vehicleId;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult: 0 for
     * the camera, 1 for the gallery.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String userChoosenTask, filePath;
    private Uri cameraImagePath;
    private static final int REQUEST_PERMISSIONS = 201;
    /**
     * The last encoded photo. Each photo tap clears it, and getCroppedBitmap overwrites it before
     * selectPhotoProfile copies it into one of the four side fields.
     */
    private String myBase64Image = "";
    private String frontImagebase64 = "", backImageBase64 = "", rightImagebase64 = "", leftImageBase64 = "";
    /**
     * When false, the four photo taps only record the side and never open the picker.
     */
    boolean checkImgUpload = true;
    private ColumbiaVehicleDetail context;
    /**
     * Holds "front", "back", "left" or "right", set by the tap that started picking.
     * selectPhotoProfile reads it to choose which view and Base64 field receive the result. Any
     * other value, including the initial empty string, stores nothing.
     */
    private String imageSelected = "";
    /**
     * True means that side's Base64 must be present and is sent. They start true for a new
     * vehicle. Edit mode sets them false so the server images stand, and picking a new photo sets
     * that side back to true.
     */
    boolean isuploadfrontImage = true, isuploadbackImage = true, isuploadleftImage = true, isuploadrightImage = true;

    ColumbiaVehicleDetailPresenter vehicleDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_columbia_vehicle_detail);
        // Must run after setContentView and before any bound view is used, or the fields are still
        // null.
        ButterKnife.bind(this);
        headerText.setText(getResources().getString(R.string.vehicleDetail));
        context = this;
        // Fresh lists on every create, so selections from an earlier screen don't carry over.
        serviceIdArraylist = new ArrayList<>();
        selectedServicesStrings = new ArrayList<>();
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");

        vehicleDetailPresenter = new ColumbiaVehicleDetailPresenter(this, this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // In edit mode the "sendvehicleDetailsObject" extra is parsed with Gson into a JSONObject
        // and copied into the form.
        if (Helper.loadSavedPreferenceString("LoggedIn", context).equalsIgnoreCase("MainpageIn")) {
            String passArrData = getIntent().getStringExtra("sendvehicleDetailsObject");
            Gson gson = new Gson();
            JSONObject jsonObject = gson.fromJson(passArrData, JSONObject.class);

            make.setText(jsonObject.optString("make"));
            model.setText(jsonObject.optString("model"));
            colour.setText(jsonObject.optString("color"));
            registrationNumber.setText(jsonObject.optString("registrationNumber"));
            vehicleId = jsonObject.optString("vehicleId");
            // The stored ids and names are split on " , " (space, comma, space). For example, "3 ,
            // 7" gives ["3","7"]. A string without that separator gives one element, and an empty
            // string gives [""], a list of size one.
            List<String> serviceId = new ArrayList<>(Arrays.asList(jsonObject.optString("serviceIds").split(" , ")));
            serviceIdArraylist = new ArrayList<>(serviceId);
            List<String> serviceNames = new ArrayList<>(Arrays.asList(jsonObject.optString("services").split(" , ")));

            selectedServicesStrings = new ArrayList<>(serviceNames);
            // Existing photos load from their URLs through Cm.setImageByPicasso. No Base64 is
            // required or sent for them until the user replaces one.
            isuploadfrontImage = isuploadbackImage = isuploadleftImage = isuploadrightImage = false;
            // Joined with ", " for display; the names "A , B" show as "A, B".
            String serviceNamesJoinedString = TextUtils.join(", ", serviceNames);

            selectedServices.setText(serviceNamesJoinedString);

            Cm.setImageByPicasso(context, jsonObject.optString("frontImage"), frontImage, -1, false);
            Cm.setImageByPicasso(context, jsonObject.optString("backImage"), backView, -1, false);
            Cm.setImageByPicasso(context, jsonObject.optString("leftImage"), leftView, -1, false);
            Cm.setImageByPicasso(context, jsonObject.optString("rightImage"), rightView, -1, false);
        }

        selectService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service list comes back asynchronously in getRegionServices, which opens the
                // picker dialog.
                vehicleDetailPresenter.getDriverRegionServices();
            }
        });

        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side is recorded before the permission request because it is read only after
                // the picker returns, in selectPhotoProfile.
                myBase64Image = "";
                imageSelected = "front";
                if (checkImgUpload) {
                    getPermission();
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBase64Image = "";
                imageSelected = "back";
                if (checkImgUpload) {
                    getPermission();
                }
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBase64Image = "";
                imageSelected = "left";
                if (checkImgUpload) {
                    getPermission();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBase64Image = "";
                imageSelected = "right";
                if (checkImgUpload) {
                    getPermission();
                }
            }
        });

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check() shows a toast for the first failing field and returns false, so nothing
                // is sent.
                if (check()) {
                    JSONObject sendObject = new JSONObject();
                    try {

                        sendObject.put("make", make.getText().toString());
                        sendObject.put("model", model.getText().toString());
                        // Ids are joined with ", "; ["3","7"] is sent as "3, 7".
                        sendObject.put("serviceIds", TextUtils.join(", ", serviceIdArraylist));
                        sendObject.put("registrationNumber", registrationNumber.getText().toString());
                        sendObject.put("color", colour.getText().toString());
                        // Each photo is sent as a JPEG data URI, matching the JPEG encoding in
                        // getCroppedBitmap, and only when that side's flag is true.
                        if (isuploadbackImage)
                            sendObject.put("backImage", "data:image/jpeg;base64," + backImageBase64);
                        if (isuploadfrontImage)
                            sendObject.put("frontImage", "data:image/jpeg;base64," + frontImagebase64);
                        if (isuploadleftImage)
                            sendObject.put("leftImage", "data:image/jpeg;base64," + leftImageBase64);
                        if (isuploadrightImage)
                            sendObject.put("rightImage", "data:image/jpeg;base64," + rightImagebase64);
                        // vehicleId is set only in edit mode, so only then is it included.
                        if (Helper.loadSavedPreferenceString("LoggedIn", context).equalsIgnoreCase("MainpageIn")) {
                            sendObject.put("vehicleId", vehicleId);
                        }
                        // A separate presenter is built here. Its sendVehicleDetail sets its own
                        // serviceType to "Vehicle", so the reply is routed to OnSuccess.
                        ColumbiaVehicleDetailPresenter vehicleDetailPresenter = new ColumbiaVehicleDetailPresenter(ColumbiaVehicleDetail.this, ColumbiaVehicleDetail.this);
                        vehicleDetailPresenter.sendVehicleDetail(sendObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Checks the fields in a fixed order and stops at the first problem: registration, make,
     * model, at least one service id, colour, then the front, back, left and right photos. A photo
     * counts as missing only if its Base64 is empty and its flag is true, so untouched photos in
     * edit mode pass.
     */
    private boolean check() {
        if (registrationNumber.getText().toString().isEmpty()) {
            Toast.makeText((this), getResources().getString(R.string.pleaseEnter ) + getResources().getString(R.string.registerationNumber), Toast.LENGTH_SHORT).show();
            return false;
        } else if (make.getText().toString().isEmpty()) {
            Toast.makeText((this), getResources().getString(R.string.pleaseEnter) + getResources().getString(R.string.make), Toast.LENGTH_SHORT).show();
            return false;
        } else if (model.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.pleaseEnter) + getResources().getString(R.string.model), Toast.LENGTH_SHORT).show();
            return false;
        } else if (serviceIdArraylist.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.select) + getResources().getString(R.string.services), Toast.LENGTH_SHORT).show();
            return false;
        } else if (colour.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.pleaseEnter) + getResources().getString(R.string.colour), Toast.LENGTH_SHORT).show();
            return false;
        } else if (frontImagebase64.isEmpty() && isuploadfrontImage) {
            Toast.makeText(this, getResources().getString(R.string.select) + getResources().getString(R.string.frontImage), Toast.LENGTH_SHORT).show();
            return false;
        } else if (backImageBase64.isEmpty() && isuploadbackImage) {
            Toast.makeText(this, getResources().getString(R.string.select) + getResources().getString(R.string.backView), Toast.LENGTH_SHORT).show();
            return false;
        } else if (leftImageBase64.isEmpty() && isuploadleftImage) {
            Toast.makeText(this, getResources().getString(R.string.select) + getResources().getString(R.string.leftView), Toast.LENGTH_SHORT).show();
            return false;
        } else if (rightImagebase64.isEmpty() && isuploadrightImage) {
            Toast.makeText(this, getResources().getString(R.string.select) + getResources().getString(R.string.rightView), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored, leaving the side's
        // current photo and Base64 as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA) {
                // The camera intent is started without an output URI, so the result carries only a
                // small thumbnail under the "data" extra.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                // The whole thumbnail is encoded for upload, while the bitmap returned by
                // Cm.scaleCenterCrop(thumbnail, 200, 200) is the one displayed.
                getCroppedBitmap(thumbnail, Cm.scaleCenterCrop(thumbnail, 200, 200));
            }
        }
    }

    /**
     * Writes the thumbnail as a lossless PNG, named by the current millisecond time, to external
     * storage. It then passes the thumbnail to getCroppedBitmap for both encoding and display.
     * Write failures are only logged, and the photo is still used.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        getCroppedBitmap(thumbnail, thumbnail);
    }

    /**
     * A null intent or a failed load returns early, so the side's photo and Base64 stay unchanged.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            return;
        }
        // The full-size gallery bitmap is used both for encoding and for display.
        getCroppedBitmap(bm, bm);
    }

    /**
     * Draws the first bitmap into a new ARGB_8888 canvas masked to a circle. A filled circle is
     * painted first, then SRC_IN keeps source pixels only where the circle is. The Base64,
     * however, is encoded from the unmasked input. It is passed, along with the second bitmap, to
     * selectPhotoProfile.
     */
    public Bitmap getCroppedBitmap(Bitmap myscaleBitmap, Bitmap scaleBitmap) {
        Bitmap output = Bitmap.createBitmap(myscaleBitmap.getWidth(), myscaleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, myscaleBitmap.getWidth(), myscaleBitmap.getHeight());
        paint.setAntiAlias(true);
        // Starts fully transparent, so pixels outside the circle stay clear after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // The radius is width/2 with integer division. A 200x300 bitmap gets a circle centred at
        // (100,150) with radius 100, so a non-square image keeps only a central disk.
        canvas.drawCircle(myscaleBitmap.getWidth() / 2, myscaleBitmap.getHeight() / 2, myscaleBitmap.getWidth() / 2, paint);
        canvas.drawRect(myscaleBitmap.getWidth() / 2, myscaleBitmap.getHeight() / 2, myscaleBitmap.getWidth() / 2, myscaleBitmap.getHeight() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(myscaleBitmap, rect, rect, paint);
        // JPEG at quality 25 taken from the original bitmap. Base64.DEFAULT inserts line breaks
        // into the text.
        myBase64Image = encodeToBase64(myscaleBitmap, Bitmap.CompressFormat.JPEG, 25);
        System.out.println("Base: " + myBase64Image);
        selectPhotoProfile(scaleBitmap, myBase64Image);

        return output;
    }

    /**
     * Repeats the circle mask, but the view is given the unmasked scaleBitmap. The Base64 goes
     * into the field for the side named by imageSelected, and that side's flag becomes true, so
     * check will require it and continue will send it.
     */
    public void selectPhotoProfile(Bitmap scaleBitmap, String base64) {
        Bitmap output = Bitmap.createBitmap(scaleBitmap.getWidth(), scaleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(scaleBitmap.getWidth() / 2, scaleBitmap.getHeight() / 2, scaleBitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaleBitmap, rect, rect, paint);
        myBase64Image = base64;
        System.out.println("myccc: " + myBase64Image);
        if (imageSelected.equals("front")) {
            frontImage.setImageBitmap(scaleBitmap);
            frontImagebase64 = myBase64Image;
            isuploadfrontImage = true;
        } else if (imageSelected.equals("back")) {
            backView.setImageBitmap(scaleBitmap);
            backImageBase64 = myBase64Image;
            isuploadbackImage = true;
        } else if (imageSelected.equals("left")) {
            leftView.setImageBitmap(scaleBitmap);
            leftImageBase64 = myBase64Image;
            isuploadleftImage = true;
        } else if (imageSelected.equals("right")) {
            rightView.setImageBitmap(scaleBitmap);
            rightImagebase64 = myBase64Image;
            isuploadrightImage = true;
        }
    }

    /**
     * Compresses the bitmap in memory and returns the bytes as Base64 text. Quality runs from 0 to
     * 100, and PNG ignores it.
     */
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * On API 23 and later, it asks at run time for storage read and write and for the camera, and
     * selectImage runs later from onPermissionsGranted. Older versions grant these at install, so
     * the picker opens at once.
     */
    public void getPermission() {
        System.out.println("getPermissionCalled");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            super.requestAppPermissions(PERMISSIONS, R.string.app_name, REQUEST_PERMISSIONS);

        } else {
            selectImage();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only REQUEST_PERMISSIONS opens the picker; any other request code closes the activity.
        if (requestCode == REQUEST_PERMISSIONS) {
            selectImage();
        } else {
            this.finish();
        }
    }

    public void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission is checked again for each choice. When it is false, the choice is
                // still stored in userChoosenTask, but no intent starts.
                boolean result = Cm.checkPermission(ColumbiaVehicleDetail.this);
                // Choices are matched by their label text, so changing an entry in items also
                // means changing these comparisons.
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Wrapped in a chooser titled "Select File"; the result comes back tagged with
        // SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Starts only if some app can handle image capture; otherwise the choice does nothing.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }



    @Override
    public void OnSuccess(JSONObject jsonObject) {
        // Empties the static id list before the screen closes.
        serviceIdArraylist.clear();
        finish();
    }

    @Override
    public void showProgress() {
        // The presenter calls this before each request and hideProgress after every reply.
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
    public void showResult(String s) {

    }
    @Override
    public void getRegionServices(JSONObject jsonObject) {
        System.out.println("Services "+ jsonObject);
        try {
            // Expects the "services" array inside the first "data" object. A missing key throws
            // and is only logged, so no dialog opens.
            JSONArray jasonArray =jsonObject.getJSONArray("services");
            DisplayDialog(jasonArray);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Lists the services in a RecyclerView through ColumbiaVehicleServiceAdapter, in a dialog that
     * touches outside it don't close. Tapping modeText shows the chosen names, joined with ", ",
     * in selectedServices and closes the dialog.
     */
    public void DisplayDialog(final JSONArray services) {
        // The boxes open unticked, so both lists start empty too and match what gets ticked.
        serviceIdArraylist.clear();
        selectedServicesStrings.clear();
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        // Pass null as the parent view because its going in the dialog layout
        View view = getLayoutInflater().inflate(R.layout.dialog_selectservice, null);
        alertDialog.setCanceledOnTouchOutside(false);
        //inflating and assigning id to vairiables
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        TextView modeText = view.findViewById(R.id.modeText);
        RecyclerView serviceRecycler = view.findViewById(R.id.serviceRecycler);
        serviceRecycler.setLayoutManager(layoutManager);
        ColumbiaVehicleServiceAdapter columbiaVehicleServiceAdapter = new ColumbiaVehicleServiceAdapter(this, services, serviceRecycler);
        serviceRecycler.setAdapter(columbiaVehicleServiceAdapter);
        // The inflated layout replaces the dialog's content once the dialog has been shown.
        alertDialog.show();
        alertDialog.setContentView(view);
        modeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("ArrayList of Id"+serviceIdArraylist+selectedServicesStrings);
                String serviceNamesJoinedString = TextUtils.join(", ", selectedServicesStrings);
                selectedServices.setText(serviceNamesJoinedString);
                // The names are cleared after display, while serviceIdArraylist stays filled for
                // check and continue.
                selectedServicesStrings.clear();
                alertDialog.dismiss();
            }
        });
    }


}
