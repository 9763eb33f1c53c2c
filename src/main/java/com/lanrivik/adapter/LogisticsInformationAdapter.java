/*
 * Binds each row from the trace list read backwards and writes the accept station and accept time
 * as given. setData replaces the list and refreshes all rows. A null list gives a count of 0, so
 * onBindViewHolder is never reached with a null list.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.ExpressInfoBean;

import java.util.List;

/**
 * A shipment's traces, newest first, one item_logistics row each.
 */
public class LogisticsInformationAdapter extends RecyclerView.Adapter<LogisticsInformationAdapter.TraceViewHolder> {
    private final Context mContext;
    private List<ExpressInfoBean.TracesBean> mTraces;

    public LogisticsInformationAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ExpressInfoBean.TracesBean> traces) {
        mTraces = traces;
        notifyDataSetChanged();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_logistics, parent, false));
    }

    /**
     * Position p reads index size - 1 - p: with 3 traces, position 0 shows index 2 and position 2
     * shows index 0. Positions stay in range because getItemCount returns the same size.
     */
    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        // The carrier lists the oldest trace first; the newest is shown on top.
        ExpressInfoBean.TracesBean trace = mTraces.get(mTraces.size() - 1 - position);
        holder.tvStation.setText(trace.getAcceptStation());
        holder.tvTime.setText(trace.getAcceptTime());
    }

    @Override
    public int getItemCount() {
        return mTraces == null ? 0 : mTraces.size();
    }

    /**
     * Holds the station and time views of one item_logistics row.
     */
    static class TraceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvStation, tvTime;

        TraceViewHolder(View itemView) {
            super(itemView);
            tvStation = (TextView) itemView.findViewById(R.id.tv_station);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
