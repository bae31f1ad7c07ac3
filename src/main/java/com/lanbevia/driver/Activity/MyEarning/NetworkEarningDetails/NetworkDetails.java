/*
 * Shows one trip's details. onCreate binds the views and creates the progress dialog, then builds
 * a NetworkDetailPresenter with this activity as its callback target. If the device is connected,
 * it requests the trip whose id arrived as the TripId intent extra. The presenter calls
 * showProgress, then showResult or showErrorOnNetwork, then hideProgress. showResult fills the
 * views from the first entry of the reply's data array, using its tripDetails and serviceDetails
 * objects.
 */
package com.lanbevia.driver.Activity.MyEarning.NetworkEarningDetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.ShowHidePresenter;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDetails extends AppCompatActivity implements ShowHidePresenter {

    /**
     * Same object as this, kept as the Context passed to Cm helpers.
     */
    NetworkDetails ctx;

    LinearLayout earningMainLayout;

    ImageView displayMapView;
    TextView headerText;
    TextView mapText;
    TextView tripId;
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

    SimpleRatingBar driverRatingBar;

    TransparentProgressDialog progressDialog;

    NetworkDetailPresenter networkDetailPresenter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_network_details);

        // Must come before any view access: ButterKnife.bind fills these fields through
        // NetworkDetails_ViewBinding, and headerText is used on the next line.
        ButterKnife.bind(this);

        headerText.setText(getResources().getString(R.string.earningDetailText));

        // Created before the fetch because showEarningHistory calls showProgress straight away.
        progressDialog = new TransparentProgressDialog(NetworkDetails.this, R.drawable.loader, "");

        networkDetailPresenter = new NetworkDetailPresenter(NetworkDetails.this,this);

        if(Cm.isConnected(NetworkDetails.this))
            networkDetailPresenter.showEarningHistory(getIntent().getStringExtra("TripId"));
        else
            Toast.makeText(NetworkDetails.this,R.string.noInternetConnection,Toast.LENGTH_SHORT).show();




    }

    /**
     * Called from the back view's listener in NetworkDetails_ViewBinding.
     */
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
    public void showResult(String response) {
        Log.d("EarningInfoResponse",response);


        try {
            JSONObject root = new JSONObject(response);


            JSONArray dataArray = root.getJSONArray("data");

            if(dataArray.length() > 0)
            {
                JSONObject dataObject = dataArray.getJSONObject(0);

                // Each getJSONObject or getString call throws when its key is missing. The outer
                // catch then ends the fill at that point, so earlier views stay set and later ones
                // are left untouched.
                JSONObject tripDetails = dataObject.getJSONObject("tripDetails");
                JSONObject serviceDetails = dataObject.getJSONObject("serviceDetails");
                // Passenger and vehicle details must be present in the response
                dataObject.getJSONObject("passengerDetails");

                dataObject.getJSONObject("vehicleDetails");


                tripId.setText(Cm.getStrFrmRes(ctx,R.string.tripIdCapText)+tripDetails.getString("tripId"));

                // tripStatusId is parsed from its string form; non-numeric text throws
                // NumberFormatException and ends the fill.
                String tripStatusText = Cm.tripStatus(ctx,Integer.valueOf(tripDetails.getString("tripStatusId")));

                try
                {
                    // If toUpperCase throws, for example on a null text, the catch sets the text
                    // as returned so the fill can continue.
                    tripStatus.setText(tripStatusText.toUpperCase());
                }catch (Exception e)
                {
                    e.printStackTrace();
                    tripStatus.setText(tripStatusText);
                }



                // Ids 8007 and 8006 colour the status red; every other id colours it green.
                if(tripDetails.getInt("tripStatusId") == 8007 || tripDetails.getInt("tripStatusId") == 8006) {
                    tripStatus.setTextColor(getResources().getColor(R.color.colorRed));
                }
                else {

                    tripStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                }

                pickupAddress.setText(tripDetails.getString("sourceAddress"));
                dropAddress.setText(tripDetails.getString("destinationAddress"));

                String utcDate = tripDetails.getString("createDate");
                String localDate = Cm.getCurrentLocaleFromUtc(utcDate);
                // The target pattern holds one comma, so split gives the date before it and the
                // time after it, with a leading space kept on the time; text without a comma makes
                // index 1 throw.
                String[] tripDateTime = Cm.ConvertDateFormate(ctx, localDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a").split(",");

                tripDate.setText(tripDateTime[0]);
                tripTime.setText(tripDateTime[1]);
                serviceType.setText(serviceDetails.getString("serviceName"));

                milesCovered.setText(tripDetails.getString("travelDistance"));


                timeTaken.setText(tripDetails.getString("timeTaken"));


                // 6001 shows the cash label; any other mode id shows card.
                if (tripDetails.getInt("paymentModeId") == 6001) {
                    paymentType.setText(Cm.getStrFrmRes(ctx, R.string.cash));
                } else {
                    paymentType.setText(Cm.getStrFrmRes(ctx, R.string.card));
                }

                tripFare.setText(Cm.insertEmptyIfNull(tripDetails,"totalFare"));
                tip.setText(Cm.insertEmptyIfNull(tripDetails,"tipGiven"));

                // optString returns an empty string when totalFare is absent, so that case shows
                // $0.0; otherwise driverEarning is shown as sent.
                if (tripDetails.optString("totalFare").equals(""))
                    myEarning.setText("$0.0");
                else
                    myEarning.setText(tripDetails.getString("driverEarning"));


                // A rating string such as "4.5" sets 4.5 stars; non-numeric text throws and ends
                // the fill.
                driverRatingBar.setRating(Float.parseFloat(tripDetails.getString("driverRating")));


                String mapUrlStr = tripDetails.getString("mapUrl");

                Log.d("MapUrl",mapUrlStr);

                // An empty URL hides the map image and shows mapText instead. Otherwise Picasso
                // loads the image asynchronously and puts the emptyholder drawable in its place if
                // the load fails.
                if (mapUrlStr.equals("") || mapUrlStr == null) {
                    displayMapView.setVisibility(View.GONE);
                    mapText.setVisibility(View.VISIBLE);
                } else {
                    Picasso.get().load(mapUrlStr).error(getResources().getDrawable(R.mipmap.emptyholder)).into(displayMapView);

                }



            }else
            {
                Cm.showSmallToast(ctx,Cm.getStrFrmRes(ctx,R.string.emptyList));
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * The body is empty, so server and network messages are not shown; the presenter still
     * dismisses the progress dialog afterwards.
     */
    @Override
    public void showErrorOnNetwork(String error_msg) {

    }
}
