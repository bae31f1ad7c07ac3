/*
 * Inflates nav_drawer_row for each NavDrawerItem and sets its title text. Row count and order come
 * from the list given to the constructor, which is held by reference, so changes to that list show
 * only after the adapter is notified.
 */
package com.lanbevia.driver.NavigationAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbevia.driver.R;

import java.util.List;

/**
 * Shows one drawer row per item, in list order. Rows take no clicks themselves: FragmentDrawer's
 * touch listener maps taps to positions.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    private List<NavDrawerItem> data;
    private LayoutInflater inflater;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data) {
        // The inflater is taken once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params apply.
        return new MyViewHolder(inflater.inflate(R.layout.nav_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.navTitle);
        }
    }
}
