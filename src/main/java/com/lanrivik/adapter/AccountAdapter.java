/*
 * Shows one row per wallet entry from a list handed in at construction, inflating
 * item_account_details and filling its four text views from the entry at that position.
 * BalaceAdapter builds one of these for each month row and sets it on that row's nested list, so
 * each instance lasts only as long as that binding.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.FineBalance;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<FineBalance.DataBean.WalletCheckinoutListsBean> mWalletCheckinoutLists;

    /**
     * The list is kept by reference and never checked, so it must be non-null: getItemCount reads
     * its size directly.
     */
    public AccountAdapter(Context context, List<FineBalance.DataBean.WalletCheckinoutListsBean> walletCheckinoutLists) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mWalletCheckinoutLists = walletCheckinoutLists;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(mLayoutInflater.inflate(R.layout.item_account_details,parent,false));
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        FineBalance.DataBean.WalletCheckinoutListsBean walletCheckinoutListsBean = mWalletCheckinoutLists.get(position);
        // Any type other than 1 falls to the expenditure label, so the two labels between them
        // cover every value.
        if (walletCheckinoutListsBean.getType()==1){
            //表示收入
            holder.tv_type.setText(mContext.getString(R.string.income));
        }else {
            holder.tv_type.setText(mContext.getString(R.string.expenditure));
        }
        // The price is shown as String.valueOf gives it, with no currency sign, rounding or other
        // formatting added.
        holder.tv_count.setText(String.valueOf(walletCheckinoutListsBean.getOrder_price()));
        holder.tv_times.setText(walletCheckinoutListsBean.getCreate_time());
        holder.tv_content.setText(walletCheckinoutListsBean.getOrder_content());
    }

    @Override
    public int getItemCount() {
        return mWalletCheckinoutLists.size();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type;
        TextView tv_count;
        TextView tv_content;
        TextView tv_times;

        /**
         * The four text views are looked up once per inflated row, so binding only has to set
         * text.
         */
        public AccountViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_times = itemView.findViewById(R.id.tv_times);
        }
    }
}
