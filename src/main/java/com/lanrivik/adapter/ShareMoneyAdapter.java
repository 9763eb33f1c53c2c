/*
 * Lists open coin trades in the trading hall, one item_share_money row each, so the user can take
 * the other side of one. Each row shows the publisher, the direction and coin type, the amount,
 * the text and the creation time. Its action button names the opposite direction to the
 * publisher's. A tap on the row calls the optional item listener. A tap on the action button hands
 * the trade's id, number, amount, type and buyType to the into listener, always with status 1.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.SelectCurrencyHistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 共享币交易大厅的列表（知识币）。buyType：1 发布者转出，2 发布者转入；type：1 购物币，2 知识币。
 * 点"转入/转出"即关联这笔交易（status 1）。
 */
public class ShareMoneyAdapter extends RecyclerView.Adapter<ShareMoneyAdapter.ShareMoneyViewHolder> {
    private Context mContext;
    /**
     * Null until setData is called; getItemCount reads null as an empty list.
     */
    private List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> mList;
    private ShareMoneyItemOnClick mItemOnClick;
    /**
     * Must be set before any action button is tapped: unlike mItemOnClick it is called without a
     * null check.
     */
    private onClickIntoListenre mIntoListener;

    public ShareMoneyAdapter(Context context) {
        mContext = context;
    }

    public interface ShareMoneyItemOnClick {
        void onclick();
    }

    public interface onClickIntoListenre {
        void onClick(int status, int currencyTradingId, String currencyTradingNo, double money, int type, int buyType);
    }

    public void setData(List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnShareMoneyItemOnClickListener(ShareMoneyItemOnClick itemOnClick) {
        mItemOnClick = itemOnClick;
    }

    public void setonClickIntoListenre(onClickIntoListenre intoListener) {
        mIntoListener = intoListener;
    }

    @Override
    public ShareMoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareMoneyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_money, parent, false));
    }

    @Override
    public void onBindViewHolder(ShareMoneyViewHolder holder, int position) {
        final SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean bean = mList.get(position);
        // Any type other than 1 reads as knowledge coin, so an unknown value still shows 知识币.
        String coin = bean.getType() == 1 ? "购物币" : "知识币";
        holder.tvName.setText(bean.getUserName());
        // For example, buyType 1 and type 1 give 转出购物币; buyType 2 and type 2 give 转入知识币.
        holder.tvType.setText((bean.getBuyType() == 1 ? "转出" : "转入") + coin);
        holder.tvMoney.setText(String.valueOf(bean.getMoney()));
        holder.tvContent.setText(bean.getContent());
        // createTime is read as milliseconds since the epoch and shown as year-month-day
        // hour:minute.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(bean.getCreateTime())));
        // The button shows the viewer's side: when the publisher transfers out (buyType 1) the
        // viewer transfers in, and otherwise out.
        holder.tvInto.setText(bean.getBuyType() == 1 ? "转入" : "转出");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClick != null) {
                    mItemOnClick.onclick();
                }
            }
        });
        holder.tvInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 is a constant here: taking a trade from the hall always asks to link
                // it.
                mIntoListener.onClick(1, bean.getCurrencyTradingId(), bean.getCurrencyTradingNo(), bean.getMoney(), bean.getType(), bean.getBuyType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ShareMoneyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvMoney;
        TextView tvContent;
        TextView tvTime;
        TextView tvInto;

        ShareMoneyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvInto = itemView.findViewById(R.id.tv_into);
        }
    }
}
