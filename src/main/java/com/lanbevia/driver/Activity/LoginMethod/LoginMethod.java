/*
 * Screen where the driver picks one of two document submission options and sends the choice.
 * Tapping a row stores its code in documentUploadMethod and swaps the two check images. Continue
 * rejects the zero code with a toast; otherwise a new LoginMethodPresenter posts the code. The
 * presenter reports back through the ISelectVehicle callbacks, and OnSuccess picks the next screen
 * from the stored code.
 */
package com.lanbevia.driver.Activity.LoginMethod;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbevia.driver.Activity.SelectVehicle.ISelectVehicle;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONObject;

public class LoginMethod extends AppCompatActivity implements ISelectVehicle {
    private TransparentProgressDialog progressDialog;

    @BindView(R.id.headerText) TextView headerText;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.self) RelativeLayout self;
    @BindView(R.id.selfChecked) ImageView selfChecked;
    @BindView(R.id.office) RelativeLayout office;
    @BindView(R.id.officeChecked) ImageView officeChecked;
    @BindView(R.id.continueText) TextView continueText;

    /**
     * 0 means no option has been tapped yet. Only the self and office handlers change it, to 12201
     * or 12002.
     */
    private int documentUploadMethod=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_method);
        ButterKnife.bind(this);

        // The back arrow is hidden, so the header offers no back control on this screen.
        back.setVisibility(View.GONE);
        headerText.setText(getResources().getString(R.string.submitDocuments));

        // The dialog is created here before any listener can run, so showProgress and hideProgress
        // use it without null checks.
        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");

        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentUploadMethod=12201;
                officeChecked.setBackgroundResource(R.mipmap.unselected);
                selfChecked.setBackgroundResource(R.mipmap.checkbox);
            }
        });
        office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentUploadMethod=12002;
                officeChecked.setBackgroundResource(R.mipmap.checkbox);
                selfChecked.setBackgroundResource(R.mipmap.unselected);
            }
        });
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (documentUploadMethod==0){
                    Toast.makeText(LoginMethod.this, getResources().getString(R.string.selectValidation), Toast.LENGTH_SHORT).show();
                } else {
                    // Each continue tap builds a new presenter and Volley helper, so repeated taps
                    // each send a request.
                    LoginMethodPresenter loginMethodPresenter = new LoginMethodPresenter(LoginMethod.this, LoginMethod.this);
                    loginMethodPresenter.sendLoginMethod(documentUploadMethod);
                }

            }
        });



    }

    @Override
    public void showResult(String result) {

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
    public void showErrorOnNetwork(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

    }

    /**
     * The response object is ignored and only the stored code decides. The self code, 12201, opens
     * DriverDocuments and keeps this screen open. Any other nonzero code opens MainActivity and
     * finishes this one.
     */
    @Override
    public void OnSuccess(JSONObject obj) {
        if (documentUploadMethod==12201){
            startActivity(new Intent(LoginMethod.this,DriverDocuments.class));

        }else {
            startActivity(new Intent(LoginMethod.this,MainActivity.class));
            finish();
        }

    }
}
