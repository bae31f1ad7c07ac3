/*
 * Turns each TripHistoryModel into one row of the trip list, reading its trip, passenger, vehicle
 * and service JSON. The list passed in is kept by reference, so the owner adds rows to it and then
 * calls notifyDataSetChanged. Missing JSON fields mostly become empty text through optString and
 * optInt.
 */
package com.lanbevia.driver.Activity.TripHistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import java.util.ArrayList;

import org.json.JSONObject;

public class TripHistoryAdapter extends RecyclerView.Adapter<TripHistoryAdapter.MyViewHolder> {

    private ArrayList<TripHistoryModel> tripHistoryModel = new ArrayList<>();
    private Context context;

    /**
     * Scratch value overwritten on every bind; it carries nothing between rows.
     */
    String dateVal = "";

    /**
     * Stores the caller's list itself, not a copy, replacing the empty default.
     */
    public TripHistoryAdapter(Context ctx, ArrayList<TripHistoryModel> tripHistoryModel) {
        this.context = ctx;
        this.tripHistoryModel = tripHistoryModel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_triphistory, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            JSONObject tripDetailsJo = tripHistoryModel.get(position).getTripDetails_jo();
            JSONObject passengerDetailsJo = tripHistoryModel.get(position).getPassengerDetails_jo();
            JSONObject vehicleDetailsJo = tripHistoryModel.get(position).getVehicleDetails_jo();
            JSONObject serviceDetailsJo = tripHistoryModel.get(position).getServiceDetails_jo();


            holder.userName.setText(passengerDetailsJo.optString("firstName"));


            holder.rideFare.setText(tripDetailsJo.optString("totalFare"));

            // matches("") is true only for an empty string, so a missing date skips the
            // conversion.
            if(!tripDetailsJo.optString("createDate").matches("")){


                dateVal = tripDetailsJo.optString("createDate");

                dateVal = Cm.getCurrentLocaleFromUtc(dateVal);


                // Shown as short weekday, short month, day and 12-hour time.
                holder.journeyDate.setText(Cm.ConvertDateFormate(context, dateVal, "yyyy-MM-dd HH:mm:ss", "EEE, MMM d, hh:mm a"));
            }
            else {
                // Blanked explicitly because holders are recycled and would otherwise keep another
                // trip's date.
                holder.journeyDate.setText("");
            }

            holder.sourceTxt.setText(tripDetailsJo.optString("sourceAddress"));
            holder.destinationTxt.setText(tripDetailsJo.optString("destinationAddress"));

            // Combines service name, vehicle make and plate as "service | make plate"; missing
            // parts show as empty.
            holder.serviceType.setText(serviceDetailsJo.optString("serviceName") + " | " + vehicleDetailsJo.optString("make")+" " + vehicleDetailsJo.optString("plateNumber"));

            // A missing or non-numeric userRating shows as 0, so the status below is still set.
            holder.rating.setRating((float) tripDetailsJo.optDouble("userRating", 0));

            // Status ids 8006 and 8007 are red, all others green; optInt gives 0 for a missing id,
            // which takes the green branch.
            if (tripDetailsJo.optInt("tripStatusId") == 8007 || tripDetailsJo.optInt("tripStatusId") == 8006) {

                holder.rideProgress.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.rideProgress.setText(Cm.tripStatus(context,tripDetailsJo.optInt("tripStatusId")));
            } else {
                holder.rideProgress.setTextColor(context.getResources().getColor(R.color.colorGreen));
                holder.rideProgress.setText(Cm.tripStatus(context,tripDetailsJo.optInt("tripStatusId")));
            }


        } catch (Exception e) {
            // An exception stops binding part way, leaving later views with whatever a recycled
            // holder held.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so it grows as the activity appends pages.
        return tripHistoryModel.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        TextView journeyDate;
        TextView sourceTxt;
        TextView destinationTxt;
        TextView rideProgress;
        TextView serviceType;

        ImageView userImage;

        RatingBar rating;

        TextView rideFare;

        public MyViewHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.userName);
            journeyDate = itemView.findViewById(R.id.journeyDate);

            sourceTxt = itemView.findViewById(R.id.sourceTxt);
            destinationTxt = itemView.findViewById(R.id.destinationTxt);
            rideProgress = itemView.findViewById(R.id.rideProgress);
            serviceType = itemView.findViewById(R.id.serviceType);

            userImage = itemView.findViewById(R.id.userImage);
            rating = itemView.findViewById(R.id.rating);
            rideFare = itemView.findViewById(R.id.rideFare);

        }
    }
}
