/*
 * Shows the user's own coin trades in item_share_money_record rows and turns each row's buttons
 * into status requests for the owning screen. setData sets num, the list and the trade to
 * highlight together before one full redraw. onBindViewHolder fills the shared text and hides all
 * four buttons, then showActions picks the status text and which buttons appear.
 * ShareMoneyRecordCompletedAdapter overrides just showActions, so the reset must stay before that
 * call. Confirm and close reach the status listener with 2 and 3, cancel reaches the close
 * listener with 0, and complaint opens ShareMoneyComplaintActivity directly.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.SelectCurrencyHistoryBean;
import com.lanrivik.ui.activity.mine.ShareMoneyComplaintActivity;
import com.lanrivik.utils.DateUtils;

import java.util.List;

/**
 * The pending coin trades that I launched (num 1) or joined (num 2). A launched open trade can be
 * closed (status 3); a launched linked trade confirmed (status 2) or unlinked (status 0); a joined
 * one unlinked or complained about. The row of the trade the screen was opened for is marked.
 */
public class ShareMoneyRecordToTeatedAdapter extends RecyclerView.Adapter<ShareMoneyRecordToTeatedAdapter.ViewHolder> {
    protected final Context mContext;
    /**
     * Only ever compared with 1; any other value is treated as the joining side. It is protected
     * so a subclass's showActions can read it.
     */
    protected int num;
    /**
     * Rows whose currencyTradingId equals this get the highlight colour; a value no row has
     * highlights nothing.
     */
    private int currencyTradingId;
    private List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> mList;
    private OrderStatusOnClickListener statusListener;
    private OrderColseOnClickListener colseListener;

    public ShareMoneyRecordToTeatedAdapter(Context context) {
        mContext = context;
    }

    /**
     * All three values are replaced before the single redraw, so no row binds with a num that
     * belongs to an older list.
     */
    public void setData(int num, List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> list, int currencyTradingId) {
        this.num = num;
        this.mList = list;
        this.currencyTradingId = currencyTradingId;
        notifyDataSetChanged();
    }

    public void setOrderStatusOnClickListener(OrderStatusOnClickListener listener) {
        statusListener = listener;
    }

    public void setOrderColseOnClickListener(OrderColseOnClickListener listener) {
        colseListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_money_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean bean = mList.get(position);
        String coin = mContext.getString(bean.getType() == 1 ? R.string.shop_money : R.string.study_money);
        // buyType 1: the publisher gives the coins.
        boolean out = (bean.getBuyType() == 1) == (num == 1);
        holder.tvType.setText((out ? "转出" : "转入") + coin);
        holder.tvMoney.setText(String.valueOf(bean.getMoney()));
        // A null or empty party name shows the "no linked user" placeholder instead of "对方：".
        holder.tvName.setText(bean.getPartyName() == null || bean.getPartyName().isEmpty() ? "暂无关联用户" : "对方：" + bean.getPartyName());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(DateUtils.times(bean.getUpdateTime()));
        // The background is set both ways because holders are reused; setting it only on a match
        // would leave the highlight on a recycled row.
        holder.itemView.setBackgroundResource(bean.getCurrencyTradingId() == currencyTradingId ? R.color.color_fff4e0 : R.color.white);
        // Every button is hidden first for the same reason, so showActions only has to turn on the
        // ones it wants.
        holder.tvConfirm.setVisibility(View.GONE);
        holder.tvCancel.setVisibility(View.GONE);
        holder.tvClose.setVisibility(View.GONE);
        holder.tvComplaint.setVisibility(View.GONE);
        showActions(holder, bean);
        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends target status 2 together with the linked user's id.
                statusListener.orderStatusOnClick(2, bean.getCurrencyTradingId(), bean.getCurrencyTradingNo(), bean.getMoney(), bean.getRelevancyUserId(), bean.getBuyType(), bean.getType());
            }
        });
        holder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reuses the status listener with 3, so the listener tells the two apart
                // only by its first argument.
                statusListener.orderStatusOnClick(3, bean.getCurrencyTradingId(), bean.getCurrencyTradingNo(), bean.getMoney(), bean.getRelevancyUserId(), bean.getBuyType(), bean.getType());
            }
        });
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlinking goes to the other listener with 0 and without the relevancy user id.
                colseListener.orderColseOnClick(0, bean.getCurrencyTradingId(), bean.getCurrencyTradingNo(), bean.getMoney(), bean.getBuyType(), bean.getType());
            }
        });
        holder.tvComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint screen gets the order number and the other party's id, name,
                // mobile and last update time as extras.
                Intent intent = new Intent(mContext, ShareMoneyComplaintActivity.class);
                intent.putExtra("orderNo", bean.getCurrencyTradingNo());
                intent.putExtra("complaintsPartyUserId", bean.getPartyUserId());
                intent.putExtra("name", bean.getPartyName());
                intent.putExtra("mobile", bean.getPartyMobile());
                intent.putExtra("times", bean.getUpdateTime());
                mContext.startActivity(intent);
            }
        });
    }

    /** Shows the row's status and the buttons that fit it. */
    protected void showActions(ViewHolder holder, SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean bean) {
        // Status 0 (not yet linked) wins over num: on either side only close shows. Any other
        // status splits by side: the launcher (num 1) may confirm or unlink, and the joiner may
        // unlink or complain.
        if (bean.getStatus() == 0) {
            holder.tvStatus.setText("待关联");
            holder.tvClose.setVisibility(View.VISIBLE);
        } else if (num == 1) {
            holder.tvStatus.setText("待确认");
            holder.tvConfirm.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setText("等待对方确认");
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvComplaint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OrderStatusOnClickListener {
        /**
         * orderStatus is the target status: 2 from confirm, 3 from close.
         */
        void orderStatusOnClick(int orderStatus, int currencyTradingId, String currencyTradingNo, double money, String relevancyUserId, int buyType, int type);
    }

    public interface OrderColseOnClickListener {
        /**
         * status is always 0 when sent from this adapter's cancel button.
         */
        void orderColseOnClick(int status, int currencyTradingId, String currencyTradingNo, double money, int buyType, int type);
    }

    /**
     * Public and static, with package-visible fields, so ShareMoneyRecordCompletedAdapter in the
     * same package can set them in its showActions.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvMoney, tvName, tvContent, tvTime, tvStatus, tvConfirm, tvCancel, tvClose, tvComplaint;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvConfirm = (TextView) itemView.findViewById(R.id.tv_confirm);
            tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            tvClose = (TextView) itemView.findViewById(R.id.tv_close);
            tvComplaint = (TextView) itemView.findViewById(R.id.tv_complaint);
        }
    }
}
