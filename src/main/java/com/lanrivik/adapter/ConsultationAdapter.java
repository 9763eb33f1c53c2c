/*
 * Lists information articles, each row with a cover image, title, source and two counts. The
 * caller fills the list through setData, which replaces it and refreshes every row. Tapping a row
 * opens ConsultationDetailsActivity with the article's id under the "informationId" extra. One
 * LayoutInflater is made in the constructor and reused for every row.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.InformationListBean;
import com.lanrivik.ui.activity.consultation.ConsultationDetailsActivity;

import java.util.List;

/**
 * 资讯列表，点击条目打开资讯详情
 */
public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.ConsultationViewHolder> {
    private Context mContext;
    /**
     * Built once from mContext, so onCreateViewHolder does not look up the inflater for each row.
     */
    private final LayoutInflater mLayoutInflater;
    private List<InformationListBean.DataBean> mData;

    public ConsultationAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ConsultationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsultationViewHolder(mLayoutInflater.inflate(R.layout.item_consultation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConsultationViewHolder holder, int position) {
        final InformationListBean.DataBean bean = mData.get(position);
        Glide.with(mContext).load(bean.getCoverImg()).into(holder.ivCover);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSource.setText(bean.getSource());
        // String.valueOf turns each count into text, because setText given a bare int would look
        // it up as a string resource id instead.
        holder.tvReadCount.setText(String.valueOf(bean.getReadCount()));
        holder.tvZanCount.setText(String.valueOf(bean.getBestCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConsultationDetailsActivity.class);
                intent.putExtra("informationId", bean.getInformationId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Expects setData to have been called first, since the list starts out unset.
        return mData.size();
    }

    public void setData(List<InformationListBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the five views of one item_consultation row, looked up once when the row is created.
     */
    public class ConsultationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvSource;
        TextView tvReadCount;
        TextView tvZanCount;

        public ConsultationViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSource = (TextView) itemView.findViewById(R.id.tv_source);
            tvReadCount = (TextView) itemView.findViewById(R.id.tv_read_count);
            tvZanCount = (TextView) itemView.findViewById(R.id.tv_zan_count);
        }
    }
}
