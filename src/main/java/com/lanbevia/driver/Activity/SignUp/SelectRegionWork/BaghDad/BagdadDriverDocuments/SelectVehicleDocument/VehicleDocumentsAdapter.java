/*
 * Shows a list of vehicle documents and opens a document screen when a row is tapped. Each row
 * takes its name and status from one entry of the given JSON array. onCreateViewHolder inflates
 * the row layout, and onBindViewHolder fills it and attaches a click listener. That listener reads
 * a saved login preference to choose between two paths. On the main-page path, the matching
 * sub-object of the detail JSON's "vehicleDocumentsDetails" is serialized to a string and sent as
 * an intent extra; on the sign-up path, an empty form opens only for a pending document, gated by
 * the adapter-wide flag isVehicleDetailFilled that binding sets.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.SelectVehicleDocument;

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
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDriverVehicleInsuranceSchedule.LondonDriverVehicleInsuranceSchedule;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonDriverVehiclePermissionLetterSchedule.LondonDriverVehiclePermissionLetterSchedule;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonHireRentalAgreement.LondonHireRentalAgreement;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleDetail.LondonVehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleInsurance.LondonVehicleInsurance;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleMotCertificate.LondonMotCertificate;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleNationalInsurance.LondonNationalInsurance;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleOwner.LondonVehicleOwner;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleRegistration.LondonVehicleRegistration;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.LondonVehicleTFLLicence.LondonVehicleTFLLicence;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleDetail.VehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehiclePlateDetail.VehiclePlateDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.BaghDad.BagdadDriverDocuments.VehicleRegistration.VehicleRegistration;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleDetail.ColumbiaVehicleDetail;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleSoat.ColumbiaVehicleSoat;
import com.lanbevia.driver.Activity.SignUp.SelectRegionWork.Columbia.ColumbiaVehicleTarjetaDePropieded.ColumbiaVehicleTarjetaDePropieded;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each row stands for one document: its documentType selects the activity to open, and status 1
 * marks it as done.
 */
public class VehicleDocumentsAdapter extends RecyclerView.Adapter<VehicleDocumentsAdapter.MyViewHolder> {

    private Context context;
    /**
     * Entries need a string "documentName" and may carry "status" and "documentType". optInt turns
     * a missing one into 0, so a row without status counts as pending and matches no type branch.
     */
    private JSONArray jsonArray;
    /**
     * Only its "vehicleDocumentsDetails" child is read, and each document type picks one named
     * sub-object from it.
     */
    private JSONObject jsonObjectDetail;
    private RecyclerView recyclerView;
    int selectedposition = -1;
    /**
     * Shared by every row. It becomes true while binding any row whose type is 15001 with status
     * 1, and nothing in this class sets it back to false. Click handlers read it at click time, so
     * it reflects whichever rows have been bound by then, not the whole array.
     */
    private boolean isVehicleDetailFilled = false;


