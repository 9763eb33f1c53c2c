package com.lanrivik.adapter;

import android.content.Context;
import android.view.View;

import com.lanrivik.model.net.bean.SelectCurrencyHistoryBean;

/**
 * The finished coin trades that I launched (num 1) or joined (num 2): completed ones can be
 * complained about, closed ones only show.
 */
public class ShareMoneyRecordCompletedAdapter extends ShareMoneyRecordToTeatedAdapter {

    public ShareMoneyRecordCompletedAdapter(Context context) {
        super(context);
    }

    @Override
    protected void showActions(ViewHolder holder, SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean bean) {
        holder.tvStatus.setText(bean.getStatus() == 2 ? "已完成" : "已关闭");
        holder.tvComplaint.setVisibility(bean.getStatus() == 2 ? View.VISIBLE : View.GONE);
    }
}
