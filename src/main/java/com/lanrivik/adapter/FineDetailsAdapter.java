/*
 * Lists RebirthListBean records. Each row shows detail text, creation time, a total, and two
 * summaries: count and amount already returned, and count and amount still pending. Data arrives
 * through setData, which swaps in the new list and redraws every row.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.FineDetailBean;

import java.util.List;

public class FineDetailsAdapter extends RecyclerView.Adapter<FineDetailsAdapter.FineDetailsViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Only assigned in setData, so setData has to run before the RecyclerView asks for the item
     * count.
     */
    private List<FineDetailBean.DataBean.RebirthListBean> mRebirthList;

    public FineDetailsAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }
    @Override
    public FineDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FineDetailsViewHolder(mLayoutInflater.inflate(R.layout.item_fine_details, parent, false));

    }

    @Override
    public void onBindViewHolder(FineDetailsViewHolder holder, int position) {
        FineDetailBean.DataBean.RebirthListBean rebirthListBean = mRebirthList.get(position);
        holder.tv_content.setText(rebirthListBean.getDetailInfor());
        holder.tv_times.setText(rebirthListBean.getCreateTime());
        // The total is turned into a String before display instead of being passed to setText as a
        // raw value.
        holder.all_total.setText(String.valueOf(rebirthListBean.getTotalAll()));
        // Formats as label, count, then amount; for example 3 uses worth 30 render as "已返：3次共30元",
        // and the pending line below follows the same pattern.
        holder.has_return.setText("已返："+rebirthListBean.getHasBeenUsed()+"次共"+rebirthListBean.getHasBeenUsedNum()+"元");
        holder.not_return.setText("待返："+rebirthListBean.getNotReturned()+"次共"+rebirthListBean.getNotReturnedNum()+"元");
    }

    @Override
    public int getItemCount() {
        return mRebirthList.size();
    }
    public void setData(List<FineDetailBean.DataBean.RebirthListBean> rebirthList) {
        this.mRebirthList = rebirthList;
        // notifyDataSetChanged rebinds all visible rows with no per-item diff, which suits a full
        // list replacement.
        this.notifyDataSetChanged();
    }
    public class FineDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_times,tv_content,all_total,has_return,not_return;

        public FineDetailsViewHolder(View itemView) {
            super(itemView);
            tv_times = itemView.findViewById(R.id.tv_times);
            tv_content = itemView.findViewById(R.id.tv_content);
            all_total = itemView.findViewById(R.id.all_total);
            has_return = itemView.findViewById(R.id.has_return);
            not_return = itemView.findViewById(R.id.not_return);
        }
    }
}
