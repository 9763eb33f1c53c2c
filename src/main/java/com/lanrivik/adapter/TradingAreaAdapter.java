/*
 * Fills a RecyclerView with six item_search rows, each showing the same fixed text in its
 * item_content view. The count and the text are constants in getItemCount and onBindViewHolder,
 * and no data list is involved, so position has no effect.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;

public class TradingAreaAdapter extends RecyclerView.Adapter<TradingAreaAdapter.TradingAreaViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public TradingAreaAdapter(Context context){
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public TradingAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradingAreaViewHolder(mLayoutInflater.inflate(R.layout.item_search, parent, false));

    }

    @Override
    public void onBindViewHolder(TradingAreaViewHolder holder, int position) {
        holder.itemContent.setText("十里河");
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at six regardless of any data.
        return 6;
    }


    public class TradingAreaViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent;

        public TradingAreaViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so each bind only sets text on the already
            // found view.
            itemContent=itemView.findViewById(R.id.item_content);
        }
    }
}
