/*
 * Runs the phone-code screen. Four boxes are joined into one code and sent through
 * VerificationPresenter, which calls back showProgress, showMessage, updateView and hideProgress.
 * One focus listener records the box in use. One text watcher reads that box and moves focus
 * forward after typing, back after deleting, and hides the keyboard after the last box. onCreate
 * binds the views before it attaches these listeners, because they use the bound fields. When the
 * code is accepted, updateView stores a sign-up step value and picks the next screen from the
 * saved region id.
 */
package com.lanbevia.driver.Activity.Verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevia.driver.Activity.LoginMethod.LoginMethod;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverDocuments;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

public class Verification extends AppCompatActivity implements IVerification {
    Verification ctx;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.mobileText)
    TextView mobileText;
    @BindView(R.id.first)
    EditText First;
    @BindView(R.id.second)
    EditText Second;
    @BindView(R.id.third)
    EditText Third;
    @BindView(R.id.fourth)
    EditText Fourth;
    @BindView(R.id.resendTv)
    TextView resendTv;
    /**
     * Holds the last code sent. It is rebuilt on each submit where all four boxes are filled.
     */
    String OTPValue = "";
    /**
     * Box that received the latest focus event. The text watcher acts on this box, not on the box
     * whose text changed, and the field is null until some box has been focused.
     */
    EditText mCurrentlyFocusedEditText;
    private VerificationPresenter verifiyPresenter;

    private TransparentProgressDialog transparentProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        ctx = this;
        // Binds the annotated views. Every use of back, headerText, right and the four boxes below
        // needs this to run first.
        Cm.setFontAndButterKnifeBinding(this, R.id.mainLayout);
        back.setVisibility(View.GONE);

        headerText.setText(Cm.getStrFrmRes(ctx, R.string.verification));
        right.setVisibility(View.GONE);
        // Records a step value under "SignUp". updateView replaces it with another value once the
        // code is accepted.
        Helper.savePreferenceInteger("SignUp", 10002, ctx);

        verifiyPresenter = new VerificationPresenter(Verification.this, Verification.this);
        transparentProgressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");

        setFocusListener();
        setOnTextChangeListener();

        String contactNumber = Helper.loadSavedPreferenceString("contactNumber", ctx);
        // The number is shown only when the helper returns non-empty text; otherwise the layout's
        // own text stays.
        if (!Cm.enterEmptyStringIfNull(contactNumber).equalsIgnoreCase("")) {
            mobileText.setText(contactNumber);
        }

        resendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callResendOtpApi();
            }
        });
    }

    private void callResendOtpApi() {
        verifiyPresenter.resendOtpApi();
    }

    @OnClick(R.id.submit)
    void SubmitClick(View view) {

        // matches("") is true only for empty text, so all four boxes must hold something. For
        // example, boxes holding 1, 2, 3 and 4 produce "1234".
        if (!First.getText().toString().matches("") && !Second.getText().toString().matches("") && !Third.getText().toString().matches("") && !Fourth.getText().toString().matches("")) {
            OTPValue = First.getText().toString() + Second.getText().toString() + Third.getText().toString() + Fourth.getText().toString();

            verifiyPresenter.makeVerify(OTPValue);

        } else {
            Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.getCodeLabel));
        }
    }


    private void setFocusListener() {
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // This runs for both losing and gaining focus, so the field ends up on whichever
                // box had the last event. Putting the caret at the end makes new typing append.
                mCurrentlyFocusedEditText = (EditText) v;
                mCurrentlyFocusedEditText.setSelection(mCurrentlyFocusedEditText.getText().length());
                if (hasFocus) {
                    // Keeps the soft keyboard shown while focus moves between boxes.
                    ctx.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        };
        First.setOnFocusChangeListener(focusChangeListener);
        Second.setOnFocusChangeListener(focusChangeListener);
        Third.setOnFocusChangeListener(focusChangeListener);
        Fourth.setOnFocusChangeListener(focusChangeListener);

    }

    private void setOnTextChangeListener() {
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Text in any box but the last moves focus right. For example, typing 7 in the
                    // first box gives length 1, so focus jumps to the second box.
                    if (mCurrentlyFocusedEditText.getText().length() >= 1 && mCurrentlyFocusedEditText != Fourth) {
                        // The next box comes from the layout's focus order. A null result throws,
                        // and the catch below handles it.
                        View nextFocusDownView = mCurrentlyFocusedEditText.focusSearch(View.FOCUS_RIGHT);

                        nextFocusDownView.requestFocus();
                    } else if (mCurrentlyFocusedEditText.getText().length() >= 1 && mCurrentlyFocusedEditText == Fourth) {
                        // When the last box is filled, the keyboard is hidden so the user can
                        // press submit.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (null != imm) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    } else {
                        String editTextValue = mCurrentlyFocusedEditText.getText().toString();
                        // A delete that empties a box, with the caret at the start, sends focus to
                        // the previous box. The first box has no previous box, so it is excluded.
                        if (mCurrentlyFocusedEditText != First && editTextValue.length() <= 0 && mCurrentlyFocusedEditText.getSelectionStart() <= 0) {

                            View previousFocusDownView = mCurrentlyFocusedEditText.focusSearch(View.FOCUS_LEFT);
                            previousFocusDownView.requestFocus();
                        }
                    }
                } catch (Exception ex) {
                    // Failures are only printed, for example a null focused box or a null focus
                    // target.
                    ex.printStackTrace();
                }
            }
        };
        First.addTextChangedListener(fieldValidatorTextWatcher);
        Second.addTextChangedListener(fieldValidatorTextWatcher);
        Third.addTextChangedListener(fieldValidatorTextWatcher);
        Fourth.addTextChangedListener(fieldValidatorTextWatcher);
    }

    @Override
    public void showProgress() {
        transparentProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        transparentProgressDialog.dismiss();
    }

    @Override
    public void updateView() {

        // Region id 13 goes to the login method screen; any other id goes to driver documents.
        // Each branch first saves its own step value, then finishes this screen so that back does
        // not return here.
        if (Helper.loadSavedPreferenceInteger("regionId", ctx) == 13) {
            Helper.savePreferenceInteger("SignUp", 10009, ctx);
            startActivity(new Intent(Verification.this, LoginMethod.class));
            finish();
        } else {
            Helper.savePreferenceInteger("SignUp", 10003, ctx);
            startActivity(new Intent(Verification.this, DriverDocuments.class));
            finish();
        }
    }


    @Override
    public void showMessage(String message) {
        Cm.showSmallToast(ctx, message);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


}
