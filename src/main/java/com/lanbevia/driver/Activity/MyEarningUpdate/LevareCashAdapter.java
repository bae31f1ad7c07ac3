/*
 * Renders a JSON array of point transactions as RecyclerView rows, one JSONObject per position.
 * Each row shows the description, a signed and coloured amount chosen by transactionType, a trip
 * id line when tripId is positive, and the server date reformatted for display. The array is
 * supplied once at construction and read by index on every bind, so row count and content follow
 * whatever that array holds.
 */
package com.lanbevia.driver.Activity.MyEarningUpdate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevareCashAdapter extends RecyclerView.Adapter<LevareCashAdapter.MyViewHolder>{
    private Context context;
    /**
     * Held by reference, not copied; getItemCount calls length() on it, so it must be non-null
     * whenever the RecyclerView asks for the count.
     */
    private JSONArray levareCashTransJa = null;
    public LevareCashAdapter(Context context, JSONArray levareCashTransJa) {
        this.context = context;
        this.levareCashTransJa = levareCashTransJa;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lanbevia_cash_trans, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Position maps one-to-one to the array index; an index past the end throws and is
            // swallowed by the catch below.
            JSONObject jsonObject = levareCashTransJa.getJSONObject(position);
            if (jsonObject != null) {
                // transactionType 10001 adds and 10002 deducts: the amount gets a "+ " or "- "
                // prefix and two decimals. Any other type shows it unsigned in black.
                if (Cm.insertZeroIfNull(jsonObject, "transactionType") == 10001) {//add
                    holder.type.setText(Cm.insertEmptyIfNull(jsonObject, "description"));
                    // Amount text is sign, then currency, then pointsValue rounded by
                    // Cm.getRoundedDouble to two places, so a 10001 row with currency "$" starts
                    // with "+ $".
                    holder.amount.setText("+ "+Cm.insertEmptyIfNull(jsonObject, "currency") + Cm.getRoundedDouble(Cm.getDoubleFromObject(jsonObject, "pointsValue"), 2));
                    Cm.setColor(context, holder.amount, R.color.colorPrimary);

                } else if (Cm.insertZeroIfNull(jsonObject, "transactionType") == 10002) {//deduct
                    holder.type.setText(Cm.insertEmptyIfNull(jsonObject, "description"));
                    holder.amount.setText("- "+Cm.insertEmptyIfNull(jsonObject, "currency") + Cm.getRoundedDouble(Cm.getDoubleFromObject(jsonObject, "pointsValue"), 2));
                    Cm.setColor(context,holder.amount, R.color.colorRed);
                } else {
                    holder.type.setText(Cm.insertEmptyIfNull(jsonObject, "description"));
                    holder.amount.setText(Cm.insertEmptyIfNull(jsonObject, "currency") + Cm.getRoundedDouble(Cm.getDoubleFromObject(jsonObject, "pointsValue"), 2));
                    Cm.setColor(context, holder.amount, R.color.colorBlack);
                }

                // A positive tripId shows the resource prefix followed by the id, otherwise the
                // trip line is hidden; invitationTv stays gone in both cases and only has its text
                // set in the no-trip case.
                if (Cm.insertZeroIfNull(jsonObject, "tripId") > 0) {
                    holder.tripId.setText(Cm.getStrFrmRes(context, R.string.tripidText) + Cm.insertZeroIfNull(jsonObject, "tripId"));
                    holder.invitationTv.setVisibility(View.GONE);
                    holder.tripId.setVisibility(View.VISIBLE);
                } else {
                    holder.tripId.setVisibility(View.GONE);
                    holder.invitationTv.setVisibility(View.GONE);
                    holder.invitationTv.setText(Cm.getStrFrmRes(context, R.string.signuptitle));
                }

                // When Cm.insertEmptyIfNull yields an empty string the field is cleared, so a
                // recycled row does not keep an older date; otherwise the value goes through
                // Cm.getCurrentLocaleFromUtc and is reformatted into weekday, month, day and
                // 12-hour time.
                if (!Cm.insertEmptyIfNull(jsonObject, "date").matches("")) {
                    String currentLocaleFromUtc = Cm.getCurrentLocaleFromUtc(jsonObject.optString("date"));
                    String str = Cm.convertDateFormate(context,currentLocaleFromUtc, "yyyy-MM-dd HH:mm:ss", "EEE, MMM d, hh:mm a");
                    holder.dateTime.setText(str);
                } else {
                    holder.dateTime.setText("");
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed, so a row that throws part way keeps the texts its
            // recycled views held before.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return levareCashTransJa.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView type,dateTime,tripId,amount,invitationTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            type=(TextView)itemView.findViewById(R.id.type);
            dateTime=(TextView)itemView.findViewById(R.id.dateTime);
            tripId=(TextView)itemView.findViewById(R.id.tripId);
            amount=(TextView)itemView.findViewById(R.id.amount);
            invitationTv=(TextView)itemView.findViewById(R.id.invitationTv);
        }
    }
}
