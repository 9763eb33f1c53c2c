/*
 * Shows a wallet history by month. Each row shows a month's date, total expenditure and income,
 * plus a nested list of that month's wallet entries drawn by AccountAdapter. setData supplies two
 * parallel lists: the monthly totals and, at the same index, that month's entries. The row count
 * comes from the first list, so the second must have at least as many elements, or binding a row
 * throws. Each bind gives the nested list a new layout manager and adapter.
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

public class StudyMoneyAccountAdapter extends RecyclerView.Adapter<StudyMoneyAccountAdapter.StudyMoneyAccountViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Sets the number of rows; index i here pairs with index i of mWalletCheckinoutLists.
     */
    private List<FineBalance.DataBean.MonthlyDonsumptionListBean> mMonthlyDonsumptionList;
    private List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> mWalletCheckinoutLists;

    public StudyMoneyAccountAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public StudyMoneyAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyMoneyAccountViewHolder(mLayoutInflater.inflate(R.layout.item_account,parent,false));
    }

    @Override
    public void onBindViewHolder(StudyMoneyAccountViewHolder holder, int position) {
        FineBalance.DataBean.MonthlyDonsumptionListBean monthlyDonsumptionListBean = mMonthlyDonsumptionList.get(position);
        List<FineBalance.DataBean.WalletCheckinoutListsBean> listInfo = mWalletCheckinoutLists.get(position);
        holder.tv_times.setText(monthlyDonsumptionListBean.getDatatime());
        // Each label is a string resource, a space, then the number. For example, an expenditure
        // of 30.0 shows as the resource text followed by " 30.0".
        holder.tv_expenditure.setText(mContext.getString(R.string.expenditure)+" "+String.valueOf(monthlyDonsumptionListBean.getExpenditure()));
        holder.tv_income.setText(mContext.getString(R.string.income)+" "+String.valueOf(monthlyDonsumptionListBean.getIncome()));
        // Vertical scrolling is disabled, so the nested list lays out all its entries and only the
        // outer list scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerview.setLayoutManager(linearLayoutManager);
        // A new adapter is made on every bind, so a recycled row always shows the entries of the
        // month now bound to it.
        AccountAdapter accountAdapter = new AccountAdapter(mContext,listInfo);
        holder.recyclerview.setAdapter(accountAdapter);
    }

    @Override
    public int getItemCount() {
        // Throws before setData, since the monthly list starts out null.
        return mMonthlyDonsumptionList.size();
    }

    public void setData(List<FineBalance.DataBean.MonthlyDonsumptionListBean> monthlyDonsumptionList, List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> walletCheckinoutLists) {
        mMonthlyDonsumptionList=monthlyDonsumptionList;
        mWalletCheckinoutLists=walletCheckinoutLists;
        // Both lists are replaced together, so the paired indexes stay matched.
        notifyDataSetChanged();
    }

    public class StudyMoneyAccountViewHolder extends RecyclerView.ViewHolder {
        TextView tv_times, tv_expenditure, tv_income;
        RecyclerView recyclerview;
        public StudyMoneyAccountViewHolder(View itemView) {
            super(itemView);
            // The views are found by hand here, not through ButterKnife, and a missing id leaves
            // its field null.
            recyclerview = itemView.findViewById(R.id.recyclerview);
            tv_times = itemView.findViewById(R.id.tv_times);
            tv_expenditure = itemView.findViewById(R.id.tv_expenditure);
            tv_income = itemView.findViewById(R.id.tv_income);
        }
    }
}
