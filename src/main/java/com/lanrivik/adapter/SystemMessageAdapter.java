/*
 * Shows system messages in a RecyclerView. setData hands over the list and redraws every row.
 * onCreateViewHolder inflates one row layout and keeps its three text views in a
 * MessageViewHolder, and onBindViewHolder copies a message's title, content and creation time into
 * them. Until setData is called the list is null and the adapter reports zero rows.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.SystemMessageListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 系统消息列表
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.MessageViewHolder> {
    private Context mContext;
    private List<SystemMessageListBean.DataBean.ListBean> mList;

    public SystemMessageAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SystemMessageListBean.DataBean.ListBean> list) {
        // The caller's list is kept by reference, so later edits to it appear only after another
        // notify.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        SystemMessageListBean.DataBean.ListBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        // A new formatter is made for each bind. createTime is read as epoch milliseconds, since
        // that is what new Date(long) takes, and is shown to the minute.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(bean.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        // The list is null before setData, so reporting zero rows keeps onBindViewHolder from
        // reading it.
        return mList == null ? 0 : mList.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        MessageViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
