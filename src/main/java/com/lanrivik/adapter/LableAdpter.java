/*
 * Shows interest labels as toggleable chips whose selected state lives on the label objects
 * themselves. The constructor clears every label's checked flag, and onBindViewHolder paints each
 * chip from that flag. Each chip's click listener flips the flag and repaints the chip in place,
 * without notifying the adapter. Because the list sits in a public static field, the chosen labels
 * can be read from it after the user has toggled them.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.InterestLabelBean;

import java.util.HashMap;
import java.util.List;

public class LableAdpter extends RecyclerView.Adapter<LableAdpter.LableViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * Static, so it is shared by every instance: constructing another adapter points it at the new
     * list for all of them.
     */
    public static List<InterestLabelBean.DataBean.ClassificationListBeanX.ClassificationListBean> mClassificationList ;
    private HashMap<Integer, String> mapInfo = new HashMap<>();

    public LableAdpter(Context context, List<InterestLabelBean.DataBean.ClassificationListBeanX.ClassificationListBean> classificationList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mClassificationList = classificationList;

        // Every label starts unchecked whenever an adapter is built, so earlier selections on the
        // same objects are discarded.
        for (int i = 0; i < mClassificationList.size(); i++) {
            mClassificationList.get(i).setChecked(false);
        }
    }
    @Override
    public LableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LableViewHolder(mLayoutInflater.inflate(R.layout.item_lable,parent,false));
    }

    @Override
    public void onBindViewHolder(final LableViewHolder holder, final int position) {
        final String classificationName = mClassificationList.get(position).getClassificationName();
        final boolean checked = mClassificationList.get(position).getChecked();
        // Checked chips use the main-color background with white text, and unchecked ones use the
        // grey background with color_999999 text. The click handler below applies the same two
        // looks.
        if (checked){
            holder.tvName.setBackgroundResource(R.drawable.bg_button_main_color);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));

        }else{
            holder.tvName.setBackgroundResource(R.drawable.bg_button_grat_color);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));

        }
        holder.tvName.setText(classificationName);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time instead of reusing the value captured at
                // bind. Repeated taps therefore alternate: the first tap on an unchecked chip
                // checks it, and the second unchecks it.
                final boolean checkedNow = mClassificationList.get(position).getChecked();
                if (checkedNow){
                    holder.tvName.setBackgroundResource(R.drawable.bg_button_grat_color);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                     mClassificationList.get(position).setChecked(false);
                    Log.e("names", mClassificationList.get(position).getClassificationName());
                }else{
                    holder.tvName.setBackgroundResource(R.drawable.bg_button_main_color);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                     mClassificationList.get(position).setChecked(true);
                    Log.e("names", mClassificationList.get(position).getClassificationName());

                }



            }
        });

    }

    @Override
    public int getItemCount() {
        return mClassificationList.size();
    }
    public void setItemOnClickListener (ItemOnClickListener itemOnClickListener){
        this.mItemOnClickListener = itemOnClickListener;
    }
    public  interface  ItemOnClickListener{
        void onClick(int postion);
    }
    public class LableViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        public LableViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);

        }
    }

}
