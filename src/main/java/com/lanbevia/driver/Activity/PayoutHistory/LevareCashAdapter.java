/*
 * RecyclerView adapter that shows one payout transaction per element of a JSON array.
 * onCreateViewHolder inflates a row and MyViewHolder caches its five text views. onBindViewHolder
 * then fills those views from the element at that position. The screen currency given to the
 * constructor is shared by every row and is put in front of each amount.
 */
package com.lanbevia.driver.Activity.PayoutHistory;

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

public class LevareCashAdapter extends RecyclerView.Adapter<LevareCashAdapter.MyViewHolder> {



    private Context context;
    /**
     * One JSON object per row, read by position in onBindViewHolder and sized in getItemCount.
     */
    private JSONArray levareCashTransJa = null;
    /**
     * Prefix for every amount, ahead of the row's own "currency" field.
     */
    private String currency;

    public LevareCashAdapter(Context context,JSONArray levareCashTransJa,String currency) {
        this.context  = context;
        this.levareCashTransJa = levareCashTransJa;
        this.currency = currency;

    }

    /**
     * Uses the parent's context rather than the stored one, and passes attachToRoot false so the
     * RecyclerView can attach the row itself.
     */
    @Override
    public LevareCashAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View levareCashView = inflater.inflate(R.layout.item_lanbevia_cash_trans, parent, false);

        // Return a new holder instance
        return new LevareCashAdapter.MyViewHolder(levareCashView);
    }


    /**
     * Looks up the row's views once so that binding does not search the tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView type,dateTime,tripId,amount,invitationTv;

         public MyViewHolder(View itemView) {
            super(itemView);
            type = (TextView)itemView.findViewById(R.id.type);
            dateTime = (TextView)itemView.findViewById(R.id.dateTime);
            tripId = (TextView)itemView.findViewById(R.id.tripId);
            amount = (TextView)itemView.findViewById(R.id.amount);
            invitationTv = (TextView)itemView.findViewById( R.id.invitationTv );


        }
    }


    /**
     * Every branch below sets the type text, amount text and colour. A reused holder therefore
     * never keeps a colour or amount from an earlier row.
     */
    @Override
    public void onBindViewHolder(LevareCashAdapter.MyViewHolder holder, final int position) {

        try{
            JSONObject levareCashTransObj =  levareCashTransJa.getJSONObject(position);
            if(levareCashTransObj != null){

                // payoutType 15001 is a credit and 15002 a debit. Any other type shows its text and
                // unsigned amount in black, so a recycled holder keeps no earlier values.
                if (Cm.insertZeroIfNull( levareCashTransObj, "payoutType" ) == 15001) {
                    holder.type.setText( Cm.insertEmptyIfNull( levareCashTransObj, "payoutTypeText" ) );
                    // Screen currency, then the row's currency field, then the amount. For
                    // example, "$", "USD" and 12.5 give "$USD12.5".
                    holder.amount.setText( currency + Cm.insertEmptyIfNull( levareCashTransObj, "currency" ) + "" + Cm.getRoundedDouble(Cm.getDoubleFromObject(levareCashTransObj,"amount"),2) );
                    Cm.setColor(context,holder.amount, R.color.colorGreen);
                }
                else if (Cm.insertZeroIfNull( levareCashTransObj, "payoutType" ) == 15002) {

                    holder.type.setText( Cm.insertEmptyIfNull( levareCashTransObj, "payoutTypeText" ) );
                    // Same layout as above, with a leading "- ". For example, "- $USD12.5".
                    holder.amount.setText( "- " +  currency + ""+ Cm.insertEmptyIfNull( levareCashTransObj, "currency" ) + ""  + Cm.getRoundedDouble(Cm.getDoubleFromObject(levareCashTransObj,"amount"),2) );
                    Cm.setColor(context,holder.amount,R.color.colorOrange);
                }
                else {
                    holder.type.setText( Cm.insertEmptyIfNull( levareCashTransObj, "payoutTypeText" ) );
                    holder.amount.setText( currency + Cm.insertEmptyIfNull( levareCashTransObj, "currency" ) + "" + Cm.getRoundedDouble(Cm.getDoubleFromObject(levareCashTransObj,"amount"),2) );
                    Cm.setColor(context,holder.amount,R.color.colorBlack);
                }

                // Only a positive tripId shows the trip line: the label string, then the id, then
                // ", ". For example, id 42 gives the label followed by "42, ". A missing tripId
                // reads as zero and hides the line.
                if(Cm.insertZeroIfNull(levareCashTransObj,"tripId") > 0){
                    holder.tripId.setText(Cm.getStrFrmRes(context,R.string.tripIdCapText) + Cm.insertZeroIfNull(levareCashTransObj,"tripId") + ", ");

                    holder.invitationTv.setVisibility( View.GONE );
                    holder.tripId.setVisibility( View.VISIBLE );
                }
                else{
                    // invitationTv is hidden in both branches. Its text is set here but stays out
                    // of sight.
                    holder.tripId.setVisibility(View.GONE);

                    holder.invitationTv.setVisibility( View.GONE );
                    holder.invitationTv.setText(Cm.getStrFrmRes( context,R.string.signuptitle ));
                }


                // Stays empty when the row has no date, so the else branch clears any text left
                // from a reused holder.
                String dateTime = "";

                // matches("") is true only for an empty string, so this branch runs for any
                // non-empty date, including a missing key read as empty.
                if(!Cm.insertEmptyIfNull(levareCashTransObj,"date").matches( "" )){
                    dateTime  = Cm.getCurrentLocaleFromUtc( levareCashTransObj.optString( "date" ) );

                    // Expects the converted value in "yyyy-MM-dd HH:mm:ss" and rewrites it as
                    // weekday, month, day and 12-hour time.
                    dateTime = Cm.convertDateFormate( context,dateTime,"yyyy-MM-dd HH:mm:ss","EEE, MMM d, hh:mm a");
                    holder.dateTime.setText(dateTime);

                }
                else{
                    holder.dateTime.setText("");
                }


            }

        }catch(Exception e){
            // A JSON read or conversion error stops binding at that point. Fields set before the
            // error keep their new values.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // One row per element of the array passed to the constructor.
        return levareCashTransJa.length();
    }

}
