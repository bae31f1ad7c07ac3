/*
 * Screen shown after a trip ends, where the driver rates the passenger and may add a note.
 * onCreate reads TripId and UserName from the launching intent, fills the header and name, and
 * attaches the submit handler. That handler checks the rating and the connection, then hands the
 * review to TripSummaryPresenter. The presenter reports back through the ISummary methods below. A
 * successful review stores a TripComplete flag, opens MainActivity and closes this screen.
 */
package com.lanbevia.driver.Activity.TripNewReview;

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
import com.lanbevia.driver.Activity.TripReview.ISummary;
import com.lanbevia.driver.Activity.TripReview.TripSummaryPresenter;
import com.lanbevia.driver.MainActivity;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

public class TripNewReview extends AppCompatActivity implements ISummary {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.myTrips)
    TextView myTrips;
    @BindView(R.id.fArrow)
    ImageView fArrow;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.lowerHeaderLl)
    LinearLayout lowerHeaderLl;
    @BindView(R.id.driverName)
    TextView driverName;
    @BindView(R.id.noteReview)
    EditText noteReview;
    @BindView(R.id.submitReview)
    TextView submitReview;
    @BindView(R.id.ratingStatus)
    SimpleRatingBar ratingStatus;
    TransparentProgressDialog progressDialog;
    TripSummaryPresenter summaryPresenter;
    private String tripId = "";
    private TripNewReview ctx;
    private String infoDriverName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_new_review);
        ctx = TripNewReview.this;
        // Binding must follow setContentView, because the view fields are used immediately
        // afterwards.
        ButterKnife.bind(this);
        back.setVisibility(View.GONE);
        fArrow.setVisibility(View.GONE);

        Intent mIntent = getIntent();
        // getStringExtra returns null when an extra is missing, and the header would then read the
        // prefix followed by "null".
        tripId = mIntent.getStringExtra("TripId");
        infoDriverName = mIntent.getStringExtra("UserName");
        myTrips.setText(getResources().getString(R.string.tripidText));
        lowerHeaderLl.setVisibility(View.VISIBLE);
        headerText.setText(getResources().getString(R.string.tripCompleted));
        // Replaces the text set just above. For example, with TripId "42" the header shows the
        // tripIdCapText string followed by 42.
        myTrips.setText(getResources().getString(R.string.tripIdCapText) + tripId);
        lowerHeaderLl.setVisibility(View.VISIBLE);
        type.setVisibility(View.GONE);
        fArrow.setVisibility(View.GONE);
        driverName.setText(infoDriverName);

        progressDialog = new TransparentProgressDialog(this, R.drawable.loader, "");
        // This activity serves as both the Context and the ISummary callback target.
        summaryPresenter = new TripSummaryPresenter(this, this);

        Log.d("RatingValue", "" + ratingStatus.getRating());
        submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings of 0.5 or less are rejected. For example, 0.5 shows the validation
                // toast, while 1.0 goes on to the connectivity check.
                if (ratingStatus.getRating() <= 0.5) {
                    Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.ratingValidationTxt));
                } else if (Cm.isConnected(TripNewReview.this)) {
                    // Sends the trip id, the fixed user type, the star value and the note text,
                    // which may be empty.
                    summaryPresenter.getReviewStatus(tripId, Constant.USER_TYPEID, ratingStatus.getRating(), noteReview.getText().toString());
                } else {
                    Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx, R.string.noInternetConnection));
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
        // The server message is ignored, and only the flag is stored, under the key TripComplete.
        Helper.savePreferenceString("TripComplete", "TripComplete", this);
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so pressing back in MainActivity does not return to the
        // review.
        finish();
    }

    @Override
    public void showErrorOnNetwork(String errormessage) {
        Toast.makeText(this, errormessage, Toast.LENGTH_SHORT).show();
    }
}
