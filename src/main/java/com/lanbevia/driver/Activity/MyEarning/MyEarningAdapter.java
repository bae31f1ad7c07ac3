/*
 * Binds earning trip rows to a RecyclerView list. Every row is built from the item_detailreport
 * layout and held in a MyItemHolder, whatever the view type. onBindViewHolder reads the row's trip
 * JSON for the rider name, the converted trip time, the addresses, the vehicle make and plate, the
 * profile image and a colored status label. The list is the caller's own ArrayList, so rows the
 * caller appends are shown once it notifies the adapter.
 */
package com.lanbevia.driver.Activity.MyEarning;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import java.util.ArrayList;

public class MyEarningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initial list is replaced in the constructor; holding the caller's reference means
     * getItemCount follows the caller's additions.
     */
    private ArrayList<MyEarningTripsModel> myEarningTripsModels = new ArrayList<>();
    private Context context;

    public MyEarningAdapter(Context context, ArrayList<MyEarningTripsModel> myEarningTripsModels) {
        this.context = context;
        this.myEarningTripsModels = myEarningTripsModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The viewType argument is ignored. Every row is built as a MyItemHolder, which the
            // casts in onBindViewHolder rely on.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_detailreport, parent, false);
            return new MyEarningAdapter.MyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A missing key reads as empty text or 0, so every view of a recycled holder is set.
        try {
                MyEarningTripsModel model = myEarningTripsModels.get(position);
                if (model != null) {
                    ((MyItemHolder) holder).userName.setText(model.getTrip().optString("firstName"));
                    // An empty or missing createDate leaves the date text blank instead of passing
                    // it to the converters.
                    if (!model.getTrip().optString("createDate").matches("")) {
                        // The Cm.getCurrentLocaleFromUtc result goes to Cm.ConvertDateFormate with
                        // the patterns yyyy-MM-dd HH:mm:ss and EEE, MMM d, hh:mm a. The second
                        // pattern gives a short weekday, month, day and 12-hour time with AM or
                        // PM.
                        String localDate = Cm.getCurrentLocaleFromUtc(model.getTrip().optString("createDate"));
                        String convertval = Cm.ConvertDateFormate(context, localDate, "yyyy-MM-dd HH:mm:ss", "EEE, MMM d, hh:mm a");
                        Log.d("Convertval", convertval);
                        ((MyItemHolder) holder).journeyDate.setText(convertval);
                    } else {
                        ((MyItemHolder) holder).journeyDate.setText("");
                    }
                    ((MyItemHolder) holder).sourceTxt.setText(model.getTrip().optString("sourceAddress"));
                    ((MyItemHolder) holder).destinationTxt.setText(model.getTrip().optString("destinationAddress"));

                    ((MyItemHolder) holder).serviceType.setText(model.getTrip().optString("make") + " " + model.getTrip().optString("plateNumber"));

                    // With no profile URL the placeholder is loaded directly; a URL that fails to
                    // load falls back to the same placeholder through error().
                    if (model.getTrip().optString("profileUrl").equalsIgnoreCase("")) {
                        Picasso.get().load(R.mipmap.userplaceholder).into(((MyItemHolder) holder).userImage);
                    } else {
                        Picasso.get().load(model.getTrip().optString("profileUrl")).error(R.mipmap.userplaceholder).into(((MyItemHolder) holder).userImage);
                    }

                    // If uppercasing the status text throws, the catch sets the status text as
                    // returned, without uppercasing.
                    try {
                        ((MyItemHolder) holder).rideProgress.setText(Cm.tripStatus(context, model.getTrip().optInt("tripStatusId")).toUpperCase());
                    } catch (Exception e){
                        e.printStackTrace();
                        ((MyItemHolder) holder).rideProgress.setText(Cm.tripStatus(context, model.getTrip().optInt("tripStatusId")));
                    }
                    // Trip status ids 8007 and 8006 color the label red. Every other id, including
                    // a missing one read as 0, colors it green.
                    if (model.getTrip().optInt("tripStatusId") == 8007 || model.getTrip().optInt("tripStatusId") == 8006) {
                        ((MyItemHolder) holder).rideProgress.setTextColor(context.getResources().getColor(R.color.colorRed));
                    } else {
                        ((MyItemHolder) holder).rideProgress.setTextColor(context.getResources().getColor(R.color.colorGreen));
                    }
            }
        } catch (Exception e) {
            // Any other failure while binding is only printed, so views not yet set in that row
            // keep their earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return myEarningTripsModels.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only has to set values.
     */
    public static class MyItemHolder extends RecyclerView.ViewHolder {
        TextView userName, serviceType, sourceTxt, destinationTxt, journeyDate, rideProgress;
        ImageView userImage;
        LinearLayout itemLayout;

        public MyItemHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
            userName = (TextView) itemView.findViewById(R.id.userName);
            journeyDate = (TextView) itemView.findViewById(R.id.journeyDate);
            sourceTxt = (TextView) itemView.findViewById(R.id.sourceTxt);
            destinationTxt = (TextView) itemView.findViewById(R.id.destinationTxt);
            rideProgress = (TextView) itemView.findViewById(R.id.rideProgress);
            serviceType = (TextView) itemView.findViewById(R.id.serviceType);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
        }
    }

    public static class MyHeaderHolder extends RecyclerView.ViewHolder {
        TextView currentDate, completeTrips, onlineHours, myEarning;
        LinearLayout headerLayout;

        public MyHeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
