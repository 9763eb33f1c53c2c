/*
 * Shows the reviews of a goods item, one item_commodity_evaluate row each, with the reviewer's
 * head image, user name, star rating, review text and time. setData replaces the list and
 * refreshes every row. Until it is called, or when it is given null, getItemCount returns 0 and no
 * row is bound.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.CommodityEvaluateBean;

import java.util.List;

/**
 * 商品评价：评价人、星级、内容、时间
 */
public class CommodityEvaluatAdapter extends RecyclerView.Adapter<CommodityEvaluatAdapter.EvaluateViewHolder> {
    private final Context mContext;
    private List<CommodityEvaluateBean.DataBean> mData;

    public CommodityEvaluatAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CommodityEvaluateBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public EvaluateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_commodity_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluateViewHolder holder, int position) {
        CommodityEvaluateBean.DataBean evaluate = mData.get(position);
        // Glide loads this reviewer's head image into the recycled view and replaces the previous
        // row's picture.
        Glide.with(mContext).load(evaluate.getHeadImage()).into(holder.ivHead);
        holder.tvName.setText(evaluate.getUserName());
        // setRating takes a float, so the star value becomes the bar's rating. The number of stars
        // the bar draws and its step come from the layout.
        holder.ratingBar.setRating(evaluate.getStar());
        holder.tvContent.setText(evaluate.getEvaluate());
        // The time is shown as the bean returns it, with no formatting here.
        holder.tvTime.setText(evaluate.getAddTime());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class EvaluateViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvName, tvContent, tvTime;
        final RatingBar ratingBar;

        EvaluateViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
