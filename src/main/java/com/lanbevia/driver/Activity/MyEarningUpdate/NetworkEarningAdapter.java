/*
 * Shows network-earning entries in a RecyclerView using two row layouts. Header rows carry a date
 * and total earning; item rows carry a person's name, role, earning, trip id and profile picture.
 * Each NetworkEarningModel picks its layout through getViewType, which getItemViewType returns and
 * onCreateViewHolder maps to a holder. onBindViewHolder then switches on the same value and reads
 * fields from the model's JSONObject.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import java.util.ArrayList;

public class NetworkEarningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context ctx;
    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by
     * reference, so the caller's list is the one read on every bind.
     */
    private ArrayList<NetworkEarningModel> networkEarningModels=new ArrayList<>();
    public NetworkEarningAdapter(Context ctx,ArrayList<NetworkEarningModel>networkEarningModels)
    {
        this.ctx=ctx;
        this.networkEarningModels=networkEarningModels;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates an item row and type 1 a header row, and any other value returns null.
        // The model's getViewType returns its header or item field, which default to 1 and 0.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detailnetwork, parent, false);
                return new MyItemHolder(view);
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headernetwork, parent, false);
                return new MyHeaderHolder(view1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            NetworkEarningModel networkEarningModel = networkEarningModels.get(position);
            if (networkEarningModel != null) {
                // The holder cast relies on the view type used at creation matching this one; both
                // come from getViewType on the same model.
                switch (networkEarningModel.getViewType()) {
                    case 0:
                        ((MyItemHolder) holder).passengerName.setText(networkEarningModel.getJsonNetwork().getString("firstName")+" "+networkEarningModel.getJsonNetwork().getString("lastName"));
                        // typeId 1001 is labelled as passenger and any other typeId as driver.
                        // getString and getInt throw when a key is missing, which aborts the rest
                        // of the bind.
                        if(networkEarningModel.getJsonNetwork().getInt("typeId") == 1001){
                            ((MyItemHolder) holder).passengerType.setText(Cm.getStrFrmRes(ctx,R.string.passenger));
                        }else{
                            ((MyItemHolder) holder).passengerType.setText(Cm.getStrFrmRes(ctx,R.string.driver));
                        }
                        ((MyItemHolder) holder).networkEarning.setText(Cm.getStrFrmRes(ctx,R.string.earningsText)+networkEarningModel.getJsonNetwork().getString("earning"));
                        ((MyItemHolder) holder).networkId.setText(Cm.getStrFrmRes(ctx,R.string.tripIdCapText)+networkEarningModel.getJsonNetwork().getString("tripId"));
                        // An empty profileUrl loads the placeholder directly; a non-empty one
                        // loads the URL and falls back to the placeholder if loading fails.
                        if(!networkEarningModel.getJsonNetwork().getString("profileUrl").equals("")){
                            Picasso.get().load(networkEarningModel.getJsonNetwork().getString("profileUrl")).error(R.mipmap.userplaceholder).into(((MyItemHolder) holder).userImage);

                        }else{
                            Picasso.get().load(R.mipmap.userplaceholder).into(((MyItemHolder) holder).userImage);
                        }
                        break;
                    // Header rows reformat date from yyyy-MM-dd to dd-MMM-yyyy via
                    // Cm.ConvertDateFormate and prefix totalEarning with the earnings label.
                    case 1:
                        ((MyHeaderHolder) holder).currentDate.setText(Cm.ConvertDateFormate(ctx,networkEarningModel.getJsonNetwork().getString("date"),"yyyy-MM-dd","dd-MMM-yyyy"));
                        ((MyHeaderHolder) holder).myEarning.setText(Cm.getStrFrmRes(ctx,R.string.earningsText)+networkEarningModel.getJsonNetwork().getString("totalEarning"));
                        break;
                 }
            }
        } catch (Exception ex) {
            // Failures are only printed, leaving any views not yet set with values from the row
            // they were recycled from.
            ex.printStackTrace();
        }
    }
    @Override
    public int getItemViewType(int position) {
        return networkEarningModels.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return networkEarningModels.size();
    }
    public static class MyItemHolder extends RecyclerView.ViewHolder{
        TextView passengerName, passengerType, networkEarning, networkId;
        ImageView userImage;
        public MyItemHolder(View itemView) {
            super(itemView);
            passengerName = (TextView) itemView.findViewById(R.id.passengerName);
            passengerType = (TextView) itemView.findViewById(R.id.passengerType);
            networkEarning = (TextView) itemView.findViewById(R.id.networkEarning);
            networkId = (TextView) itemView.findViewById(R.id.networkId);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
        }
    }
    public static class MyHeaderHolder extends RecyclerView.ViewHolder{
        TextView currentDate,myEarning;
        public MyHeaderHolder(View itemView) {
            super(itemView);
            currentDate=(TextView)itemView.findViewById(R.id.currentDate);
            myEarning=(TextView)itemView.findViewById(R.id.myEarning);
        }
    }
}
