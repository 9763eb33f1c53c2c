/*
 * Shows a list of teachers, each row with a photo loaded by Glide, the teacher's name and a nested
 * two-column grid of that teacher's courses drawn by MajorCourseAdapter. The caller hands the list
 * in through setData, which stores the reference and redraws every row. onBindViewHolder builds a
 * fresh grid layout manager and course adapter for each row it binds, so a recycled row never
 * keeps the previous teacher's courses.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrivik.R;
import com.lanrivik.model.net.bean.IntroductionTeacherBean;

import java.util.ArrayList;

public class IntroductionTeacherAdapter extends RecyclerView.Adapter<IntroductionTeacherAdapter.IntroductionViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Stored as passed in, not copied. It is null until setData runs, and getItemCount and
     * onBindViewHolder read it directly, so setData must come before the list is shown.
     */
    private ArrayList<IntroductionTeacherBean.DataBean.TeacherInfoDtosBean> mListInfo;

    public IntroductionTeacherAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public IntroductionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntroductionViewHolder(mLayoutInflater.inflate(R.layout.item_introduction_teacher,parent,false));
    }

    @Override
    public void onBindViewHolder(IntroductionViewHolder holder, int position) {
        IntroductionTeacherBean.DataBean.TeacherInfoDtosBean teacherInfoDtosBean = mListInfo.get(position);
        Glide.with(mContext).load(teacherInfoDtosBean.getTeacherImage()).into(holder.teacher_Image);
        holder.tv_name.setText(teacherInfoDtosBean.getTeacherName());
        // Vertical scrolling is switched off so the inner grid does not scroll on its own inside
        // the outer list. With a span count of 2, five courses fill three rows, and the last row
        // holds one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.major_course_recyclerview.setLayoutManager(gridLayoutManager);
        MajorCourseAdapter majorCourseAdapter = new MajorCourseAdapter(mContext, teacherInfoDtosBean.getTeacherCourse());
        holder.major_course_recyclerview.setAdapter(majorCourseAdapter);

    }

    @Override
    public int getItemCount() {
        return mListInfo.size();
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound at
     * once.
     */
    public void setData(ArrayList<IntroductionTeacherBean.DataBean.TeacherInfoDtosBean> listInfo) {
        this.mListInfo = listInfo;
        notifyDataSetChanged();
    }

    public class IntroductionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView major_course_recyclerview;
        LinearLayout introduction_teacher_item;
        ImageView teacher_Image;
        TextView tv_name;

        public IntroductionViewHolder(View itemView) {
            super(itemView);
            major_course_recyclerview = itemView.findViewById(R.id.major_course_recyclerview);
            introduction_teacher_item = itemView.findViewById(R.id.introduction_teacher_item);
            teacher_Image = itemView.findViewById(R.id.teacher_Image);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