    /**
     * Keeps the references as given. The array and detail object are read later, at bind and click
     * time, so changes the caller makes to them before then are seen here.
     */
    public VehicleDocumentsAdapter(Context context,
                                   JSONArray jsonArray,
                                   JSONObject jsonObjectDetail,
                                   RecyclerView recyclerView) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.recyclerView = recyclerView;
        this.jsonObjectDetail = jsonObjectDetail;
    }

    /**
     * Holds the three views of one row so each bind reuses the lookups made once at creation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView document;
        private ImageView selected;
        private LinearLayout documentLayout;

        public MyViewHolder(View view) {
            super(view);
            // The ids come from the region-list row layout: the region text view carries the
            // document name, and the whole regionLayout row is the click target.
            document = (TextView) view.findViewById(R.id.region);
            selected = (ImageView) view.findViewById(R.id.selected);
            documentLayout = (LinearLayout) view.findViewById(R.id.regionLayout);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout parameters resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selectregion, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The entry is read by holder.getAdapterPosition() rather than the position argument,
            // and both agree during a normal bind. It is final because the click listener captures
            // it and reads type and status from it when tapped.
            final JSONObject jsonObject = jsonArray.getJSONObject(holder.getAdapterPosition());
            holder.document.setText(jsonObject.getString("documentName"));
            // optJSONObject gives null when the key is absent; the value is only dereferenced
            // inside the main-page click path.
            JSONObject vehicleDocumentsDetailsObject = jsonObjectDetail.optJSONObject("vehicleDocumentsDetails");
            // The tick is set on every bind, so a recycled row shows only its own status.
            if (jsonObject.optInt("status") == 1) {
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }

            // Example: binding a row with documentType 15001 and status 1 sets the flag. A later
            // tap during sign-up on a pending row of type 2003 then opens its empty form instead
            // of a toast.
            if (jsonObject.optInt("status") == 1 && jsonObject.optInt("documentType") == 15001) {
                isVehicleDetailFilled = true;
            }


            // A new listener replaces the previous one on each bind, so a recycled row never keeps
            // the target of the document it showed before.
            holder.documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // From the main page, documents open with their saved details; during sign-up only pending ones open
                    if (Helper.loadSavedPreferenceString("LoggedIn", context).equalsIgnoreCase("MainpageIn")) {
                        // On this path neither status nor the flag is checked: every listed type
                        // opens its screen with saved data, and an unlisted type does nothing.
                        if (jsonObject.optInt("documentType") == 2002) {
                            // The saved regionId picks between two registration screens, and each
                            // reads a differently named sub-object: "vehicleRegistration" when it
                            // is 2, "registrationDetails" otherwise.
                            if(Helper.loadSavedPreferenceInteger("regionId", context) == 2){
                                JSONObject registrationDetailsObject = vehicleDocumentsDetailsObject.optJSONObject("vehicleRegistration");
                                // The extra is a string, so the receiving activity must parse it
                                // back. Gson turns an absent (null) sub-object into the text
                                // "null" rather than omitting the extra.
                                String sendregistrationDetailsObject = new Gson().toJson(registrationDetailsObject);
                                Intent intent = new Intent(context, LondonVehicleRegistration.class);
                                intent.putExtra("sendregistrationDetailsObject",sendregistrationDetailsObject);
                                context.startActivity(intent);
                            }else {
                                JSONObject registrationDetailsObject = vehicleDocumentsDetailsObject.optJSONObject("registrationDetails");
                                String sendregistrationDetailsObject = new Gson().toJson(registrationDetailsObject);
                                Intent intent = new Intent(context, VehicleRegistration.class);
                                intent.putExtra("sendregistrationDetailsObject",sendregistrationDetailsObject);
                                context.startActivity(intent);
                            }
                        } else if (jsonObject.optInt("documentType") == 15004) {
                            // Unlike registration and vehicle detail, this type and those after it
                            // open the same activity whatever the saved region is.
                            JSONObject vehiclePlateObject = vehicleDocumentsDetailsObject.optJSONObject("vehiclePlate");
                            String sendvehiclePlateObject = new Gson().toJson(vehiclePlateObject);
                            Intent intent = new Intent(context, VehiclePlateDetail.class);
                            intent.putExtra("sendvehiclePlateObject", sendvehiclePlateObject);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 15001) {
                            JSONObject vehicleDetailsObject = vehicleDocumentsDetailsObject.optJSONObject("vehicleDetails");
                            String sendvehicleDetailsObject = new Gson().toJson(vehicleDetailsObject);
                            // There is a three-way region choice: 2 and 10 each have their own
                            // vehicle-detail screen, and any other value uses the generic one. All
                            // three receive the same extra key.
                            if(Helper.loadSavedPreferenceInteger("regionId", context) == 2){
                                Intent intent = new Intent(context, LondonVehicleDetail.class);
                                intent.putExtra("sendvehicleDetailsObject", sendvehicleDetailsObject);
                                context.startActivity(intent);
                            }else if(Helper.loadSavedPreferenceInteger("regionId", context) == 10){
                                Intent intent = new Intent(context, ColumbiaVehicleDetail.class);
                                intent.putExtra("sendvehicleDetailsObject", sendvehicleDetailsObject);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, VehicleDetail.class);
                                intent.putExtra("sendvehicleDetailsObject", sendvehicleDetailsObject);
                                context.startActivity(intent);
                            }

                        }else if (jsonObject.optInt("documentType") == 2003) {
                            JSONObject vehicleInsuranceObject = vehicleDocumentsDetailsObject.optJSONObject("vehicleInsurance");
                            String sendvehicleInsuranceObject = new Gson().toJson(vehicleInsuranceObject);
                            Intent intent = new Intent(context, LondonVehicleInsurance.class);
                            intent.putExtra("sendvehicleInsuranceObject", sendvehicleInsuranceObject);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2005) {
                            JSONObject vehicleNationalInsuranceObject = vehicleDocumentsDetailsObject.optJSONObject("vehicleNationalInsurance");
                            String sendvehicleNationalInsuranceObject = new Gson().toJson(vehicleNationalInsuranceObject);
                            Intent intent = new Intent(context, LondonNationalInsurance.class);
                            intent.putExtra("sendvehicleNationalInsuranceObject", sendvehicleNationalInsuranceObject);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2010) {
                            JSONObject vehicleMotCetificateObject = vehicleDocumentsDetailsObject.optJSONObject("vehicleMotCetificate");
                            String sendvehicleMotCetificateObject = new Gson().toJson(vehicleMotCetificateObject);
                            Intent intent = new Intent(context, LondonMotCertificate.class);
                            intent.putExtra("sendvehicleMotCetificateObject", sendvehicleMotCetificateObject);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2011) {
                            JSONObject vehicleTFLLicenseObject = vehicleDocumentsDetailsObject.optJSONObject("vehicleTFLLicense");
                            String sendvehicleTFLLicenseObject = new Gson().toJson(vehicleTFLLicenseObject);
                            Intent intent = new Intent(context, LondonVehicleTFLLicence.class);
                            intent.putExtra("sendvehicleTFLLicenseObject", sendvehicleTFLLicenseObject);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2012) {
                            JSONObject vehicleRentalAgreementObject = vehicleDocumentsDetailsObject.optJSONObject("vehicleRentalAgreement");
                            String sendvehicleRentalAgreementObject = new Gson().toJson(vehicleRentalAgreementObject);
                            Intent intent = new Intent(context, LondonHireRentalAgreement.class);
                            intent.putExtra("sendvehicleRentalAgreementObject", sendvehicleRentalAgreementObject);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 15002) {
                            JSONObject vehicleOwnerObject = vehicleDocumentsDetailsObject.optJSONObject("ownerDetails");
                            String sendvehicleownerDetailsObject = new Gson().toJson(vehicleOwnerObject);
                            Intent intent = new Intent(context, LondonVehicleOwner.class);
                            intent.putExtra("sendvehicleownerDetailsObject", sendvehicleownerDetailsObject);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2013) {
                            JSONObject insuranceScheduleObject = vehicleDocumentsDetailsObject.optJSONObject("insuranceSchedule");
                            String inuranceSchedule = new Gson().toJson(insuranceScheduleObject);
                            Intent intent = new Intent(context, LondonDriverVehicleInsuranceSchedule.class);
                            intent.putExtra("insuranceSchedule", inuranceSchedule);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2014) {
                            JSONObject permissionLetterScheduleObject = vehicleDocumentsDetailsObject.optJSONObject("permissionLetterSchedule");
                            String permissionLetterSchedule = new Gson().toJson(permissionLetterScheduleObject);
                            Intent intent = new Intent(context, LondonDriverVehiclePermissionLetterSchedule.class);
                            intent.putExtra("permissionLetterSchedule", permissionLetterSchedule);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2015) {
                            JSONObject soatDocumentObject = vehicleDocumentsDetailsObject.optJSONObject("soatDocument");
                            String sendsoatDocumentObject = new Gson().toJson(soatDocumentObject);
                            Intent intent = new Intent(context, ColumbiaVehicleSoat.class);
                            // This type and 2016 both send their data under the key
                            // "sendvehicleTFLLicenseObject", so their activities must read that
                            // key.
                            intent.putExtra("sendvehicleTFLLicenseObject", sendsoatDocumentObject);
                            context.startActivity(intent);
                        }else if (jsonObject.optInt("documentType") == 2016) {
                            JSONObject tarjetaDocumentObject = vehicleDocumentsDetailsObject.optJSONObject("tarjetaDocument");
                            String sendtarjetaDocumentObject = new Gson().toJson(tarjetaDocumentObject);
                            Intent intent = new Intent(context, ColumbiaVehicleTarjetaDePropieded.class);
                            intent.putExtra("sendvehicleTFLLicenseObject", sendtarjetaDocumentObject);
                            context.startActivity(intent);
                        }
                    } else {
                        // On the sign-up path, a document opens only with status 0 and without any
                        // extra, so its screen starts empty. Every type except 15001 also needs
                        // the flag to be true; 15001 needs it to be false.
                        if (jsonObject.optInt("documentType") == 2002 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            if(Helper.loadSavedPreferenceInteger("regionId", context) == 2){
                                Intent intent = new Intent(context, LondonVehicleRegistration.class);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, VehicleRegistration.class);
                                context.startActivity(intent);
                            }
                        } else if (jsonObject.optInt("documentType") == 15004 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, VehiclePlateDetail.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 15001 && jsonObject.optInt("status") == 0 && !isVehicleDetailFilled) {
                            if(Helper.loadSavedPreferenceInteger("regionId", context) == 2){
                                Intent intent = new Intent(context, LondonVehicleDetail.class);
                                context.startActivity(intent);
                            }else if(Helper.loadSavedPreferenceInteger("regionId", context) == 10){
                                Intent intent = new Intent(context, ColumbiaVehicleDetail.class);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, VehicleDetail.class);
                                context.startActivity(intent);
                            }

                        }else if (jsonObject.optInt("documentType") == 2003 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonVehicleInsurance.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2005 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonNationalInsurance.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2010 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonMotCertificate.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2011 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonVehicleTFLLicence.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2012 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonHireRentalAgreement.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 15002 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonVehicleOwner.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2013 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonDriverVehicleInsuranceSchedule.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2014 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, LondonDriverVehiclePermissionLetterSchedule.class);
                            context.startActivity(intent);
                        } else if (jsonObject.optInt("documentType") == 2015 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, ColumbiaVehicleSoat.class);
                            context.startActivity(intent);
                        }else if (jsonObject.optInt("documentType") == 2016 && jsonObject.optInt("status") == 0 && isVehicleDetailFilled) {
                            Intent intent = new Intent(context, ColumbiaVehicleTarjetaDePropieded.class);
                            context.startActivity(intent);
                        } else if (!isVehicleDetailFilled) {
                            Toast.makeText(context, "Please Fill Vehicle Detail First", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "This document is already updated", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A JSONException, for example from getString when "documentName" is missing, lands
            // here. It is thrown before the tick and listener are set, so a recycled row then
            // keeps those from its previous binding.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per array entry. An empty array shows no rows and never runs the binding, so the
        // flag stays false.
        return jsonArray.length();
    }


}
