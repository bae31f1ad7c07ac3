/*
 * Collects a new driver's name, email, dialing code, phone, password, optional referral code and a
 * profile photo, checks them and builds the registration JSON for EnterDriverDetailPresenter. The
 * photo path goes from a tap on frontImage to getPermission, then onPermissionsGranted and the
 * selectImage dialog, then the camera or gallery intent. onActivityResult hands the picture to
 * getCroppedBitmap, which JPEG-encodes it to Base64 and calls selectPhotoProfile. That call stores
 * the string in myBase64Image and shows the picture. On a successful reply, OnSuccess copies the
 * returned profile into preferences and replaces this screen with Verification.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.EnterDetails;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.Verification.Verification;
import com.lanbevia.driver.Activity.chooseCountryCode.ChooseCountryCode;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.CheckData;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterDriverDetails extends Permission implements View.OnClickListener, IEnterDriverDetailView {

    TextView headerText;
    ImageView back;
    EditText firstname;
    EditText lastName;
    EditText email;
    EditText country;
    EditText phone;
    EditText password_et;
    EditText confirmPass;
    EditText referralCode;
    LinearLayout countryLl;
    TextView privacyPolicyTv;
    TextView termsTv;
    ImageView frontImage;

    TextView continueText;
    private String filePath;
    private Context ctx;

    /**
     * Request code passed to requestAppPermissions; onPermissionsGranted compares against it to
     * decide whether to open the photo dialog or finish.
     */
    private static final int REQUEST_PERMISSIONS = 201;

    private String userChoosenTask;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private Uri cameraImagePath;
    /**
     * Holds the Base64 JPEG of the chosen photo; it stays empty until a picture is processed, and
     * validateFields treats it as mandatory.
     */
    private String myBase64Image = "";
    boolean isuploadfrontImage = true;
    private TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_driver_details);
        // Binding must happen right after setContentView and before any view field is touched, or
        // every field below is still null.
        ButterKnife.bind(this);
        ctx = this;


        country.setText(Cm.getCountryZipCode(this));
        headerText.setText(getResources().getString(R.string.createAccount));
        countryLl.setOnClickListener(this);
        country.setOnClickListener(this);
        continueText.setOnClickListener(this);
        termsTv.setOnClickListener(this);
        privacyPolicyTv.setOnClickListener(this);


        // Do not allow the phone number to start with a zero
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a one-character text equal to "0" is cleared. Typing "0" first empties the
                // box, but pasting "05" (length 2) is kept. Setting "" re-enters this method with
                // length 0, so there is no loop.
                if (s.length() == 1) {
                    if (s.toString().equals("0")) {
                        phone.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");

        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means that if the user backs out of the picker, the photo check
                // in validateFields fails instead of reusing an older image.
                myBase64Image = "";

                getPermission();
            }
        });


    }

    private void cameraIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // When no app can handle the capture intent, nothing is launched and the tap has no
        // visible effect.
        if (intent.resolveActivity(getPackageManager()) != null) {

            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    private void onCaptureImageResult(Intent data) {
        Bundle extras = data.getExtras();
        // The "data" extra of ACTION_IMAGE_CAPTURE is the small thumbnail bitmap, not a full-size
        // file.
        Bitmap imageBitmap = (Bitmap) extras.get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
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
         getCroppedBitmap(imageBitmap, imageBitmap);
     }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        // A null intent or a failed decode leaves bm null, so no image is processed and
        // myBase64Image stays empty.
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // The same bitmap is passed as both arguments, so the encoded and displayed images are
        // identical for gallery picks.
        if (bm != null) getCroppedBitmap(bm, bm);
     }

    public Bitmap getCroppedBitmap(Bitmap temp, Bitmap sourceBitmap) {


        // The mask is drawn on a transparent ARGB_8888 canvas the size of temp; the circle's
        // radius is half the width, so a 200x300 image gets a circle centred at (100,150) with
        // radius 100.
        Bitmap croppedImage = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(croppedImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, temp.getWidth(), temp.getHeight());


        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);


        canvas.drawCircle(temp.getWidth() / 2, temp.getHeight() / 2,
                temp.getWidth() / 2, paint);

        canvas.drawRect(temp.getWidth() / 2, temp.getHeight() / 2,
                temp.getWidth() / 2, temp.getHeight() / 2, paint);


        // SRC_IN keeps the bitmap's pixels only where the circle was painted, leaving the rest
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(temp, rect, rect, paint);


        // The Base64 string is built from temp itself, not from croppedImage, so the uploaded JPEG
        // is the full rectangle at quality 25.
        myBase64Image = encodeToBase64(temp, Bitmap.CompressFormat.JPEG, 25);
        System.out.println("Base: " + myBase64Image);


        // Passing sourceBitmap lets callers show a different bitmap than the one encoded, as the
        // camera path does with its 200x200 version.
        selectPhotoProfile(sourceBitmap, myBase64Image);
        return croppedImage;
    }

    public void selectPhotoProfile(Bitmap temp, String base64) {

        Bitmap circularBitmap = null;

        circularBitmap = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(circularBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, temp.getWidth(), temp.getHeight());


        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);


        canvas.drawCircle(temp.getWidth() / 2, temp.getHeight() / 2,
                temp.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(temp, rect, rect, paint);


        // This assignment is what validateFields later reads when Continue is tapped.
        myBase64Image = base64;
        System.out.println("myccc: " + myBase64Image);

        isuploadfrontImage = true;
        // The view receives temp as given; the circular copy built above is not what is displayed.
        frontImage.setImageBitmap(temp);
    }


    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        // Base64.DEFAULT wraps output with line breaks; the string is later prefixed with a JPEG
        // data-URI header in validateFields.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    public void getPermission() {
        System.out.println("getPermissionCalled");
        // From API 23 permissions are requested at runtime and the flow resumes in
        // onPermissionsGranted; older versions go straight to the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.app_name, REQUEST_PERMISSIONS);
        } else {
            selectImage();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Any other request code reaching this callback closes the screen.
        if (requestCode == REQUEST_PERMISSIONS) {
            selectImage();
        } else {
            finish();
        }
    }

    public void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is recorded in userChoosenTask even when this check fails, but the
                // camera or gallery is only launched when it passes.
                boolean result = Cm.checkPermission(EnterDriverDetails.this);

                // Items are matched by their label text, so changing a label in the array also
                // requires changing these comparisons.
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
        // The chooser result comes back to onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the country code picker
        if (requestCode == 787) {
            if (data != null) {
                try {
                    String message = data.getStringExtra("MESSAGE");
                    country.setText(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Photo results are only handled on RESULT_OK, so a cancelled camera or gallery leaves
        // myBase64Image empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA) {

                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");


                // The thumbnail is encoded as is, while this 200x200 version from
                // Cm.scaleCenterCrop is the one displayed.
                Bitmap bitmap =  Cm.scaleCenterCrop(imageBitmap, 200, 200);
                getCroppedBitmap(imageBitmap, bitmap);


            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == countryLl || v == country) {
            // The picker is opened only when Constant.countryArray has been loaded; otherwise the
            // tap does nothing.
            if (Constant.countryArray != null) {
                startActivityForResult(new Intent(this, ChooseCountryCode.class), 787);
            }
        }

        if (v == continueText) {
            // Raw field texts are passed; trimming happens inside validateFields.
            validateFields(firstname.getText().toString(), lastName.getText().toString(), email.getText().toString(), country.getText().toString(), phone.getText().toString(), password_et.getText().toString(), confirmPass.getText().toString(), referralCode.getText().toString(),myBase64Image);
        }
        if (v == privacyPolicyTv) {
            Uri uri = Uri.parse("https://www.driverapp.example/privacy-policy");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (v == termsTv) {
            Uri uri = Uri.parse("https://www.driverapp.example/terms");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public void validateFields(String fName, String lName, String email, String dialingCode, String mobile, String pass, String cPass, String reference,String ProfileImage) {
        fName = Cm.trimStr(fName);
        lName = Cm.trimStr(lName);
        email = Cm.trimStr(email);
        dialingCode = Cm.trimStr(dialingCode);
        mobile = Cm.trimStr(mobile);
        pass = Cm.trimStr(pass);
        cPass = Cm.trimStr(cPass);
        reference = Cm.trimStr(reference);
        ProfileImage = Cm.trimStr(ProfileImage);

        // Mandatory values mapped to the message shown when they are missing
        LinkedHashMap<String, String> hashMapForMandatory = new LinkedHashMap<>();
        hashMapForMandatory.put(cPass, Cm.getStrFrmRes(ctx, R.string.confirmPassReq));
        hashMapForMandatory.put(pass, Cm.getStrFrmRes(ctx, R.string.passReq));
        hashMapForMandatory.put(mobile, Cm.getStrFrmRes(ctx, R.string.phonehint));
        hashMapForMandatory.put(dialingCode, Cm.getStrFrmRes(ctx, R.string.dialingCodeReq));
        hashMapForMandatory.put(lName, Cm.getStrFrmRes(ctx, R.string.lnameReq));
        hashMapForMandatory.put(fName, Cm.getStrFrmRes(ctx, R.string.fnameReq));
        hashMapForMandatory.put(ProfileImage, getResources().getString(R.string.upload));

        String key = new CheckData(hashMapForMandatory, this.ctx).checkIfValueFilled();

        // A non-null key from CheckData marks a failed mandatory field, and its mapped message is
        // shown as a toast.
        if (key != null)
            showErrorOnNetwork(hashMapForMandatory.get(key));
        else {
            boolean status = true;
            // Email is optional and is only checked for format when something was entered.
            if (!Cm.enterEmptyIfNull(email).equalsIgnoreCase("")) {
                if (!Cm.isValidEmail(email)) {
                    status = false;
                    showErrorOnNetwork(Cm.getStrFrmRes(ctx, R.string.emailInvalid));
                }
            }
            if (status) {
                // Equality is checked before length, so a mismatch is reported even when both are
                // too short; "12345" fails the length rule and "123456" passes.
                if (!pass.equals(cPass))
                    showErrorOnNetwork(Cm.getStrFrmRes(ctx, R.string.passNotMatch));
                else if (pass.length() < 6) {
                    showErrorOnNetwork(Cm.getStrFrmRes(ctx, R.string.passwordCheck));
                } else {


                    // When the phone check fails, this method shows no message and sends nothing.
                    if (Cm.isPhoneValid(ctx, mobile, true)) {

                        JSONObject jsonObject = new JSONObject();
                        try {

                            jsonObject.put("appId", 1);
                             // regionId is read from the "regionId" preference key, the same key
                             // OnSuccess later overwrites with the server value.
                             int regionId= Helper.loadSavedPreferenceInteger("regionId",ctx);

                            jsonObject.put("regionId", regionId);
                            jsonObject.put("firstName", fName);
                            jsonObject.put("lastName", lName);
                            jsonObject.put("email", email);
                            jsonObject.put("password", pass);
                            jsonObject.put("cPassword", cPass);
                            jsonObject.put("mobile", mobile);
                            jsonObject.put("acceptedAgreement", true);
                            jsonObject.put("language", Cm.getLanguageCode(ctx));
                            // The Base64 string is sent as a JPEG data URI.
                            jsonObject.put("profilePic", "data:image/jpeg;base64,"+ProfileImage);

                            // The referral code key is added only when the user entered one.
                            if (!Cm.getEmptyStringIfNullString(reference).equalsIgnoreCase("")) {
                                jsonObject.put("referralCode", reference);
                            }
                            JSONObject deviceinfo = new JSONObject();
                            deviceinfo.put("deviceDatetime", Cm.deviceDateTime().trim());
                            deviceinfo.put("deviceId", Cm.getDeviceId(ctx).trim());
                            deviceinfo.put("deviceModal", Cm.deviceModel().trim());
                            deviceinfo.put("os", Cm.getDeviceOS());
                            deviceinfo.put("version", Cm.version().trim());
                            // Location is sent as the fixed strings "0.0".
                            deviceinfo.put("latitude", "0.0");
                            deviceinfo.put("longitude", "0.0");
                            deviceinfo.put("ipAddress", Cm.getIPAddress().trim());

                            jsonObject.put("deviceInfo", deviceinfo);

                            // A new presenter is created for each submission, and it reports back
                            // to this activity through the view interface.
                            IEnterDriverDetailPresenter iEnterDriverDetailPresenter = new EnterDriverDetailPresenter(this, ctx);
                            iEnterDriverDetailPresenter.SignUp(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }
            }
        }
    }



    @Override
    public void OnSuccess(JSONObject jsonObject) {
        System.out.println("Response final");
        // optInt and optString return 0 or "" for missing keys, so absent fields are saved as
        // those defaults.
        int driverId = jsonObject.optInt("driverId");
        Integer userId = jsonObject.optInt("userId");
        Integer typeId = jsonObject.optInt("typeId");
        String firstName = jsonObject.optString("firstName");
        String lastName = jsonObject.optString("lastName");
        String profileUrl = jsonObject.optString("profileUrl");
        String email = jsonObject.optString("email");
        Integer regionId = jsonObject.optInt("regionId");
        String dialCode = jsonObject.optString("dialingCode");
        String mobile = jsonObject.optString("mobile");
        String referralCode = jsonObject.optString("referralCode");
        String token = jsonObject.optString("token");
        String acceptTripRadius = jsonObject.optString("acceptTripRadius");
        String distanceUnit = jsonObject.optString("distanceUnit");
        String radiusInterval = jsonObject.optString("radiusInterval");
        Integer documentUploadMethod = jsonObject.optInt("documentUploadMethod");
        Helper.savePreferenceInteger("regionId", regionId,ctx);
        String getInViteUrlDriver = jsonObject.optString("invitationUrlDriver");
        String getInViteUrlPass = jsonObject.optString("invitationUrlPassenger");

        Helper.savePreferenceInteger("driverId",driverId,ctx);
        Helper.savePreferenceString("fistName",firstName,ctx);
        Helper.savePreferenceString("lastName",lastName,ctx);
        Helper.savePreferenceString("profileImage",profileUrl,ctx);
        Helper.savePreferenceString("email",email,ctx);
        Helper.savePreferenceString("contactNumber",mobile,ctx);
        Helper.savePreferenceInteger("userId",userId,ctx);
        Helper.savePreferenceString("tokenId",token,ctx);
        Helper.savePreferenceString("referralCode",referralCode,ctx);
        Helper.savePreferenceString("tokenId",token,ctx);
        Helper.savePreferenceString("radiusInterval",radiusInterval,ctx);
        Helper.savePreferenceString("acceptTripRadius",acceptTripRadius,ctx);
        Helper.savePreferenceString("distanceUnit",distanceUnit,ctx);
        Helper.savePreferenceInteger("SignUp",10002,ctx);
        Helper.savePreferenceString("invitationUrlDriver",getInViteUrlDriver,ctx);
        Helper.savePreferenceString("invitationUrlPassenger",getInViteUrlPass,ctx);
        Helper.savePreferenceInteger("documentUploadMethod",documentUploadMethod,ctx);


        Intent intent = new Intent(this, Verification.class);
        // The number passed on is the phone box text as typed, not the mobile value returned by
        // the server.
        intent.putExtra("mobileNum", phone.getText().toString());
        startActivity(intent);
        // Finishing removes the form from the back stack, so Back from Verification does not
        // return to it.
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
    public void showErrorOnNetwork(String msg) {
        // Used for validation messages as well as network errors; both appear as short toasts.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
