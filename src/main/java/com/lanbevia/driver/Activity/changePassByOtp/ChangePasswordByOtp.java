/*
 * Screen for setting a new password with a code. The user types the code, a password and its
 * confirmation. clickUpdate passes these, plus the mobile number and dialing code from the
 * launching intent, to ChangePasswordByOtpPresenter. The presenter calls back showLoader,
 * dismissLoader, showMessage and onSuccess. Whichever loader method runs first creates the
 * progress dialog, and both methods check isShowing, so a repeated show or dismiss does nothing.
 */
package com.lanbevia.driver.Activity.changePassByOtp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevia.driver.Activity.LoginPage.LoginPage;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

public class ChangePasswordByOtp extends AppCompatActivity implements IChangePasswordByOtp {
    @BindView(R.id.headerText)
    TextView headerText;
    ChangePasswordByOtp ctx;
    @BindView(R.id.enterCode)
    TextView enterCode;
    @BindView(R.id.enterPassword)
    TextView enterPassword;
    @BindView(R.id.enterConfirmPass)
    TextView enterConfirmPass;
    private TransparentProgressDialog transparentProgressDialog;
    ChangePasswordByOtpPresenter changePasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_by_otp);
        ctx = this;
        // Binding must happen before headerText is used on the next line.
        Cm.setFontAndButterKnifeBinding(this, R.id.mainLayout);
        // The header string is upper-cased in the device's default locale.
        headerText.setText(Cm.getStrFrmRes(this,R.string.updatePassword).toUpperCase());
        if (changePasswordPresenter == null) {
            changePasswordPresenter = new ChangePasswordByOtpPresenter(ctx, ctx);
        }

    }


    @OnClick(R.id.back)
    void backClick() {
        finish();
    }

    @OnClick(R.id.sendLink)
    void clickUpdate() {
        // Nothing is sent unless the network check passes.
        if(Cm.isNetworkAvailable(ctx,true)){
            // Without extras, the click is ignored. With extras, a missing key gives a null mobile
            // number or dialing code, which is passed on unchanged.
            if (getIntent().getExtras() != null) {
                String mobile = getIntent().getExtras().getString("mobile");
                String dialingCode = getIntent().getExtras().getString("dialingCode");
                changePasswordPresenter.changePassword(dialingCode, mobile, Cm.getLanguageCode(ctx),
                        enterCode.getText().toString(), enterPassword.getText().toString(), enterConfirmPass.getText().toString());
            }
        }

    }

    @Override
    public void onSuccess(String message) {
        showMessage(message);
        // Shows the server's message, then leaves through the helper with the login page as the
        // target.
        Cm.common_back_functionality_and_finish(ctx, LoginPage.class);
    }


    @Override
    public void dismissLoader() {
        // The dialog is also created here, so dismiss still works when it comes first, for example
        // on a reply arriving before any loader was shown.
        if (transparentProgressDialog == null) {
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        }
        if (transparentProgressDialog.isShowing()) {
            transparentProgressDialog.dismiss();
        }
    }


    @Override
    public void showLoader() {
        if (transparentProgressDialog == null) {
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        }
        if (!transparentProgressDialog.isShowing()) {
            transparentProgressDialog.show();
        }
    }

    @Override
    public void showMessage(String message) {
        Cm.showSmallToast(ctx, message);
    }
}
