/*
 * Shows the region's services, one row per element of the given JSON array, each with a name and a
 * checkbox. Binding a row ticks it when its id is already in VehicleDetail.serviceIdArraylist, and
 * tick changes add or remove the id and the name in VehicleDetail's two static lists together, so
 * both lists must be created before the adapter binds.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanbevia.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists region services with a checkbox each. Ticks go straight into VehicleDetail's static lists,
 * and a row starts ticked when its id is already chosen.
 */
public class VehicleDetailServiceAdapter extends RecyclerView.Adapter<VehicleDetailServiceAdapter.MyViewHolder> {

    private JSONArray jsonArray;

    public VehicleDetailServiceAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectservices, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        JSONObject serviceObject = jsonArray.optJSONObject(holder.getAdapterPosition());
        String serviceId = serviceObject.optString("serviceId");
        String serviceName = serviceObject.optString("serviceName");
        holder.service.setText(serviceName);
        // The listener is cleared first so that restoring the tick of a recycled row changes no list.
        holder.selected.setOnCheckedChangeListener(null);
        holder.selected.setChecked(VehicleDetail.serviceIdArraylist.contains(serviceId));
        holder.selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                VehicleDetail.serviceIdArraylist.add(serviceId);
                VehicleDetail.selectedServicesStrings.add(serviceName);
            } else {
                // Removal is by value: List.remove(Object) drops the first equal string, so
                // unticking one of two services with the same name removes one copy of that name.
                VehicleDetail.serviceIdArraylist.remove(serviceId);
                VehicleDetail.selectedServicesStrings.remove(serviceName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per array element; an empty array shows an empty list.
        return jsonArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView service;
        private CheckBox selected;

        public MyViewHolder(View v) {
            super(v);
            service = v.findViewById(R.id.service);
            selected = v.findViewById(R.id.selected);
        }
    }
}
