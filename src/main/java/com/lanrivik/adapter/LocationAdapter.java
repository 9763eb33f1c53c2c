/*
 * Fills a search list with twelve rows, each showing the same fixed district text in item_content.
 * No data is passed in, so neither the count nor the content can change.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public LocationAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(mLayoutInflater.inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
         holder.item_content.setText("东城区");
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 12 regardless of any data, so the list always shows exactly
        // twelve identical items.
        return 12;
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView item_content;

        public LocationViewHolder(View itemView) {
            super(itemView);
            item_content = itemView.findViewById(R.id.item_content);
        }
    }
}
