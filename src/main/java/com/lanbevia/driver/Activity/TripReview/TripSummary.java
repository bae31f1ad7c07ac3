/*
 * Shows the payable fare for a finished trip and collects a rating and review. onCreate binds
 * views, reads the trip id and name from the launching intent, and at once asks
 * CalculateFarePresenter for the fare, which arrives in calculateTripFareSuccess. The submit
 * button checks the rating and connectivity before TripSummaryPresenter posts the review. A
 * successful reply saves a preference flag, opens MainActivity and closes this screen. Both
 * presenters drive the same progress dialog through their separate show and hide callbacks.
 */
package com.lanbevia.driver.Activity.TripReview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanbevia.driver.Activity.TripReview.CalculateFare.CalculateFarePresenter;
import com.lanbevia.driver.Activity.TripReview.CalculateFare.ICalculateFare;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.CircleImageView;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TripSummary extends AppCompatActivity implements ISummary , ICalculateFare {
    TripSummary ctx;
    @BindView(R.id.headerText)
    TextView  headerText;
    @BindView(R.id.back)
    ImageView  back;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.noteReview)
    EditText noteReview;
    @BindView(R.id.ratingStatus)
    SimpleRatingBar ratingStatus;
    @BindView(R.id.submitReview)
    TextView submitReview;
    @BindView(R.id.bookingId)
    TextView bookingId;
    @BindView(R.id.rideFare)
    TextView rideFare;
    @BindView(R.id.driverImage)
    CircleImageView driverImage;
    @BindView(R.id.driverName)
    TextView driverName;
    @BindView(R.id.lowerHeaderLl)
    LinearLayout lowerHeaderLl;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.fArrow)
    ImageView fArrow;
    TransparentProgressDialog progressDialog;
    String rideTripId,infoDriverImage,infoDriverName;
    TripSummaryPresenter summaryPresenter;
    CalculateFarePresenter farePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_summary);
        ctx = this;
        // Must follow setContentView, since the generated binding looks up every view in the
        // window's decor view.
        ButterKnife.bind(ctx);
        headerText.setText(getText(R.string.feedbackText));
        back.setVisibility(View.GONE);
        right.setVisibility(View.GONE);

        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent; a null TripId would then appear as
        // the text null in the booking label below.
        rideTripId = intent.getStringExtra("TripId");
        infoDriverName = intent.getStringExtra("UserName");



        progressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        type.setText(Cm.getStrFrmRes(ctx, R.string.bookingId) + rideTripId);
        fArrow.setVisibility(View.GONE);
        lowerHeaderLl.setVisibility(View.GONE);

        driverName.setText(infoDriverName);

        farePresenter = new CalculateFarePresenter(ctx,ctx);

        // Fires the fare request at once, so the progress dialog shows as soon as the screen is
        // built.
        farePresenter.FareStatus(rideTripId);
        summaryPresenter = new TripSummaryPresenter(ctx,ctx);
        Log.d("RatingValue",ratingStatus.getRating()+"");
        submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ratings of 0.5 or below are rejected: for example, 0.5 shows the validation
                // toast while 1.0 proceeds.
                if(ratingStatus.getRating() <= 0.5){
                    Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.ratingValidationTxt));
                }
                else{
                    if(Cm.isConnected(TripSummary.this)){
                        // The review text is sent as typed, and the type id comes from
                        // Constant.USER_TYPEID rather than from the intent.
                        summaryPresenter.getReviewStatus(rideTripId,Constant.USER_TYPEID,ratingStatus.getRating(),noteReview.getText().toString());
                    }else {
                        Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.noInternetConnection));
                    }
                }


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
    public void updateReview(String msg) {
        // Stores the TripComplete flag before navigating; finish() removes this screen so going
        // back does not return to it.
        Helper.savePreferenceString("TripComplete","TripComplete",this);
        startActivity(new Intent(this, MainActivity.class));
        finish();


    }

    @Override
    public void showErrorOnNetwork(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void fareshowProgress() {
        // Shares the dialog with showProgress, so the fare and review requests show a single
        // indicator and either reply dismisses it.
        progressDialog.show();
    }

    @Override
    public void farehideProgress() {
progressDialog.dismiss();
    }

    @Override
    public void calculateTripFareSuccess(String msg, JSONObject jsonObject) {
        try {
            // getJSONObject throws if tripDetails is missing, and the catch then leaves the fare
            // text unchanged; of the fields read, only userPayable is displayed.
            JSONObject tripDetailObj = jsonObject.getJSONObject("tripDetails"); // for calculate fare

            String driverEarning = tripDetailObj.optString("driverEarning");
            String tripDuration = tripDetailObj.optString("tripDuration");
            String totalFare = tripDetailObj.optString("totalFare");
            String tripDistance = tripDetailObj.optString("tripDistance");
            String userPayable = tripDetailObj.optString("userPayable");
            String createDate = tripDetailObj.optString("createDate");

            rideFare.setText(userPayable);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fareshowErrorOnNetwork(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addToWalletCash(JSONObject jsonObject) {

    }
}
