/*
 * Lists open classes with their name, target audience, teacher, type, refund flag and fee, plus a
 * horizontal strip of start times drawn by ClassTimeAdapter. Clicks go out through
 * OpenCourseItemOnClickListenr: sign-up sends the row's class id and phone consult sends the row's
 * service number. Online consult goes through the adapter's own onClick, which tells views apart
 * by id. setData supplies the list and setOpenCourseItemOnClickListenr supplies the listener, and
 * both must be set before rows are bound or tapped.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.OpenCourseBean;

import java.util.List;

public class OpenCourseAdapter extends RecyclerView.Adapter<OpenCourseAdapter.OpenCourseViewHolder> implements View.OnClickListener {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<OpenCourseBean.DataBean.ClassInfoListBean> mCassInfoList;
    /**
     * Receives every click and is called without a null check, so it must be set before any button
     * can be tapped.
     */
    private OpenCourseItemOnClickListenr mOpenCourseItemOnClickListenr;

    public OpenCourseAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public OpenCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OpenCourseViewHolder(mLayoutInflater.inflate(R.layout.item_open_course, parent, false));
    }

    @Override
    public void onBindViewHolder(OpenCourseViewHolder holder, final int position) {
        OpenCourseBean.DataBean.ClassInfoListBean classInfoListBean = mCassInfoList.get(position);
        holder.tvClassName.setText(classInfoListBean.getClassName());
        holder.tvSuitableObject.setText(classInfoListBean.getClassSpe());
        holder.tvGiveLessonsTeacher.setText(classInfoListBean.getTeacherName());
        holder.tvClassType.setText(classInfoListBean.getClassTypeId());
        // Only the string "1" selects the first label; any other refund value shows the second.
        if (classInfoListBean.getRefund().equals("1")){
            holder.tvRefundable.setText("是");
        }else {
            holder.tvRefundable.setText("否");
        }
        holder.tvTuitionFee.setText(String.valueOf(classInfoListBean.getClassPrice()));
        // A new horizontal layout manager and ClassTimeAdapter are created on every bind, so a
        // recycled row always shows the start times of the class now bound to it.
        holder.recyclerView.setLayoutManager( new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new ClassTimeAdapter(mContext,classInfoListBean.getStarttime()));
        holder.tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class id is looked up in mCassInfoList at click time, using the position
                // captured when the row was bound.
                mOpenCourseItemOnClickListenr.signUpClick(mCassInfoList.get(position).getClassId());
            }
        });
        // Captured as a final local so the phone listener sends the number of the row as it was
        // bound.
        final String  serviceMobile = classInfoListBean.getServiceMobile();
        // The adapter itself is the single listener for online consult on every row. It carries no
        // position, so imConsult receives no class information.
        holder.llOnlineConsult.setOnClickListener(this);
        holder.llPhoneConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOpenCourseItemOnClickListenr.phoneConsult(serviceMobile);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mCassInfoList.size();
    }

    @Override
    public void onClick(View v) {
        // Only ll_online_consult is handled; a view with any other id is ignored.
        switch (v.getId()){
            case R.id.ll_online_consult:
                mOpenCourseItemOnClickListenr.imConsult();
                break;
        }
    }

    public class OpenCourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_refundable)
        TextView tvRefundable;
        @BindView(R.id.tv_tuition_fee)
        TextView tvTuitionFee;
        @BindView(R.id.tv_className)
        TextView tvClassName;
        @BindView(R.id.tv_suitable_object)
        TextView tvSuitableObject;
        @BindView(R.id.tv_give_lessons_teacher)
        TextView tvGiveLessonsTeacher;
        @BindView(R.id.tv_class_type)
        TextView tvClassType;
        @BindView(R.id.ll_online_consult)
        LinearLayout llOnlineConsult;
        @BindView(R.id.ll_phone_consult)
        LinearLayout llPhoneConsult;
        @BindView(R.id.tv_sign_up)
        TextView tvSignUp;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;

        public OpenCourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<OpenCourseBean.DataBean.ClassInfoListBean> cassInfoList) {
        this.mCassInfoList = cassInfoList;
        notifyDataSetChanged();
    }

    public void setOpenCourseItemOnClickListenr(OpenCourseItemOnClickListenr openCourseItemOnClickListenr) {
        this.mOpenCourseItemOnClickListenr = openCourseItemOnClickListenr;
    }

    public  interface  OpenCourseItemOnClickListenr {
        void signUpClick(int classId);
        void  phoneConsult(String phoneNumber);
        void  imConsult();
    }
}
