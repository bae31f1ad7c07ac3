/*
 * Lets a driver sign in with a username and password or start registration. Taps arrive through
 * the view binding: login() validates input, builds a device token from the stored push
 * registration id and asks LoginPresenter to post the request, while RegisterClick asks it for
 * regions. The presenter answers through the ILoginPresenter callbacks. showResultList routes by
 * account status using preferences the presenter saved just before calling it, showResult offers a
 * retry with clearSession 1, and showRegionList opens region selection. onDestroy detaches the
 * presenter so replies arriving later are ignored.
 */
package com.lanbevia.driver.Activity.LoginPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.ForgotPassword.ForgotPassword;
import com.lanbevia.driver.Activity.LoginMethod.LoginMethod;
import com.lanbevia.driver.Activity.SelectVehicle.SelectVehicle;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument.SelectVehicleDocument;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.SelectRegion;
import com.lanbevia.driver.Activity.Verification.Verification;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginPage extends AppCompatActivity implements ILoginPresenter {
    // Views are bound by LoginPage_ViewBinding
    TextView signText;
    TextView phoneText;
    TextView passwordText;
    EditText emailAddress;
    EditText password;

    /**
     * Push registration id plus "#android", built in login() and reused by the showResult retry.
     */
    StringBuilder devicetoken;
    /**
     * Filled from ANDROID_ID in login(); the showResult retry resends it.
     */
    String deviceId = "";
    String regId;
    LoginPage ctx;

    LoginPresenter loginPresenter;
    TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        ctx = this;
        Cm.mCheckBackgroudnService = false;

        // Only a text that is a single space passes this test (shorter than 2 and containing a
        // space). So a leading space is wiped and flagged, while "a b" is kept. Clearing calls
        // this again with an empty string, which fails the test, so it does not loop.
        emailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() < 2 && str.contains(" ")) {
                    emailAddress.setText("");
                    emailAddress.setError(getText(R.string.spacesCheck));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same leading-space check as the username field.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() < 2 && str.contains(" ")) {
                    password.setText("");
                    password.setError(getText(R.string.spacesCheck));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        loginPresenter = new LoginPresenter(this, this);
    }

    /**
     * Asks for the regions of app id 1 in the current language; the reply arrives in
     * showRegionList.
     */
    void RegisterClick() {
        loginPresenter.getRegions(1, Cm.getLanguageCode(ctx));
    }

    void forgotClick(View view) {
        Cm.openNextActButDontFinish(ctx, ForgotPassword.class);
    }

    /**
     * Checks stop at the first failure, in this order: connectivity, empty username, empty
     * password, then a password under 4 characters (for example "abc" is refused and "abcd"
     * passes). matches("") holds only for an empty string, so text made of spaces alone passes.
     */
    void login() {
        if (Cm.isConnected(this)) {
            if (emailAddress.getText().toString().matches("")) {
                emailAddress.setError(getText(R.string.validUsername));
                emailAddress.requestFocus();
            } else if (password.getText().toString().matches("")) {
                password.setError(getText(R.string.validPassword));
                password.requestFocus();
            } else if (password.getText().toString().length() < 4) {
                password.setError(getText(R.string.limitPassword));
                password.requestFocus();
            } else {
                try {
                    // regId must be loaded before the token is built. If no id is stored, regId is
                    // null, new StringBuilder throws, and the catch below skips the login call and
                    // tells the user: the device has not reached the push host yet.
                    displayFirebaseRegId();
                    devicetoken = new StringBuilder(regId).append("#android");
                    // Kept in the field so the showResult retry sends the same device id.
                    deviceId = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    Log.d("FirebaseToken", "" + devicetoken);
                    // clearSession is 0 here; a failure tagged force_Login leads to showResult,
                    // whose retry sends 1.
                    loginPresenter.makeLogin(emailAddress.getText().toString(), password.getText().toString(), 1, Constant.USER_TYPEID, deviceId, devicetoken.toString(),0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, a late reply returns early in the presenter's listener before it can reach
        // hideProgress, whose dialog is nulled next.
        loginPresenter.destroy();
        progressDialog = null;
    }

    private void displayFirebaseRegId() {
        // A missing "regId" key in the "ah_firebase" file yields null.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", null);
        Log.e("TAG", "Firebase reg id: " + regId);
    }

    @SuppressLint("InflateParams")
    @Override
    public void showResult(String data) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_checklogin, null);
        // Outside touches do not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView textAppName = (TextView) dialogView.findViewById(R.id.appText);
        textAppName.setText(data);
        TextView textCancel = (TextView) dialogView.findViewById(R.id.cancelText);
        TextView textMode = (TextView) dialogView.findViewById(R.id.modeText);
        // The shared layout labels these the other way round: here modeText logs in, cancelText closes.
        textMode.setText(R.string.signup_yes);
        textCancel.setText(R.string.signup_no);
        // show() comes before setContentView because an AlertDialog sets up its own content when
        // first shown, which would replace a view set earlier.
        alertDialog.show();
        alertDialog.setContentView(dialogView);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        textMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fields' current text, together with the deviceId and devicetoken from
                // the login() call whose reply opened this dialog.
                loginPresenter.makeLogin(emailAddress.getText().toString(), password.getText().toString(), 1, Constant.USER_TYPEID, deviceId, devicetoken.toString(),1);
                alertDialog.dismiss();
            }
        });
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
    public void showErrorOnNetwork(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResultList(String message, int accountStatus, JSONArray vehiclesArray) {
        // Called after LoginPresenter saves the profile, so the preferences read here hold this
        // reply's values. Example: status 10002 with regionId 13 and documentUploadMethod 12201
        // opens DriverDocuments; 10002 with any other regionId opens DriverDocuments without
        // checking the method.
        if (accountStatus == 10001) {
            Cm.mCheckBackgroudnService = false;
            Intent intent = new Intent(this, Verification.class);
            // Saved from basicProfile.phone just before this call.
            intent.putExtra("mobileNum", Helper.loadSavedPreferenceString("contactNumber", ctx));
            startActivity(intent);
            finish();
        } else if (accountStatus == 10002) {
            // With regionId 13 and a method other than 12002, 12201 or 0, no branch runs and the
            // screen stays with nothing shown. A missing method is saved as 0 by optInt and opens
            // LoginMethod.
            if (Helper.loadSavedPreferenceInteger("regionId", ctx).intValue() == 13) {
                if (Helper.loadSavedPreferenceInteger("documentUploadMethod", ctx).intValue() == 12002) {
                    Cm.mCheckBackgroudnService = false;
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else if (Helper.loadSavedPreferenceInteger("documentUploadMethod", ctx).intValue() == 12201) {
                    Cm.mCheckBackgroudnService = false;
                    startActivity(new Intent(this, DriverDocuments.class));
                    finish();
                } else if (Helper.loadSavedPreferenceInteger("documentUploadMethod", ctx).intValue() == 0) {
                    Cm.mCheckBackgroudnService = false;
                    startActivity(new Intent(this, LoginMethod.class));
                    finish();
                }
            } else {
                Cm.mCheckBackgroudnService = false;
                startActivity(new Intent(this, DriverDocuments.class));
                finish();
            }
        } else if (accountStatus == 10003) {
            Cm.mCheckBackgroudnService = false;
            startActivity(new Intent(this, SelectVehicleDocument.class));
            finish();
        } else {
            // Any other status, including 0 from a missing field. A non-empty vehicles array is
            // passed as a JSON string in Vehicle_List; an empty one leaves the user here with a
            // toast.
            if (vehiclesArray.length() > 0) {
                Helper.savePreferenceString("LoggedIn", "LoggedIn", this);
                Intent intent = new Intent(this, SelectVehicle.class);
                intent.putExtra("Vehicle_List", vehiclesArray.toString());
                startActivity(intent);
                finish();
            } else {
                showErrorOnNetwork(Cm.getStrFrmRes(ctx, R.string.noVehiclesAvailable));
            }
        }
    }

    @Override
    public void showRegionList(JSONArray regionsArray) {
        // Only the first region object is forwarded, as JSON text under "Array". An empty array
        // does nothing, and this screen stays on the back stack.
        if (regionsArray.length() > 0) {
            try {
                JSONObject jsonObject = regionsArray.getJSONObject(0);
                Bundle extra = new Bundle();
                extra.putString("Array", jsonObject.toString());
                Intent intent = new Intent(this, SelectRegion.class);
                intent.putExtras(extra);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
