/*
 * Shows interest categories as a vertical list. Each row has a title and its own nested
 * RecyclerView listing that category's entries through CourseTypeAdapter. setData keeps the outer
 * list by reference and rebinds every row, and getItemCount reads it without a null check, so it
 * must be set before layout. Each bind gives the inner list a fresh adapter.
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
import com.lanrivik.model.net.bean.InterestLabelBean;

import java.util.List;

public class InterestLabelAdapter extends RecyclerView.Adapter<InterestLabelAdapter.InterestLabelViewHolder> {


    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<InterestLabelBean.DataBean> mData;

    public InterestLabelAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public InterestLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new InterestLabelViewHolder(mLayoutInflater.inflate(R.layout.item_interest_label, parent, false));
    }

    @Override
    public void onBindViewHolder(InterestLabelViewHolder holder, int position) {
        // The category's inner list is handed by reference to the nested adapter below.
        final List<InterestLabelBean.DataBean.ClassificationListBeanX> classificationList = mData.get(position).getClassificationList();
        String classificationName = mData.get(position).getClassificationName();
        holder.tvName.setText(classificationName);


        // canScrollVertically returns false, so the inner list never scrolls vertically by itself
        // and leaves vertical scrolling to the outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // A new layout manager and a new CourseTypeAdapter are set on each bind, so a recycled row
        // drops the previous category's entries.
        holder.course_type_recyclerView.setLayoutManager(linearLayoutManager);
        CourseTypeAdapter courseTypeAdapter = new CourseTypeAdapter(mContext, classificationList);
        holder.course_type_recyclerView.setAdapter(courseTypeAdapter);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<InterestLabelBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public class InterestLabelViewHolder extends RecyclerView.ViewHolder {

        RecyclerView course_type_recyclerView;
        TextView tvName;

        public InterestLabelViewHolder(View itemView) {
            super(itemView);
            // Plain findViewById lookups; a missing id leaves the field null and the first bind
            // fails on it.
            course_type_recyclerView = itemView.findViewById(R.id.course_type_recyclerView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
