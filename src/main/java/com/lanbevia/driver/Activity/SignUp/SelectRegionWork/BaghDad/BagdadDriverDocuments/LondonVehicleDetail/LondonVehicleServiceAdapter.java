/*
 * Shows the region's services as a list of checkable rows and keeps LondonVehicleDetail's static
 * id and name lists matched to the ticks. Each row reads serviceName and serviceId from the JSON
 * object at its position. Its box starts ticked if the id is already in serviceIdArraylist.
 * Ticking adds the id and name to the two lists, and unticking removes the first equal entry from
 * each.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleDetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanbevia.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class LondonVehicleServiceAdapter extends RecyclerView.Adapter<LondonVehicleServiceAdapter.MyViewHolder> {

    private RecyclerView recyclerView;
    private JSONArray jsonArray;
    private Context context;
    int selectedposition = -1;

    public LondonVehicleServiceAdapter(Context context, JSONArray jsonArray, RecyclerView recyclerView) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.recyclerView = recyclerView;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selectservices, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            JSONObject serviceObject = jsonArray.getJSONObject(holder.getAdapterPosition());
            holder.service.setText(serviceObject.optString("serviceName"));
            // A recycled row's box shows this service's own state; the old listener goes first so
            // setting the box does not change the lists.
            holder.selected.setOnCheckedChangeListener(null);
            // optString turns a numeric serviceId into text, e.g. 7 becomes "7", so it matches the
            // strings held in the list.
            holder.selected.setChecked(LondonVehicleDetail.serviceIdArraylist.contains(serviceObject.optString("serviceId")));
            holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Adding does not check for duplicates; the cleared listener above stops
                        // setChecked from calling this when a row is bound.
                        LondonVehicleDetail.serviceIdArraylist.add(serviceObject.optString("serviceId"));
                        LondonVehicleDetail.selectedServicesStrings.add(serviceObject.optString("serviceName"));
                    } else {
                        // remove(Object) compares by equals, so the new String copy still finds
                        // the matching entry, and only the first match is removed.
                        LondonVehicleDetail.serviceIdArraylist.remove(new String(serviceObject.optString("serviceId")));
                        LondonVehicleDetail.selectedServicesStrings.remove(new String(serviceObject.optString("serviceName")));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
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
            service = (v.findViewById(R.id.service));
            selected= (v.findViewById(R.id.selected));
        }
    }
}
