/*
 * Inflates ten item_history_location rows and binds nothing into them, so each row shows only what
 * the layout itself contains. The holder keeps no view references.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivik.R;

public class LocationHistoryAdapter extends RecyclerView.Adapter<LocationHistoryAdapter.LocationHistoryViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public LocationHistoryAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LocationHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationHistoryViewHolder(mLayoutInflater.inflate(R.layout.item_history_location, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationHistoryViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at ten rows. Because onBindViewHolder is empty, changing this number only changes
        // how many copies of the layout appear.
        return 10;
    }

    public class LocationHistoryViewHolder extends RecyclerView.ViewHolder {
        public LocationHistoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
