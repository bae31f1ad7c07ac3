/*
 * Lists each document by name, with a tick when its status is 1, and opens a document screen when
 * a row is tapped. Row data comes from the "driverDocument" array; the full reply, passed in as
 * jsonObjectDetail, supplies the stored details for each document type. The "LoggedIn" preference
 * picks the tap behaviour. In "MainpageIn" mode each of the five known types opens its screen with
 * the current details as a JSON extra. In sign-up mode only rows with status 0 open, with no
 * extra, and other rows show a toast. Which driving-licence screen opens also depends on the saved
 * "regionId".
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DriverAddressDocument.DriverAddressDocument;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingIdentificationNumber.DrivingIdentificationNumber;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.DrivingLicence.DrivingLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDrivingLicence.LondonDrivingLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonTLFLicence.LondonTLFLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleNationalInsurance.LondonNationalInsurance;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaDrivingLicence.ColumbiaDriverLicence;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverDocumentsAdapter extends RecyclerView.Adapter<DriverDocumentsAdapter.MyViewHolder> {

    int selectedposition = -1;
    private Context context;
    private JSONArray jsonArray;
    private RecyclerView recyclerView;
    private  JSONObject jsonObjectDetail;

    /**
     * jsonObjectDetail is the whole object from the presenter reply, not just the array; its
     * "driverDocumentsDetails" child is read for each row.
     */
    public DriverDocumentsAdapter(Context context, JSONArray jsonArray,JSONObject jsonObjectDetail, RecyclerView recyclerView) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.recyclerView = recyclerView;
        this.jsonObjectDetail=jsonObjectDetail;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectregion, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // The adapter position indexes the array. The activity builds a new adapter on each
            // reply, so positions always match the array given here.
            final JSONObject jsonObject = jsonArray.getJSONObject(holder.getAdapterPosition());
            final JSONObject driverDetailObject=jsonObjectDetail.optJSONObject("driverDocumentsDetails");
            holder.document.setText(jsonObject.getString("documentName"));

            // Only status 1 shows the tick. Any other value, or a missing status (optInt gives 0),
            // hides it, which also clears a tick left on a recycled view.
            if (jsonObject.optInt("status")==1){
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
            holder.documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read when the row is tapped, not when it is bound, so it follows
                    // the current preference.
                    if (Helper.loadSavedPreferenceString("LoggedIn", context).equalsIgnoreCase("MainpageIn")) {

                        // Each branch takes one child of driverDocumentsDetails, turns it into a
                        // string with Gson and passes it under an extra key that differs per
                        // screen. A documentType other than 2001, 2006, 15003, 2005 or 2009 does
                        // nothing in this mode.
                        if (jsonObject.optInt("documentType")==2001){
                            JSONObject driverLicenseObject = driverDetailObject.optJSONObject("driverLicense");
                            Gson gson = new Gson();
                            String selectedObject = gson.toJson(driverLicenseObject);
                            // regionId 2 opens LondonDrivingLicence and 10 opens
                            // ColumbiaDriverLicence; any other value, including a stored -1, opens
                            // DrivingLicence. Example: documentType 2001 with regionId 10 opens
                            // ColumbiaDriverLicence with the "driverLicense" details.
                            if (Helper.loadSavedPreferenceInteger("regionId",context)==2) {
                                Intent intent = new Intent(context, LondonDrivingLicence.class);
                                intent.putExtra("drivingLicenceObject", selectedObject);
                                context.startActivity(intent);
                            }else  if (Helper.loadSavedPreferenceInteger("regionId",context)==10){
                                Intent intent = new Intent(context, ColumbiaDriverLicence.class);
                                intent.putExtra("drivingLicenceObject", selectedObject);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, DrivingLicence.class);
                                intent.putExtra("drivingLicenceObject", selectedObject);
                                context.startActivity(intent);
                            }
                        }else if (jsonObject.optInt("documentType")==2006){
                            JSONObject driverIdentificationObject = driverDetailObject.optJSONObject("driverIdentification");
                            Gson gson = new Gson();
                            String selectedObject = gson.toJson(driverIdentificationObject);
                            Intent intent = new Intent(context, DrivingIdentificationNumber.class);
                            intent.putExtra("senddrivingIndentificationObject",selectedObject);
                            context.startActivity(intent);

                        }else if (jsonObject.optInt("documentType")==15003){
                            JSONObject driverAddressObject = driverDetailObject.optJSONObject("driverAddress");
                            Gson gson = new Gson();
                            String selectedObject = gson.toJson(driverAddressObject);
                            Intent intent = new Intent(context, DriverAddressDocument.class);
                            intent.putExtra("senddriverAddressObject",selectedObject);
                            context.startActivity(intent);

                        }else if (jsonObject.optInt("documentType")==2005){
                            JSONObject nationalInsuranceObject = driverDetailObject.optJSONObject("nationalInsurance");
                            Gson gson = new Gson();
                            String selectedObject = gson.toJson(nationalInsuranceObject);
                            Intent intent = new Intent(context, LondonNationalInsurance.class);
                            intent.putExtra("sendvehicleNationalInsuranceObject",selectedObject);
                            context.startActivity(intent);

                        }else if (jsonObject.optInt("documentType")==2009){
                            JSONObject tflLicenseObject = driverDetailObject.optJSONObject("tflLicense");
                            Gson gson = new Gson();
                            String selectedObject = gson.toJson(tflLicenseObject);
                            Intent intent = new Intent(context, LondonTLFLicence.class);
                            intent.putExtra("sendtflLicenseObject",selectedObject);
                            context.startActivity(intent);

                        }



                    } else {

                        // In sign-up mode a screen opens only when status is 0, and it gets no
                        // stored details. Example: documentType 2009 with status 0 opens
                        // LondonTLFLicence; the same type with status 1 falls through to the
                        // toast.
                        if (jsonObject.optInt("documentType")==2001&&jsonObject.optInt("status")==0){
                            if (Helper.loadSavedPreferenceInteger("regionId",context)==2){
                                Intent intent = new Intent(context, LondonDrivingLicence.class);
                                context.startActivity(intent);
                            }else  if (Helper.loadSavedPreferenceInteger("regionId",context)==10){
                                Intent intent = new Intent(context, ColumbiaDriverLicence.class);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, DrivingLicence.class);
                                context.startActivity(intent);
                            }
                        }else if (jsonObject.optInt("documentType")==2006&&jsonObject.optInt("status")==0){
                            Intent intent = new Intent(context, DrivingIdentificationNumber.class);
                            context.startActivity(intent);

                        }else if (jsonObject.optInt("documentType")==15003&&jsonObject.optInt("status")==0){
                            Intent intent = new Intent(context, DriverAddressDocument.class);
                            context.startActivity(intent);

                        }else if (jsonObject.optInt("documentType")==2005&&jsonObject.optInt("status")==0){
                            Intent intent = new Intent(context, LondonNationalInsurance.class);
                            context.startActivity(intent);

                        }else if (jsonObject.optInt("documentType")==2009&&jsonObject.optInt("status")==0){
                            Intent intent = new Intent(context, LondonTLFLicence.class);
                            context.startActivity(intent);

                        }else {
                            // Also reached for any document type that has no branch, whatever its
                            // status.
                            Toast.makeText(context, "This document is already updated", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });


        } catch (Exception e) {
            // Any JSON failure while reading a row ends binding for that row and is only logged.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the array, so an empty array shows no rows.
        return jsonArray.length();
    }

    /**
     * Reuses the region-list row layout, so the document name goes into the view with id region.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView document;
        private ImageView selected;
        private LinearLayout documentLayout;

        public MyViewHolder(View view) {
            super(view);
            document = (TextView) view.findViewById(R.id.region);
            selected = (ImageView) view.findViewById(R.id.selected);
            documentLayout = (LinearLayout) view.findViewById(R.id.regionLayout);
        }
    }
}
