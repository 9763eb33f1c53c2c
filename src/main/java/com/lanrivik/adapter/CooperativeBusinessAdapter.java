/*
 * Inflates item_cooperative_business for a fixed number of rows and binds no data, so each row
 * shows the layout exactly as inflated.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrivik.R;

public class CooperativeBusinessAdapter extends RecyclerView.Adapter<CooperativeBusinessAdapter.CooperativeBusinessViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public CooperativeBusinessAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CooperativeBusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CooperativeBusinessViewHolder(mLayoutInflater.inflate(R.layout.item_cooperative_business, parent, false));
    }

    /**
     * Nothing is set per position, so recycled rows need no reset.
     */
    @Override
    public void onBindViewHolder(CooperativeBusinessViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 21 regardless of any data, since the adapter holds no list.
        return 21;
    }

    public class CooperativeBusinessViewHolder extends RecyclerView.ViewHolder {
        public CooperativeBusinessViewHolder(View itemView) {
            super(itemView);
        }
    }
}
