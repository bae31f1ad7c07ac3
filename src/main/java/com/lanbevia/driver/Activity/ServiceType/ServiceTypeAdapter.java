/*
 * Shows each ServiceTypeModel as a row with a name, an icon and a check image. Tapping a row
 * toggles its check status in two places: the local table, through DbHelper, and the in-memory
 * model. The adapter then redraws every row. The list is stored as passed in, so toggles change
 * the caller's model objects too.
 */
package com.lanbevia.driver.Activity.ServiceType;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevia.driver.Activity.Database.DbHelper;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import java.util.ArrayList;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.MyViewHolder> {
    private ArrayList<ServiceTypeModel> serviceTypeModels;
    private Context ctx;

    /**
     * Created in onCreateViewHolder, so it is null until the first row is made; click handlers
     * only run on bound rows, by which point it is set.
     */
    DbHelper dbHelper;
    public ServiceTypeAdapter(Context ctx, ArrayList<ServiceTypeModel> serviceTypeModels) {
        this.serviceTypeModels = serviceTypeModels;
        this.ctx=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches each row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicetype, parent, false);
        dbHelper=new DbHelper(ctx);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String url=serviceTypeModels.get(position).getIconUrl();
        holder.vehicleType.setText(serviceTypeModels.get(position).getServiceName());
        // Only status 1 counts as checked: for example, status 2 shows the unselected image and
        // the black tint. The colour resource passed to the image loader also differs by state:
        // colorPrimary here, colorBlack in the else branch.
        if(serviceTypeModels.get(position).getCheckStatus()==1){
            holder.vehcicleChecked.setBackgroundResource(R.mipmap.checkbox);
            // A null or empty URL skips loading, so the icon keeps whatever image the view already
            // shows.
            if(!Cm.enterEmptyStringIfNull(url).equalsIgnoreCase("")){
                Cm.sop("url is "+url);
                Cm.setImageByPicasso(ctx,url,holder.vehicleIcon,R.color.colorPrimary,false);
            }}
        else {
            holder.vehcicleChecked.setBackgroundResource(R.mipmap.unselected);
            if(!Cm.enterEmptyStringIfNull(url).equalsIgnoreCase("")) {
                Cm.setImageByPicasso(ctx,url,holder.vehicleIcon,R.color.colorBlack,false);
                Cm.sop("url is "+url);
            }}
        holder.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: 0 becomes 1, and any other value becomes 0. The table is keyed by
                // getServiceId() as a string and is updated before the model.
                if(serviceTypeModels.get(position).getCheckStatus()==0) {
                    dbHelper.updateServiceList(String.valueOf(serviceTypeModels.get(position).getServiceId()),1);
                    serviceTypeModels.get(position).setCheckStatus(1);
                }else{
                    dbHelper.updateServiceList(String.valueOf(serviceTypeModels.get(position).getServiceId()),0);
                    serviceTypeModels.get(position).setCheckStatus(0);
                }
                // Rebinds every row rather than just this one, so each row re-reads its model's
                // status.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceTypeModels.size();
    }


    /**
     * Caches the four view lookups so binding does not repeat findViewById for every row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vehicleType;
        ImageView vehicleIcon,vehcicleChecked;
        LinearLayout serviceLayout;
        public MyViewHolder(View view) {
            super(view);
            vehicleType=(TextView)view.findViewById(R.id.vehicleType);
            vehicleIcon=(ImageView)view.findViewById(R.id.vehicleIcon);
            vehcicleChecked=(ImageView)view.findViewById(R.id.vehcicleChecked);
            serviceLayout=(LinearLayout)view.findViewById(R.id.serviceLayout);
        }
    }
}
