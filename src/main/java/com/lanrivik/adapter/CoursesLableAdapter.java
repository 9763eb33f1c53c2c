/*
 * Displays a list of strings, one TextView row each, using the item_course_lable layout.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;

import java.util.List;

public class CoursesLableAdapter extends RecyclerView.Adapter<CoursesLableAdapter.CourseLableViewHoder> {
    private final LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Held by reference. If the caller later changes this list, it must notify the adapter itself,
     * because no setter here refreshes the rows.
     */
    private List<String> mClassesNameList;

    public CoursesLableAdapter (Context mContext,List<String>  classesNameList){
        this.context =mContext;
        mLayoutInflater = LayoutInflater.from(context);
        this.mClassesNameList = classesNameList;
    }

    @Override
    public CourseLableViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseLableViewHoder(mLayoutInflater.inflate(R.layout.item_course_lable, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseLableViewHoder holder, int position) {
        // The row shows the string at the same index unchanged, so row count and content both
        // follow the list.
        holder.tvName.setText(mClassesNameList.get(position));
    }

    @Override
    public int getItemCount() {
        return mClassesNameList.size();
    }

    public class CourseLableViewHoder extends RecyclerView.ViewHolder {
        TextView tvName;
        public CourseLableViewHoder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
