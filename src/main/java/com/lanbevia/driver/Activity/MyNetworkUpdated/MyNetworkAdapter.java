/*
 * Binds each MyNetworkModel to an item_network row. A row shows the full name, a driver or
 * passenger label chosen by typeId, a fixed joined status, the reformatted create date, and flag
 * and profile images loaded by Picasso with placeholders on error. The adapter reads the list it
 * is given, so rows the activity appends show up once it calls notifyDataSetChanged.
 */
package com.lanbevia.driver.Activity.MyNetworkUpdated;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;

import java.util.ArrayList;

public class MyNetworkAdapter extends RecyclerView.Adapter<MyNetworkAdapter.MyViewHolder> {
    private Context ctx;
    private ArrayList<MyNetworkModel> myNetworkModels = new ArrayList<>();

    /**
     * The reference is stored, not copied, so getItemCount follows the caller's list as it grows.
     */
    public MyNetworkAdapter(Context ctx, ArrayList<MyNetworkModel> myNetworkModels) {
        this.ctx = ctx;
        this.myNetworkModels = myNetworkModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MyNetworkModel model = myNetworkModels.get(position);
        holder.nameText.setText(model.getFirstName() + " " + model.getLastName());
        // A typeId equal to Constant.USER_TYPEID is labelled driver; any other value is labelled
        // passenger.
        if (model.getTypeId() == Constant.USER_TYPEID) {
            holder.passengerText.setText(Cm.getStrFrmRes(ctx, R.string.driver));
        } else {
            holder.passengerText.setText(Cm.getStrFrmRes(ctx, R.string.passenger));
        }
        holder.statusText.setText(Cm.getStrFrmRes(ctx, R.string.joined));
        // The date and the flag share one try block. An exception in either stops the rest of that
        // block, but it does not stop the profile image below.
        try {
            String inputString = model.getCreateDate();
            // Converts from the yyyy-MM-dd pattern to dd MMM yyyy; toUpperCase then turns the
            // month abbreviation into capitals.
            String dateText = Cm.convertDateFormate(ctx, inputString, "yyyy-MM-dd", "dd MMM yyyy");
            holder.dateText.setText(dateText.toUpperCase());
            Picasso.get().load(model.getFlagUrl()).error(ctx.getResources().getDrawable(R.mipmap.emptyholder)).into(holder.flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so the profile picture still loads when the date or flag step above
        // threw.
        try {
            Picasso.get().load(model.getProfilePic()).error(ctx.getResources().getDrawable(R.mipmap.userplaceholder)).into(holder.userImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return myNetworkModels.size();
    }

    /**
     * Looks up the six row views once per holder, so onBindViewHolder does no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, passengerText, statusText, dateText;
        ImageView userImage, flag;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            passengerText = itemView.findViewById(R.id.passengerText);
            statusText = itemView.findViewById(R.id.statusText);
            dateText = itemView.findViewById(R.id.dateText);
            userImage = itemView.findViewById(R.id.userImage);
            flag = itemView.findViewById(R.id.flag);
        }

    }
}
