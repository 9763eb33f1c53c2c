/*
 * Shows class orders awaiting evaluation in a RecyclerView, with one item_study_order row per
 * ClassOrderListBean, the same row layout StudyToClassAdapter uses. The host calls setData with
 * the list and setOnClickListener with a callback. onBindViewHolder then fills each row's text and
 * wires three taps. The tvStudyOrderBtn action passes campus id, class name and class order id to
 * the callback. The status text opens StudyCustomerServiceActivity, and the whole row opens
 * StudyOrderDtailsActivity with type 2. getItemCount and binding read the stored list directly, so
 * setData must come before the first layout.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.StudyPendingPayBean;
import com.lanrivik.ui.activity.mine.StudyCustomerServiceActivity;
import com.lanrivik.ui.activity.mine.StudyOrderDtailsActivity;

import java.util.List;

public class StudyToEvaluatedAdapter extends RecyclerView.Adapter<StudyToEvaluatedAdapter.StudyToEvaluatedViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * This is the caller's list object as given to setData; it is not copied or modified here.
     */
    private List<StudyPendingPayBean.DataBean.ClassOrderListBean> mClassOrderList;
    /**
     * Receives tvStudyOrderBtn taps; it is set through setOnClickListener.
     */
    private OnClickListener mOnClickListener;

    public StudyToEvaluatedAdapter(Context context){
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public StudyToEvaluatedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row while the row still uses
        // parent's layout params.
        return new StudyToEvaluatedViewHolder(mLayoutInflater.inflate(R.layout.item_study_order, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyToEvaluatedViewHolder holder, int position) {

        // Declared final so the listeners below can capture it. Each bind replaces the listeners a
        // recycled holder carried from its previous position.
        final StudyPendingPayBean.DataBean.ClassOrderListBean classOrderListBean = mClassOrderList.get(position);

        holder.tvOrderNumber.setText("订单号："+classOrderListBean.getOrderNo());
        holder.tvCourseName.setText(classOrderListBean.getClassName());
        holder.tvOrgStudy.setText(classOrderListBean.getCampusName());
        holder.tvStudyLocation.setText(classOrderListBean.getClassAddress());
        // The status text is a fixed label on every row, independent of the bean, and serves as
        // the customer-service link below.
        holder.tvOrderStatus.setText("申请售后");
        // tvOrderBtn is hidden and gets no listener in this adapter. The visible action is
        // tvStudyOrderBtn, which carries the same go_evaluate label.
        holder.tvOrderBtn.setVisibility(View.GONE);
        holder.tvOrderBtn.setText(mContext.getResources().getString(R.string.go_evaluate));
        holder.tvStudyOrderBtn.setVisibility(View.VISIBLE);
        holder.tvStudyOrderBtn.setText(mContext.getResources().getString(R.string.go_evaluate));
        holder.tvStudyOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order the interface declares: campusId, className,
                // classOrderId. Unlike StudyToClassAdapter, the order number is not passed.
                mOnClickListener.onClick(classOrderListBean.getCampusId(),classOrderListBean.getClassName(),classOrderListBean.getClassOrderId());
            }
        });
        holder.tvOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, StudyCustomerServiceActivity.class);
                intent.putExtra("orderNo",classOrderListBean.getOrderNo());
                // The id is converted to a String, so the receiving screen has to read it with
                // getStringExtra.
                intent.putExtra("orderId",String.valueOf(classOrderListBean.getClassOrderId()));
                mContext.startActivity(intent);
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, StudyOrderDtailsActivity.class);
                intent.putExtra("orderNo",classOrderListBean.getOrderNo());
                // The value 2 is the only extra that differs from StudyToClassAdapter's row tap,
                // which sends 1 to the same screen.
                intent.putExtra("type",2);
                intent.putExtra("className",classOrderListBean.getClassName());
                intent.putExtra("campusName",classOrderListBean.getCampusName());
                intent.putExtra("classAddress",classOrderListBean.getClassAddress());
                intent.putExtra("createTime",classOrderListBean.getCreateTime());
                intent.putExtra("orderPrice",String.valueOf(classOrderListBean.getOrderPrice()));
                intent.putExtra("campusId",classOrderListBean.getCampusId());

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list stored by setData.
        return mClassOrderList.size();
    }


    public class StudyToEvaluatedViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_org_study)
        TextView tvOrgStudy;
        @BindView(R.id.tv_study_location)
        TextView tvStudyLocation;
        @BindView(R.id.tv_study_order_btn)
        TextView tvStudyOrderBtn;
        @BindView(R.id.tv_order_btn)
        TextView tvOrderBtn;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public StudyToEvaluatedViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind populates the @BindView fields through the matching ViewBinding
            // class, which throws if an id is absent.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<StudyPendingPayBean.DataBean.ClassOrderListBean> classOrderList) {
        mClassOrderList=classOrderList;
        // Rebinds every visible row, so listeners capture beans from the new list.
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        /**
         * Called with the values of the row whose tvStudyOrderBtn was tapped.
         */
        void onClick(int campusId, String className, int classOrderId);
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener =onClickListener;
    }
}
