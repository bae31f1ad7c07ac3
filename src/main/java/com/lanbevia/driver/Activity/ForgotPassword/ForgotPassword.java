/*
 * Screen that requests a password reset code for a phone number and dialing code, then opens the
 * code entry screen. A tap on the send text checks both fields and passes them, with the user type
 * and language, to a ForgotPasswordPresenter made on first use. The presenter reports back through
 * onSuccess, showMessage, showLoader and dismissLoader. The dialing code is filled in at start and
 * can be replaced by a pick from ChooseCountryCode, whose result arrives in onActivityResult under
 * request code 787.
 */
package com.lanbevia.driver.Activity.ForgotPassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbevia.driver.Activity.changePassByOtp.ChangePasswordByOtp;
import com.lanbevia.driver.Activity.chooseCountryCode.ChooseCountryCode;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.CheckData;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements View.OnClickListener,IForgotPassword{
    /**
     * Self reference set in onCreate, used both as the context and as the IForgotPassword the
     * presenter reports to.
     */
    ForgotPassword ctx;
    @BindView(R.id.headerText) TextView headerText;
    @BindView(R.id.sendLinkTv) TextView sendLinkTv;
    @BindView(R.id.email) EditText email;
    @BindView(R.id.phone) EditText phone;
    @BindView(R.id.country) EditText country;

    @BindView(R.id.back) ImageView back;
    @BindView(R.id.countryLl) LinearLayout countryLl;


    private ForgotPasswordPresenter forgotPassPresenter;
    private TransparentProgressDialog transparentProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        ctx = ForgotPassword.this;

        // Views must be bound before headerText and the other bound fields are used below.
        Cm.bindButteKnife(ctx);

        headerText.setText(Cm.getStrFrmRes(ctx,R.string.forgotPassStr));

        // A failure while filling in the dialing code is only logged, and the field keeps its
        // layout value.
        try {
            country.setText(Cm.getCountryZipCode(ctx));
            phone.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendLinkTv.setOnClickListener(this);
        back.setOnClickListener(this);
        countryLl.setOnClickListener(this);
        country.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(v == sendLinkTv){
            sendCodeFunc();
        }

        if(v == back){
            Cm.common_back_functionality_and_finish(ctx);
        }

        // The picker opens only when Constant.countryArray is set, and otherwise taps on the row
        // or field do nothing. The request code must equal the one checked in onActivityResult.
        if((v == countryLl) || (v == country)){
            if(Constant.countryArray != null){
                Intent intent = new Intent(ctx, ChooseCountryCode.class);
                startActivityForResult(intent, 787);
            }
        }
    }

    /**
     * Nothing is sent when Cm.isNetworkAvailable returns false. A non-null key from CheckData
     * picks which field's message is shown, and the request goes out only when the key is null.
     */
    private void sendCodeFunc() {
        if (Cm.isNetworkAvailable(ctx, true)) {
            String phn = phone.getText().toString();
            String cCode = country.getText().toString();
            // Keys are the field texts and values are their error messages, in check order. Equal
            // texts, for example both empty, collapse into one entry that holds the later message,
            // so the phone goes last and its required message is not lost.
            LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
            fields.put(cCode, Cm.getStrFrmRes(ctx, R.string.dialingCodeReq));
            fields.put(phn, Cm.getStrFrmRes(ctx, R.string.phnReq));
            String key = new CheckData(fields, ctx).checkIfValueFilled();

            if (key != null) {
                showMessage(fields.get(key));
            } else {
                // The presenter is kept after first use, so later taps reuse its Volley helper.
                // The user type id is sent as text.
                if (forgotPassPresenter == null) forgotPassPresenter =new ForgotPasswordPresenter(ctx,ctx);
                forgotPassPresenter.sendResetPasswordLink(Constant.USER_TYPEID+"",phn,cCode,Cm.getLanguageCode(ctx));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result under another request code, or with no Intent, leaves the dialing code as it
        // was. The chosen text comes back in the MESSAGE extra.
        if ((requestCode == 787 ) && (data != null)) {
            try {

                String message = data.getStringExtra("MESSAGE");
                country.setText(message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The presenter calls this only for status 1. Phone and dialing code are read from the fields
     * at this moment, not taken from the request that was sent. This screen stays open beneath
     * ChangePasswordByOtp.
     */
    @Override
    public void onSuccess(JSONObject responseObj) {
        Cm.sop("val of obj in splash " + responseObj);
        showMessage(Cm.insertEmptyIfNull(responseObj, "msg"));

        Intent intent = new Intent(ctx, ChangePasswordByOtp.class);
        intent.putExtra("mobile",phone.getText().toString());
        intent.putExtra("dialingCode",country.getText().toString());
        startActivity(intent);
    }


    /**
     * Both loader methods create the same dialog when it is first needed, so either may run first.
     * The isShowing checks make repeated calls do nothing extra.
     */
    @Override
    public void dismissLoader() {
        if (transparentProgressDialog == null) {
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        }
        if (transparentProgressDialog.isShowing()) transparentProgressDialog.dismiss();
    }

    @Override
    public void showLoader() {
        if (transparentProgressDialog == null) {
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        }
        if (!transparentProgressDialog.isShowing()) transparentProgressDialog.show();
    }

    /**
     * Error text from the presenter may be null, and no toast appears when the text returned by
     * Cm.enterEmptyIfNull is empty.
     */
    @Override
    public void showMessage(String message) {
        if (!Cm.enterEmptyIfNull(message).equalsIgnoreCase("")) {
            Cm.showSmallToast(ctx, message);
        }
    }
}
