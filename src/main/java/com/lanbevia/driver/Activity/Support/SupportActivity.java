/*
 * Screen offering a support email and a support phone number, both fetched for the device's last
 * known location. onCreate asks SupportActivityPresenter for the details, and showSupportResult
 * stores the returned email and phone for the two click handlers. The email row opens a chooser
 * for a plain-text send intent addressed to that email. On Android M and above the phone row first
 * requests storage and call permissions through the Permission base class, whose grant callback
 * places the call. Until the details arrive, both fields are empty strings.
 */
package com.lanbevia.driver.Activity.Support;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Permission;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONObject;

public class SupportActivity extends Permission implements ISupportActivity {

    /**
     * Filled only by showSupportResult; a click before then uses an empty address or number.
     */
    private String phone="",email="";

    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.supportEmail)
    RelativeLayout supportEmail;
    @BindView(R.id.supportPhone)
    RelativeLayout supportPhone;
    /**
     * Request code that onPermissionsGranted checks before placing the call.
     */
    private final static int REQUEST_PERMISSIONS = 201;

    TransparentProgressDialog progressDialog;

    private SupportActivityPresenter supportActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_email);
        ButterKnife.bind(this);
        headerText.setText(getResources().getString(R.string.support));
        supportActivityPresenter = new SupportActivityPresenter(this,this);
        // Created before the lookup because showSupportList calls showProgress at once, and that
        // needs the dialog to exist.
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        // Without a location fix nothing is looked up and the driver is told so.
        if (Cm.mLastLocation != null)
            supportActivityPresenter.showSupportList(String.valueOf(Cm.mLastLocation.getLatitude()), String.valueOf(Cm.mLastLocation.getLongitude()));
        else
            showErrorOnNetwork(getString(R.string.no_location_detected));
        supportEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Send email", "");

                // Holds the address from the last successful details reply.
                String[] TO = {email};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // setType after setData clears the data URI, so the intent becomes a typed send
                // whose address is carried only in EXTRA_EMAIL.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("Finished sending email.", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SupportActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        supportPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M permissions are granted at install time, so the call starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[]  permissions;
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

                    // A grant comes back through onPermissionsGranted with REQUEST_PERMISSIONS,
                    // which then places the call.
                    requestAppPermissions(permissions,
                            R.string.app_name, REQUEST_PERMISSIONS);
                } else {
                    callSupport();
                }
            }
        });

    }

    @OnClick(R.id.back)
    void backClick() {
        Cm.common_back_functionality_and_finish(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Any other request code closes the screen.
        if (requestCode == REQUEST_PERMISSIONS) {
            callSupport();
        } else finish();
    }

    public void callSupport()
    {
        // ACTION_CALL starts dialing right away; for example, phone 12345 gives the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_CALL);

        intent.setData(Uri.parse("tel:" + phone));

        // If CALL_PHONE is still not granted, the method returns without dialing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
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
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter calls this when the data array is empty, and that case ends here with no
     * visible effect.
     */
    @Override
    public void showResult(String message) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showSupportResult(JSONObject jsonObject) {
        System.out.println("Support Details is"+jsonObject);
        // Missing keys give empty strings; if the presenter passes null because details was
        // absent, this line throws and the presenter's catch logs it.
        email = jsonObject.optString("supportEmail");
        phone = jsonObject.optString("supportPhone");
    }
}
