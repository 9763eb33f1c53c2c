/*
 * Shows virtual-bank records with a currency label, a signed amount and a creation date; unlike
 * BankAdapter it has no expiry view. Rows inflate item_account and look up three text views by id.
 * Data comes through setData, which must run before layout because getItemCount reads the list
 * directly.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.VirtualBank;
import com.lanrivik.utils.DateUtils;

import java.util.List;

public class BankRecordAdapter extends RecyclerView.Adapter<BankRecordAdapter.ViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<VirtualBank.DataBean.VirtualBankListBean> mList;

    public BankRecordAdapter(Context context) {

        this.mContext = context;

        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VirtualBank.DataBean.VirtualBankListBean bean = mList.get(position);
        // Currency types 1 and 2 each pick a string resource; any other type sets nothing, leaving
        // text from a recycled row.
        if (bean.getCurrenayType() == 1) {
            holder.tv_money_type.setText(R.string.shop_money);
        } else if (bean.getCurrenayType() == 2) {
            holder.tv_money_type.setText(R.string.study_money);
        }
        // Operation type 1 prepends "+" and type 2 prepends "-", so an amount of 20 becomes "+20"
        // or "-20".
        if (bean.getOperType() == 1) {
            holder.tv_money.setText("+" + bean.getMoney());
        } else if (bean.getOperType() == 2) {
            holder.tv_money.setText("-" + bean.getMoney());
        }
        // The creation time is converted with Long.valueOf before DateUtils.time formats it for
        // display.
        holder.tv_date.setText(DateUtils.time(Long.valueOf(bean.getCreateTime())));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setData(List<VirtualBank.DataBean.VirtualBankListBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_money_type;
        TextView tv_money;
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_money_type = itemView.findViewById(R.id.tv_money_type);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
