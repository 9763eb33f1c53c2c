/*
 * Shows a list of course names as plain text rows. IntroductionTeacherAdapter creates one of these
 * for each teacher row and places it in a two-column grid.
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

public class MajorCourseAdapter extends RecyclerView.Adapter<MajorCourseAdapter.MajorCourseViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Kept exactly as passed to the constructor and read on every bind and count, so it must not
     * be null. Changes to this list appear only after the owner rebinds or notifies the adapter.
     */
    private List<String> mTeacherCourse;

    public MajorCourseAdapter(Context context, List<String> teacherCourse) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mTeacherCourse = teacherCourse;

    }
    @Override
    public MajorCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MajorCourseViewHolder(mLayoutInflater.inflate(R.layout.item_major_course,parent,false));
    }

    @Override
    public void onBindViewHolder(MajorCourseViewHolder holder, int position) {
        String content = mTeacherCourse.get(position);
        holder.item_content.setText(content);
    }

    @Override
    public int getItemCount() {
        return mTeacherCourse.size();
    }

    public class MajorCourseViewHolder extends RecyclerView.ViewHolder {
        TextView item_content;

        public MajorCourseViewHolder(View itemView) {
            super(itemView);
            item_content = itemView.findViewById(R.id.item_content);
        }
    }
}
