/*
 * Lists services from a JSON array, one row each with a name and a checkbox. A row's checked state
 * is read from, and written back to, the static id and name lists on ColumbiaVehicleDetail. The
 * selection therefore lives outside the adapter and survives rows being recycled. Ids and names
 * are added and removed together on each change.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleDetail;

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

/**
 * Lists region services with a checkbox each. Checked entries go straight into
 * ColumbiaVehicleDetail's static lists.
 */
public class ColumbiaVehicleServiceAdapter extends RecyclerView.Adapter<ColumbiaVehicleServiceAdapter.MyViewHolder> {

    private JSONArray jsonArray;

    public ColumbiaVehicleServiceAdapter(Context context, JSONArray jsonArray, RecyclerView recyclerView) {
        this.jsonArray = jsonArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selectservices, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // serviceObject is final so that the listener below keeps the entry this row was bound to,
        // even after the row is reused for another position.
        final JSONObject serviceObject = jsonArray.optJSONObject(holder.getAdapterPosition());
        holder.service.setText(serviceObject.optString("serviceName"));
        // The old listener must be cleared before setChecked; otherwise a recycled row would fire
        // the previous entry's listener and add or remove that entry's id.
        holder.selected.setOnCheckedChangeListener(null);
        // The checked state comes from the id list, not the name list, so two services with the
        // same name are still told apart here.
        holder.selected.setChecked(ColumbiaVehicleDetail.serviceIdArraylist.contains(serviceObject.optString("serviceId")));
        holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ColumbiaVehicleDetail.serviceIdArraylist.add(serviceObject.optString("serviceId"));
                    ColumbiaVehicleDetail.selectedServicesStrings.add(serviceObject.optString("serviceName"));
                } else {
                    // remove(Object) drops only the first equal string, so a name shared by two
                    // checked services leaves one copy in selectedServicesStrings when one of them
                    // is unchecked.
                    ColumbiaVehicleDetail.serviceIdArraylist.remove(serviceObject.optString("serviceId"));
                    ColumbiaVehicleDetail.selectedServicesStrings.remove(serviceObject.optString("serviceName"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
