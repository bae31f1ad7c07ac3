/*
 * Displays a driver's bank details and lets the driver edit and resubmit them. On creation it asks
 * PaymentDetailsPresenter to load the saved details, and the presenter later calls back
 * getPaymentDetails to fill the fields, or savePaymentDetails after a successful save. The edit
 * button switches to edit mode by enabling the five fields and swapping itself for the right
 * button, which hands the field texts to the presenter. A successful save swaps the buttons back
 * and disables the fields again. Progress and messages appear only when the presenter asks for
 * them through the IPaymentDetails methods.
 */
package com.lanbevia.driver.Activity.PaymentDetails;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetails extends AppCompatActivity implements IPaymentDetails {
    PaymentDetailsPresenter paymentDetailsPresenter;
    @BindView(R.id.headerText)
    TextView headerText;

    @BindView(R.id.edit)
    TextView edit;

    @BindView(R.id.right)
    TextView right;


    @BindView(R.id.bankInfo)
    EditText bankInfo;

    @BindView(R.id.aacountName)
    EditText aacountName;

    @BindView(R.id.sortName)
    EditText sortName;

    @BindView(R.id.aacountNo)
    EditText aacountNo;

    @BindView(R.id.bsbn)
    EditText bsbn;

    private Context ctx;
    TransparentProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        ButterKnife.bind(this);
        ctx=this;
        // Applies an all-caps display transformation to each input field.
        bankInfo.setAllCaps(true);
        aacountName.setAllCaps(true);
        aacountNo.setAllCaps(true);
        bsbn.setAllCaps(true);
        sortName.setAllCaps(true);
        paymentDetailsPresenter=new PaymentDetailsPresenter(ctx,this);
        progressDialog = new TransparentProgressDialog(PaymentDetails.this, R.drawable.loader,"");
        headerText.setText(Cm.getStrFrmRes(PaymentDetails.this,R.string.paymentDetails));
        edit.setVisibility(View.VISIBLE);
        // Loads details for the driver id stored in preferences; the presenter shows the progress
        // dialog before sending the request.
        paymentDetailsPresenter.getDriverBankDetails(Helper.loadSavedPreferenceInteger("driverId",PaymentDetails.this).toString());
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter edit mode: the save button appears in place of edit and every field
                // becomes editable.
                right.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                bankInfo.setEnabled(true);
                aacountName.setEnabled(true);
                aacountNo.setEnabled(true);
                bsbn.setEnabled(true);
                sortName.setEnabled(true);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Argument order must match the presenter's parameters: bank name, holder name,
                // sort code, account number, bsn; the presenter validates them before anything is
                // sent.
                paymentDetailsPresenter.saveDriverBankDetails(Helper.loadSavedPreferenceInteger("driverId",PaymentDetails.this).toString(),
                        bankInfo.getText().toString(),
                        aacountName.getText().toString(),
                        sortName.getText().toString(),
                        aacountNo.getText().toString(),
                        bsbn.getText().toString());
            }
        });
        // The save button stays hidden until edit is pressed.
        right.setVisibility(View.GONE);
    }
    @OnClick(R.id.back)
    void backClick(){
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
    public void showResult(String result) {
        Cm.showSmallToast(ctx, result);
    }

    @Override
    public void showErrorOnNetwork(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void savePaymentDetails(String msgString, JSONObject resultJson) {
        // Called only after the server confirms a save, so the fields return to read-only and edit
        // replaces the save button.
        bankInfo.setEnabled(false);
        aacountName.setEnabled(false);
        aacountNo.setEnabled(false);
        bsbn.setEnabled(false);
        sortName.setEnabled(false);
        right.setVisibility(View.GONE);
        edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPaymentDetails(String msgString, JSONObject resultJson) {
        System.out.println("Response of Payment Detail is"+resultJson);
        // The presenter passes data[0], so the fields come from data[0].details[0]; optString
        // yields an empty string for a missing key, which clears that field.
        JSONArray details=resultJson.optJSONArray("details");
        try {
            JSONObject jsonObject=details.getJSONObject(0);
            sortName.setText(jsonObject.optString("shortCode"));
            aacountName.setText(jsonObject.optString("accountHolderName"));
            aacountNo.setText(jsonObject.optString("accountNumber"));
            bankInfo.setText(jsonObject.optString("bankName"));
            bsbn.setText(jsonObject.optString("bsn"));
        } catch (JSONException e) {
            // An empty details array makes getJSONObject(0) throw, leaving the fields as they
            // were.
            e.printStackTrace();
        }
    }
}
