/*
 * Shows a product's specification and packaging as name and value pairs, one item_spe_packaging
 * row per DataBean, with no click handling. setData replaces the list and redraws. getItemCount
 * treats null as empty, so the adapter can sit in the RecyclerView before the data loads.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.SpecificationPackagingBean;

import java.util.List;

/**
 * 规格与包装：每行一个名称和它的值
 */
public class SpePackagingAdapter extends RecyclerView.Adapter<SpePackagingAdapter.SpecViewHolder> {
    private final Context mContext;
    private List<SpecificationPackagingBean.DataBean> mData;

    public SpePackagingAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SpecificationPackagingBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public SpecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spe_packaging, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecViewHolder holder, int position) {
        // Name and value come from the same entry, so a row never mixes two entries.
        holder.tvName.setText(mData.get(position).getSpecName());
        holder.tvValue.setText(mData.get(position).getSpecValue());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the two text views once per inflated row, so rebinding a recycled row does no
     * findViewById work.
     */
    static class SpecViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvValue;

        SpecViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_spec_name);
            tvValue = itemView.findViewById(R.id.tv_spec_value);
        }
    }
}
