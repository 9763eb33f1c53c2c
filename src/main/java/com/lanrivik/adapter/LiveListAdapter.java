/*
 * Lists live and recorded sessions, each row showing a cover loaded by Glide, the name, the
 * lecturer, the start time and a type label. The start time is shown as the bean returns it,
 * without formatting. The label uses the live string for type 1 and the transcribe string for
 * every other value. setData replaces the list and refreshes all rows, and a null list shows none.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.TranscribeInfoListBean;

import java.util.List;

/**
 * 直播、录播列表
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {
    private Context mContext;
    private List<TranscribeInfoListBean.DataBean.ListBean> mList;

    public LiveListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TranscribeInfoListBean.DataBean.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_list, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        // Rows follow the list's own order, and no sorting happens here.
        TranscribeInfoListBean.DataBean.ListBean bean = mList.get(position);
        // Glide replaces the recycled row's cover with this session's image.
        Glide.with(mContext).load(bean.getTranscribeImg()).into(holder.ivCover);
        holder.tvTitle.setText(bean.getTranscribeName());
        holder.tvLecturer.setText(bean.getLecturer());
        holder.tvTime.setText(bean.getStartTime());
        //1 直播 2 录播
        holder.tvType.setText(bean.getType() == 1 ? R.string.live : R.string.transcribe);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * An inner holder with the five views of one item_live_list row, looked up once for each
     * created row.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvLecturer;
        TextView tvTime;
        TextView tvType;

        LiveViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLecturer = itemView.findViewById(R.id.tv_lecturer);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
