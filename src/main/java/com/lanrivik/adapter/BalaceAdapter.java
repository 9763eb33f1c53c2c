/*
 * Lists monthly summaries, each row showing the month's time label, its expenditure and income
 * totals, and that month's wallet entries in a nested list driven by a fresh AccountAdapter. Data
 * arrives through setData as two parallel lists: the summary at position i pairs with the entry
 * list at position i. The row count comes from the summary list alone, so setData must run before
 * the list is laid out, and the entry list must be at least as long as the summary list.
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
import com.lanrivik.model.net.bean.FineBalance;

import java.util.List;

public class BalaceAdapter extends RecyclerView.Adapter<BalaceAdapter.BalaceViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<FineBalance.DataBean.MonthlyDonsumptionListBean> mMonthlyDonsumptionList;
    private List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> mWalletCheckinoutLists;

    public BalaceAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public BalaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BalaceViewHolder(mLayoutInflater.inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(BalaceViewHolder holder, int position) {

        // Both lists are read at the same position; an entry list shorter than the summary list
        // throws IndexOutOfBoundsException here.
        FineBalance.DataBean.MonthlyDonsumptionListBean monthlyDonsumptionListBean = mMonthlyDonsumptionList.get(position);
        List<FineBalance.DataBean.WalletCheckinoutListsBean> listInfo = mWalletCheckinoutLists.get(position);

        holder.tv_times.setText(monthlyDonsumptionListBean.getDatatime());
        // Label and amount are joined with one space, giving the label string, a space, then
        // String.valueOf of the amount.
        holder.tv_expenditure.setText(mContext.getString(R.string.expenditure) + " " + String.valueOf(monthlyDonsumptionListBean.getExpenditure()));
        holder.tv_income.setText(mContext.getString(R.string.income) + " " + String.valueOf(monthlyDonsumptionListBean.getIncome()));


        // The inner list refuses vertical scrolling so it takes no scroll gestures, and the outer
        // list scrolls the whole page. A new layout manager and a new AccountAdapter are set on
        // every bind, replacing whatever a recycled holder carried.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerview.setLayoutManager(linearLayoutManager);
        AccountAdapter accountAdapter = new AccountAdapter(mContext, listInfo);
        holder.recyclerview.setAdapter(accountAdapter);
    }

    @Override
    public int getItemCount() {
        return mMonthlyDonsumptionList.size();
    }


    /**
     * Replaces both lists by reference and redraws every row; the caller must keep the two lists
     * index-aligned.
     */
    public void setData(List<FineBalance.DataBean.MonthlyDonsumptionListBean> monthlyDonsumptionList,
                        List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> walletCheckinoutLists) {
        this.mMonthlyDonsumptionList = monthlyDonsumptionList;
        this.mWalletCheckinoutLists = walletCheckinoutLists;
        notifyDataSetChanged();
    }

    public class BalaceViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerview;
        TextView tv_times;
        TextView tv_expenditure;
        TextView tv_income;

        public BalaceViewHolder(View itemView) {
            super(itemView);
            recyclerview = itemView.findViewById(R.id.recyclerview);
            tv_times = itemView.findViewById(R.id.tv_times);
            tv_expenditure = itemView.findViewById(R.id.tv_expenditure);
            tv_income = itemView.findViewById(R.id.tv_income);
        }
    }
}
