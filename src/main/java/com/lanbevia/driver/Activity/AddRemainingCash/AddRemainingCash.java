/*
 * End-of-trip screen that fetches the trip's fare and then either collects cash from the rider or
 * takes a rating. On creation it reads the trip id, user name and form flag from the intent and
 * asks CalculateFarePresenter for the fare. calculateTripFareSuccess stores the currency symbol
 * and the numeric fare, then shows either the cash form or the rating card. In the cash form, each
 * edit of the received amount recomputes the surplus over the fare; a confirmed add-to-wallet
 * sends that surplus through the same presenter, after which addToWalletCash opens TripNewReview.
 * In the rating card, a rating above 0.5 is sent through TripSummaryPresenter, and updateReview
 * returns to MainActivity.
 */
package com.lanbevia.driver.Activity.AddRemainingCash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.Activity.TripNewReview.TripNewReview;
import com.lanbevia.driver.Activity.TripReview.CalculateFare.CalculateFarePresenter;
import com.lanbevia.driver.Activity.TripReview.CalculateFare.ICalculateFare;
import com.lanbevia.driver.Activity.TripReview.ISummary;
import com.lanbevia.driver.Activity.TripReview.ISummaryPresenter;
import com.lanbevia.driver.Activity.TripReview.TripSummaryPresenter;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRemainingCash extends AppCompatActivity implements ICalculateFare, ISummary {

    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.rideFare)
    TextView rideFare;
    @BindView(R.id.ratingStatus)
    SimpleRatingBar ratingStatus;
    @BindView(R.id.cardLayout)
    LinearLayout cardLayout;
    @BindView(R.id.cashReceived)
    EditText cashReceived;
    @BindView(R.id.cashBalance)
    TextView cashBalance;
    @BindView(R.id.addCashLayout)
    LinearLayout addCashLayout;
    @BindView(R.id.addCashToWallet)
    TextView addCashToWallet;
    @BindView(R.id.myTrips)
    TextView myTrips;
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.lowerHeaderLl)
    LinearLayout lowerHeaderLl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fArrow)
    ImageView fArrow;
    @BindView(R.id.driverName)
    TextView driverName;
    @BindView(R.id.noteReview)
    EditText noteReview;
    @BindView(R.id.submitReview)
    TextView submitReview;
    CalculateFarePresenter farePresenter;
    private String currencySymbol = "";
    private String tripId = "";
    private String showWalletCashForm = "";
    private String infoDriverName = "";
    TransparentProgressDialog progressDialog;
    private ISummaryPresenter summaryPresenter;
    /**
     * Points at this activity so the anonymous listeners can use it as a Context.
     */
    private AddRemainingCash ctx;

    /**
     * Numeric fare from the fare reply. It stays 0.0 until that reply arrives, so cash typed
     * earlier counts in full as surplus.
     */
    private double tripFareDouble = 0.0;
    /**
     * Cash received minus the fare, recomputed on every edit; it can be negative or zero.
     */
    private double amountToAdd = 0.0;
    private boolean enabledContinue = false;
    /**
     * Set only when amountToAdd is above zero; the add-to-wallet button does nothing while it is
     * false.
     */
    private boolean enabledaddToWallet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remaining_cash);
        ctx = this;
        ButterKnife.bind(this);
        back.setVisibility(View.GONE);
        fArrow.setVisibility(View.GONE);

        Intent intent = getIntent();
        tripId = intent.getStringExtra("TripId");
        infoDriverName = intent.getStringExtra("UserName");
        // Overwritten by the fare reply in calculateTripFareSuccess, and that value is what
        // decides which form is shown.
        showWalletCashForm = intent.getStringExtra("showWalletCashForm");
        Helper.savePreferenceString("freeWaitingTime", "", this);


        headerText.setText(getResources().getString(R.string.tripCompleted));
        // If the TripId extra is absent, tripId is null and the concatenation shows the text null.
        myTrips.setText(getResources().getString(R.string.tripIdCapText)+tripId);

        lowerHeaderLl.setVisibility(View.VISIBLE);
        type.setVisibility(View.GONE);
        fArrow.setVisibility(View.GONE);

        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");

        cashReceived.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double cashReceivedDouble = Cm.getDoubleFromString(s.toString());
                // Keeps the cursor at the end of the text after each change.
                cashReceived.setSelection(s.toString().length());
                // Uses whatever fare is stored at the time of the edit, so the result is not
                // recomputed when the fare reply arrives later.
                amountToAdd = cashReceivedDouble - tripFareDouble;

                // Example: with a fare of 12.5, typing 20 gives amountToAdd 7.5, which is shown
                // with the currency symbol and enables the wallet button. Typing 10 gives -2.5 and
                // typing 12.5 gives 0; both show a zero balance and disable the button.
                if(amountToAdd > 0) {
                    cashBalance.setText(currencySymbol + String.valueOf(Cm.getRoundedDouble(amountToAdd, 2)));
                    addCashToWallet.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    enabledaddToWallet = true;
                }else{
                    addCashToWallet.setBackgroundColor(getResources().getColor(R.color.colorGreyLow));
                    cashBalance.setText(currencySymbol + String.valueOf(Cm.getRoundedDouble(0.0, 2)));
                    enabledaddToWallet = false;
                }
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(AddRemainingCash.this).create();
                LayoutInflater inflater = getLayoutInflater();
                // Reuses the dialog_checklogin layout. Here the view bound to cancelText carries
                // the confirming action, and modeText only closes the dialog.
                View dialogLayout = inflater.inflate(R.layout.dialog_checklogin, null);
                // Only outside touches are blocked; the back key can still cancel the dialog.
                alertDialog.setCanceledOnTouchOutside(false);
                TextView text = (TextView) dialogLayout.findViewById(R.id.appText);
                text.setText(Cm.getStrFrmRes(AddRemainingCash.this, R.string.skipText));
                TextView cancel = (TextView) dialogLayout.findViewById(R.id.cancelText);
                TextView mode = (TextView) dialogLayout.findViewById(R.id.modeText);
                alertDialog.show();
                // Content is set after show because show creates the dialog's own alert layout,
                // which would replace a view set earlier.
                alertDialog.setContentView(dialogLayout);
                mode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, TripNewReview.class);
                        intent.putExtra("TripId", String.valueOf(tripId));
                        intent.putExtra("UserName", infoDriverName);
                        startActivity(intent);
                        alertDialog.dismiss();
                        // Finishing here takes this screen off the back stack, so returning from
                        // TripNewReview does not land on the cash form again.
                        finish();

                    }
                });
            }
        });

        addCashToWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the surplus is zero or negative are ignored without feedback.
                if(enabledaddToWallet) {

                    AlertDialog alertDialog = new AlertDialog.Builder(AddRemainingCash.this).create();
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.dialog_checklogin, null);
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView text = (TextView) dialogLayout.findViewById(R.id.appText);
                    text.setText(Cm.getStrFrmRes(AddRemainingCash.this, R.string.addBalancetoRider));
                    TextView cancel = (TextView) dialogLayout.findViewById(R.id.cancelText);
                    TextView mode = (TextView) dialogLayout.findViewById(R.id.modeText);

                    alertDialog.show();
                    alertDialog.setContentView(dialogLayout);
                    mode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the fare and the surplus as strings; for example, a fare of
                            // 12.5 with 20 received gives 12.5, 0 and 7.5. addToWalletCash is the
                            // callback that moves on from here.
                            farePresenter.addTripRemainingAmountToUserAccount(tripId, String.valueOf(tripFareDouble), "0", String.valueOf(amountToAdd));
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        });



        // farePresenter is assigned after the click listeners that use it, which works because
        // they run only on a later tap. The fare is requested once, here.
        farePresenter = new CalculateFarePresenter(this, this);
        farePresenter.FareStatus(tripId);
        summaryPresenter = new TripSummaryPresenter(this, this);
        Log.d("RatingValue",""+ratingStatus.getRating());
        submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings of 0.5 or less, including an untouched 0, are rejected; 1.0 or more goes
                // through.
                if (ratingStatus.getRating() <= 0.5) {
                    Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.ratingValidationTxt));

                } else {
                    // Connectivity is checked only for the review; the fare and wallet calls are
                    // not gated this way.
                    if (Cm.isConnected(AddRemainingCash.this)) {
                        summaryPresenter.getReviewStatus(tripId, Constant.USER_TYPEID, ratingStatus.getRating(), noteReview.getText().toString());
                    } else {
                        Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.noInternetConnection));
                    }
                }
            }
        });
    }

    @Override
    public void fareshowProgress() {
        // Both presenters share this one dialog, so its show and dismiss calls can come from
        // either flow.
        progressDialog.show();
    }

    @Override
    public void farehideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void calculateTripFareSuccess(String response, JSONObject jsonObject) {
        try {
            // getJSONObject throws when tripDetails is missing, and the catch then leaves every
            // view and field unchanged.
            JSONObject tripDetails = jsonObject.getJSONObject("tripDetails");
            String driverEarning = tripDetails.optString("driverEarning");
            String tripDuration = tripDetails.optString("tripDuration");
            String totalFare = tripDetails.optString("totalFare");
            String tripDistance = tripDetails.optString("tripDistance");
            String userPayable = tripDetails.optString("userPayable");
            currencySymbol = tripDetails.optString("currencySymbol");
            // optDouble gives NaN when the key is absent. NaN minus anything stays NaN and fails
            // the > 0 test, so the wallet button stays disabled.
            tripFareDouble = tripDetails.optDouble("tripFareDouble");
            showWalletCashForm = tripDetails.optString("showWalletCashForm");
            String createDate = tripDetails.optString("createDate");

            // The label shows the server's userPayable text as given, while the surplus is
            // computed from tripFareDouble.
            rideFare.setText(userPayable);

            // Only the exact string 0 selects the rating card; any other value, including a
            // missing key, shows the cash form.
            if (showWalletCashForm.equals("0")) {
                addCashLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
                submitReview.setVisibility(View.VISIBLE);
                // The name is filled in only on the rating card path.
                driverName.setText(infoDriverName);
            }else {
                addCashLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                submitReview.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addToWalletCash(JSONObject object) {

        // The reply object is not read; reaching this callback is enough to move on to
        // TripNewReview.
        Intent intent = new Intent(ctx, TripNewReview.class);
        intent.putExtra("TripId", String.valueOf(tripId));
        intent.putExtra("UserName", infoDriverName);
        startActivity(intent);
        finish();
    }

    @Override
    public void fareshowErrorOnNetwork(String string) {
        Toast.makeText(AddRemainingCash.this, string, Toast.LENGTH_SHORT).show();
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
    public void updateReview(String string) {
        // Marks the trip as complete in preferences before leaving for MainActivity.
        Helper.savePreferenceString("TripComplete", "TripComplete", AddRemainingCash.this);
        startActivity(new Intent(AddRemainingCash.this, MainActivity.class));
        // finish removes this screen, so pressing back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void showErrorOnNetwork(String string) {
        Toast.makeText(AddRemainingCash.this, string, Toast.LENGTH_SHORT).show();
    }
}
