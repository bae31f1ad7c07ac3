/*
 * Shows one trip's details from JSON strings passed as intent extras, and lets the driver
 * pinch-zoom the trip's map image or open support for the trip. onCreate binds the views and then
 * fills the fields in order inside one try block, so the first failed parse or missing key stops
 * the filling at that point. The support button is wired after that block and works either way.
 * Touches the activity receives go to a scale detector, whose listener scales the map view and
 * keeps the running factor in a field between gestures.
 */
package com.lanbevia.driver.Activity.TripDetails;

import android.content.Intent;
import android.opengl.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;
import com.lanbevia.driver.Activity.Support.Support;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import org.json.JSONObject;

public class TripDetails extends AppCompatActivity {

    // Views below are bound by TripDetails_ViewBinding
    TextView headerText;

    TextView mapText;

    TextView tripId;

    TextView feedback;

    TextView tripStatus;

    TextView pickupAddress;

    TextView dropAddress;

    TextView tripTime;

    TextView tripDate;

    TextView serviceType;

    TextView milesCovered;

    TextView timeTaken;

    TextView paymentType;

    TextView tripFare;

    TextView tip;

    TextView myEarning;

    TextView contactSupport;

    SimpleRatingBar driverRatingBar;


    ImageView displayMapView;

    Matrix matrix;

    ScaleGestureDetector gestureDetector;
    /**
     * Running zoom across gestures, kept within 1 to 10.
     */
    private float mScaleFactor = 1.f;


    String tripDetails;
    String passengerDetails;
    String vehicleDetails;
    String serviceDetails;
    /**
     * Stays empty unless parsing reaches tripId; the support button sends whatever it holds.
     */
    private String tripIdString ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);

        // Must follow setContentView, since the generated binding looks its views up in the
        // inflated layout; headerText is used next and is null until bound.
        ButterKnife.bind(this);


        headerText.setText(getResources().getString(R.string.tripText));


        displayMapView = findViewById(R.id.displayMapView);

        matrix = new Matrix();
        gestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        try {

            Bundle b = getIntent().getExtras();
            tripDetails = b.getString("TripDetails");
            passengerDetails = b.getString("PassengerDetails");
            vehicleDetails = b.getString("VehicleDetails");
            serviceDetails = b.getString("ServiceDetails");


            JSONObject tripDetailsJo = new JSONObject(tripDetails);
            JSONObject serviceDetailsJo = new JSONObject(serviceDetails);
            // The results are discarded; these lines only stop the block if either string fails to
            // parse.
            new JSONObject(passengerDetails);
            new JSONObject(vehicleDetails);

            tripIdString = tripDetailsJo.getString("tripId");

            tripId.setText(getText(R.string.tripIdCapText) + tripDetailsJo.getString("tripId"));

            String statusText = Cm.tripStatus(TripDetails.this, Integer.valueOf(tripDetailsJo.getString("tripStatusId")));

            // optString gives an empty string for a missing key, so the feedback view keeps its
            // layout visibility unless there is text.
            String userFeedback = tripDetailsJo.optString("userFeedback");
            if (!userFeedback.isEmpty()) {
                feedback.setVisibility(View.VISIBLE);
                feedback.setText(userFeedback);
            }
            try {
                // If the status lookup returns null, toUpperCase throws and the raw value is set
                // instead.
                tripStatus.setText(statusText.toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
                tripStatus.setText(statusText);
            }


            // Status ids 8006 and 8007 show red; all others show green.
            if (tripDetailsJo.getInt("tripStatusId") == 8007 || tripDetailsJo.getInt("tripStatusId") == 8006) {
                tripStatus.setTextColor(getResources().getColor(R.color.colorRed));
            } else {
                tripStatus.setTextColor(getResources().getColor(R.color.colorGreen));
            }
            pickupAddress.setText(tripDetailsJo.getString("sourceAddress"));
            dropAddress.setText(tripDetailsJo.getString("destinationAddress"));


            String createDate = tripDetailsJo.getString("createDate");

            String date = Cm.getCurrentLocaleFromUtc(createDate);

            String dateDisplay = Cm.ConvertDateFormate(this, date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a");


            // The output pattern has one comma, so part 0 is day, month and year and part 1 is the
            // time with a leading space; a result with no comma makes index 1 throw and skips the
            // rest.
            String[] splitTime = dateDisplay.split(",");


            tripDate.setText(splitTime[0]);
            tripTime.setText(splitTime[1]);

            serviceType.setText(serviceDetailsJo.getString("serviceName"));
            milesCovered.setText(tripDetailsJo.getString("travelDistance"));
            timeTaken.setText(tripDetailsJo.getString("timeTaken"));

            // Payment mode 6001 shows the cash label; any other id shows card.
            if (tripDetailsJo.getInt("paymentModeId") == 6001) {
                paymentType.setText(getText(R.string.cash));
            } else {
                paymentType.setText(getText(R.string.card));
            }
            tripFare.setText(Cm.insertEmptyIfNull(tripDetailsJo, "totalFare"));
            tip.setText(Cm.insertEmptyIfNull(tripDetailsJo, "tipGiven"));

            // An empty totalFare shows the fixed text $0.0; otherwise driverEarning is shown as
            // sent.
            if (tripDetailsJo.getString("totalFare").equals("")) {
                myEarning.setText("$" + 0.0);
            } else {
                myEarning.setText(tripDetailsJo.getString("driverEarning"));
            }

            // A missing or non-numeric userRating throws here, so the map is then never loaded.
            driverRatingBar.setRating(Float.parseFloat(tripDetailsJo.getString("userRating")));

            String mapUrl = tripDetailsJo.getString("mapUrl");
            Log.d("MapUrl", mapUrl);
            // An empty URL hides the image and shows the text placeholder; otherwise Picasso loads
            // the image asynchronously.
            if (mapUrl.equals("") || mapUrl == null) {
                displayMapView.setVisibility(View.GONE);
                mapText.setVisibility(View.VISIBLE);
            } else {

                Picasso.get().load(mapUrl).into(displayMapView);
            }
        } catch (Exception je) {

            je.printStackTrace();
        }

        // Wired after the try block so support stays reachable even when the trip data failed to
        // parse.
        contactSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TripDetails.this, Support.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tripId",tripIdString);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    void backClick() {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touches that no child view consumed reach here; returning true claims each of them.
        gestureDetector.onTouchEvent(ev);
        return true;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector reports the change since the last event, so factors multiply and then
            // clamp: 8 times 1.5 gives 12, held at 10; 1 times 0.5 gives 0.5, raised to 1.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(1, Math.min(mScaleFactor, 10.0f));

            displayMapView.setScaleX(mScaleFactor);
            displayMapView.setScaleY(mScaleFactor);


            return true;
        }
    }
}
