/*
 * Lists invitation records, each row showing the invited user's mobile number and the invite time
 * formatted by DateUtils.time. The list arrives through setData, which swaps in the caller's list
 * and redraws all rows.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.InvitationRecordBean;
import com.lanrivik.utils.DateUtils;

import java.util.List;

public class InvitationRecordAdapter extends RecyclerView.Adapter<InvitationRecordAdapter.InvitationRecordViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setData is called. getItemCount reads it directly, so the data must be set before
     * the RecyclerView asks for items.
     */
    private List<InvitationRecordBean.DataBean.ListBean> mListInfo;
    public InvitationRecordAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public InvitationRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvitationRecordViewHolder(mLayoutInflater.inflate(R.layout.item_invitation_record,parent,false));
    }

    @Override
    public void onBindViewHolder(InvitationRecordViewHolder holder, int position) {
        InvitationRecordBean.DataBean.ListBean listBean = mListInfo.get(position);
        holder.tvPhone.setText(listBean.getUserMobile());
        // The invite date is turned into a Long and passed to DateUtils.time, whose returned text
        // is shown as the row's time.
        holder.tvTimes.setText(DateUtils.time(Long.valueOf(listBean.getInviteDate())));
    }

    @Override
    public int getItemCount() {
        return mListInfo.size();
    }

    public void setData(List<InvitationRecordBean.DataBean.ListBean> listInfo) {
        this.mListInfo = listInfo;
        notifyDataSetChanged();
    }

    public class InvitationRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhone, tvTimes;

        public InvitationRecordViewHolder(View itemView) {
            super(itemView);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvTimes = itemView.findViewById(R.id.tv_times);
        }
    }
}
