/*
 * Binds each JSON object of a country array to a row showing a flag image, name, short code and
 * dialing code, and highlights the most recently tapped row. A tap records the row position in
 * selectedPos, forwards that position to the listener supplied by the screen, and redraws all rows
 * so only the new selection keeps the grey background. The adapter keeps the array reference it is
 * given, so the screen can look up the tapped index in that same array.
 */
package com.lanbevia.driver.Activity.chooseCountryCode;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCountryCodeAdapter extends RecyclerView.Adapter<ChooseCountryCodeAdapter.MyViewHolder>
{

    private Context ctx;
    private JSONArray chooseCountryJa=null;
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * -1 matches no row, so nothing is highlighted until the first tap.
     */
    private int selectedPos=-1;
    /**
     * The view fields are named after other data: passengerText shows the short code and
     * statusText shows the dialing code.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameText, passengerText, statusText,dateText;
        ImageView userImage;
        RelativeLayout mainRl;

        public MyViewHolder (View view)
        {
            super(view);
            nameText = (TextView)view.findViewById(R.id.nameText);
            passengerText = (TextView)view.findViewById(R.id.passengerText);
            statusText = (TextView)view.findViewById(R.id.statusText);
            dateText= (TextView)view.findViewById(R.id.dateText);
            userImage = (ImageView) view.findViewById(R.id.userImage);
            mainRl= (RelativeLayout)view.findViewById(R.id.mainRl);
        }
    }


    public ChooseCountryCodeAdapter(Context ctx,JSONArray chooseCountryJa,AdapterView.OnItemClickListener itemClickListener)
    {
        this.ctx = ctx;
        this.chooseCountryJa = chooseCountryJa;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public ChooseCountryCodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_country, parent, false);

        return new ChooseCountryCodeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChooseCountryCodeAdapter.MyViewHolder holder, final int position)
    {
        try
        {
            JSONObject obj=chooseCountryJa.getJSONObject(position);

            // A new listener is set on every bind because each one captures its own position. This
            // also replaces the old listener on a recycled holder.
            holder.mainRl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    selectedPos=position;
                    // Only the position is passed, as both index and id. The other two arguments
                    // are null, so the listener must not use them.
                    itemClickListener.onItemClick(null,null,position,position);
                    // Redrawing every row is what clears the grey background from the previously
                    // selected row.
                    notifyDataSetChanged();
                }
            });

            // The colour is set in both branches because holders are recycled and may still carry
            // the grey background of another row.
            if(position==selectedPos)
            {
                Cm.setBgColor(ctx,holder.mainRl,R.color.colorGreyLow);
            }
            else
            {
                Cm.setBgColor(ctx,holder.mainRl,R.color.colorWhite);
            }

            Cm.setImageByPicasso(ctx, Cm.insertEmptyIfNull(obj, "countryFlagUrl"),holder.userImage, -1, false);
            holder.nameText.setText(Cm.insertEmptyIfNull(obj, "countryName"));
            holder.passengerText.setText(Cm.insertEmptyIfNull(obj, "shortCode"));
            holder.statusText.setText(Cm.insertEmptyIfNull(obj, "dialingCode"));
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        // The count is read from the array on each call, so notifyDataSetChanged picks up any
        // change in its length.
        return chooseCountryJa.length();
    }

}
