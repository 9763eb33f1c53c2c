/*
 * Shows a wallet history grouped by month, where each row of item_account has the month's date
 * text, expenditure and income, plus a nested list of that month's entries. setData takes two
 * parallel lists, the monthly totals and the per-month entry lists, and the same position indexes
 * both. Entry list i must therefore belong to month i. The outer count comes from the monthly list
 * alone, so the entries list must be at least as long.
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

public class ShopMoneyAccountAdapter extends RecyclerView.Adapter<ShopMoneyAccountAdapter.ShopMoneyAccountViewHolder>{

    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Paired with mWalletCheckinoutLists by index. Both lists are null until setData is called.
     */
    private List<FineBalance.DataBean.MonthlyDonsumptionListBean> mMonthlyDonsumptionList;
    private List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> mWalletCheckinoutLists;

    public ShopMoneyAccountAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public ShopMoneyAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopMoneyAccountViewHolder(mLayoutInflater.inflate(R.layout.item_account, parent, false));

    }

    @Override
    public void onBindViewHolder(ShopMoneyAccountViewHolder holder, int position) {
        FineBalance.DataBean.MonthlyDonsumptionListBean monthlyDonsumptionListBean = mMonthlyDonsumptionList.get(position);
        // Uses the same index into the parallel list. An entries list shorter than the monthly
        // list throws IndexOutOfBoundsException here.
        List<FineBalance.DataBean.WalletCheckinoutListsBean> listInfo = mWalletCheckinoutLists.get(position);
        holder.tv_times.setText(monthlyDonsumptionListBean.getDatatime());
        holder.tv_expenditure.setText(mContext.getString(R.string.expenditure) + " " + String.valueOf(monthlyDonsumptionListBean.getExpenditure()));
        holder.tv_income.setText(mContext.getString(R.string.income) + " " + String.valueOf(monthlyDonsumptionListBean.getIncome()));

        // Vertical scrolling is turned off for the inner list, so it does not scroll by itself
        // inside the outer row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // A new layout manager and a new AccountAdapter are made on every bind, so a recycled
        // holder's inner list is given the current month's entries.
        holder.recyclerview.setLayoutManager(linearLayoutManager);
        AccountAdapter accountAdapter = new AccountAdapter(mContext, listInfo);
        holder.recyclerview.setAdapter(accountAdapter);
    }

    @Override
    public int getItemCount() {
        return mMonthlyDonsumptionList.size();
    }

    /**
     * Both lists are kept by reference and must already be aligned index for index.
     * notifyDataSetChanged then rebinds every month.
     */
    public void setData(List<FineBalance.DataBean.MonthlyDonsumptionListBean> monthlyDonsumptionList, List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> walletCheckinoutLists) {
        this.mMonthlyDonsumptionList = monthlyDonsumptionList;
        this.mWalletCheckinoutLists = walletCheckinoutLists;
        notifyDataSetChanged();
    }


    /**
     * Caches the nested list and the three text views once per holder.
     */
    public class ShopMoneyAccountViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerview;
        TextView tv_times;
        TextView tv_expenditure;
        TextView tv_income;
        public ShopMoneyAccountViewHolder(View itemView) {
            super(itemView);
            recyclerview = itemView.findViewById(R.id.recyclerview);
            tv_times = itemView.findViewById(R.id.tv_times);
            tv_expenditure = itemView.findViewById(R.id.tv_expenditure);
            tv_income = itemView.findViewById(R.id.tv_income);
        }

    }
}
