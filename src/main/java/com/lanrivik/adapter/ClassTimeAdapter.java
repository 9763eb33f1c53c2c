/*
 * Displays a list of time strings, one row each, by inflating item_class_time and setting the
 * string at the row's position as its only text. The list is given at construction and kept by
 * reference, so it must be non-null, and its size sets the row count.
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

public class ClassTimeAdapter extends RecyclerView.Adapter<ClassTimeAdapter.ClassTimeViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<String> mStarttime;

    public ClassTimeAdapter(Context context, List<String> starttime) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mStarttime = starttime;
    }

    @Override
    public ClassTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassTimeViewHolder(mLayoutInflater.inflate(R.layout.item_class_time,parent,false));
    }

    @Override
    public void onBindViewHolder(ClassTimeViewHolder holder, int position) {
        // Strings are shown exactly as given, with no parsing or formatting.
        holder.tv_class_time.setText(mStarttime.get(position));
    }

    @Override
    public int getItemCount() {
        return mStarttime.size();
    }

    public class ClassTimeViewHolder extends RecyclerView.ViewHolder {

        TextView tv_class_time;

        public ClassTimeViewHolder(View itemView) {
            super(itemView);
            tv_class_time = itemView.findViewById(R.id.tv_class_time);
        }
    }
}
