/*
 * Displays vehicles as rows of name text plus a selection mark, tracking one highlighted row. The
 * list is the one SelectVehicle passes in. A row click stores its position and redraws every row,
 * so afterwards only that row shows the checkbox image.
 */
package com.lanbevia.driver.Activity.SelectVehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevia.driver.R;

import java.util.ArrayList;

public class SelectVehicleAdapter extends RecyclerView.Adapter<SelectVehicleAdapter.ViewHolder> {

    private ArrayList<SelectVehicleModel> vehicleModels;
    private Context context;
    // User selects a row and the row number is stored in this variable
    int selectedPosition = -1;


    public SelectVehicleAdapter(Context context, ArrayList<SelectVehicleModel> vehicleModels) {
        this.vehicleModels = vehicleModels;
        this.context = context;
    }

    @Override
    public SelectVehicleAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
        return new SelectVehicleAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String mainText = "";

        // Builds "make model" and appends the plate in brackets when it is not empty: make A,
        // model B, plate 7X gives "A B (7X)", and an empty plate gives "A B".
        SelectVehicleModel vehicleModel = vehicleModels.get(position);
        mainText = vehicleModel.make + " " + vehicleModel.getModel();
        if(!vehicleModel.getPlateNumber().isEmpty()){
            mainText += " (" + vehicleModel.getPlateNumber() + ")";
        }
        holder.vehicleName.setText(mainText);


        if (selectedPosition == position) {
            holder.vehicleSelection.setBackgroundResource(R.mipmap.checkbox);
        } else {
            holder.vehicleSelection.setBackgroundResource(R.mipmap.unselected);
        }
        // The listener captures the position from this bind; notifyDataSetChanged rebinds all
        // rows, so the previous row returns to the unselected image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedPosition = position;
                SelectVehicleAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleModels.size();
    }

    /**
     * Looks up the two row views once per created row, so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView vehicleName;
        ImageView vehicleSelection;
        public ViewHolder(View rowItemView) {
            super(rowItemView);
            vehicleName = (TextView) rowItemView.findViewById(R.id.vehicleName);
            vehicleSelection = (ImageView) rowItemView.findViewById(R.id.vehicleSelection);
        }
    }

}
