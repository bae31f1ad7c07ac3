/*
 * Shows the region names as a single-choice list. A tap records the row as selectedposition, saves
 * that row's "regionId" in the "regionId" preference and redraws every row, so the tick follows
 * the last tap. The activity's continue button reads the saved preference, not anything held in
 * this adapter.
 */
package com.lanbevia.driver.Activity.SignUp.SelectRegionWork;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Helper;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectRegionAdapter extends RecyclerView.Adapter<SelectRegionAdapter.MyViewHolder> {

    int selectedposition = -1;
    private Context context;
    private JSONArray jsonArray;
    private RecyclerView recyclerView;

    public SelectRegionAdapter(Context context, JSONArray jsonArray, RecyclerView recyclerView) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.recyclerView = recyclerView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectregion, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            holder.region.setText(jsonArray.getJSONObject(holder.getAdapterPosition()).getString("regionName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifyDataSetChanged so the redraw compares each row against the
                // new choice.
                selectedposition = holder.getAdapterPosition();

                try {
                    // optInt gives 0 when the row has no "regionId", and 0 is then saved. If the
                    // row cannot be read, the previous regionID is saved again.
                    regionID = jsonArray.getJSONObject(holder.getAdapterPosition()).optInt("regionId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Helper.savePreferenceInteger("regionId", regionID, context);
                notifyDataSetChanged();
            }
        });

        // Set on every bind so recycled views lose a stale tick. Example: after tapping row 2,
        // rows 0 and 1 hide the tick and row 2 shows it.
        if (selectedposition == position) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Holds the last tapped region id and stays -1 until the first tap.
     */
    int regionID = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView region;
        private ImageView selected;
        private LinearLayout regionLayout;

        public MyViewHolder(View view) {
            super(view);
            region = (TextView) view.findViewById(R.id.region);
            selected = (ImageView) view.findViewById(R.id.selected);
            regionLayout = (LinearLayout) view.findViewById(R.id.regionLayout);
        }
    }
}
