/*
 * Lists completed study orders, one row per order from the list given to setData. Each row shows
 * the order number after a fixed label, the class, the campus and the address, and it hides both
 * action buttons. The status text is set to a fixed label that opens StudyCustomerServiceActivity
 * with the order number and id. Tapping anywhere else on the row opens StudyOrderDtailsActivity
 * with the order's fields as extras. No list is held until setData runs, so it must be called
 * before the list is laid out.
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

public class StudyCompletedAdapter extends RecyclerView.Adapter<StudyCompletedAdapter.StudyCompletedViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<StudyPendingPayBean.DataBean.ClassOrderListBean> mClassOrderList;

    public StudyCompletedAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public StudyCompletedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyCompletedViewHolder(mLayoutInflater.inflate(R.layout.item_study_order,parent,false));
    }

    @Override
    public void onBindViewHolder(StudyCompletedViewHolder holder, int position) {
        // Final so the two click handlers below can read this order after the bind returns.
        final StudyPendingPayBean.DataBean.ClassOrderListBean classOrderListBean = mClassOrderList.get(position);
        holder.tvOrderNumber.setText("订单号：" + classOrderListBean.getOrderNo());
        holder.tvCourseName.setText(classOrderListBean.getClassName());
        holder.tvOrgStudy.setText(classOrderListBean.getCampusName());
        holder.tvStudyLocation.setText(classOrderListBean.getClassAddress());
        // Every row in this adapter gets the same status label, whatever the order's own state,
        // since it serves as the after-sales entry point.
        holder.tvOrderStatus.setText("申请售后");
        holder.tvOrderBtn.setVisibility(View.GONE);
        // The text is set even though the button is hidden, so it is ready if the button is shown
        // later.
        holder.tvOrderBtn.setText(mContext.getResources().getString(R.string.tab_completed));
        holder.tvStudyOrderBtn.setVisibility(View.GONE);
        holder.tvOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StudyCustomerServiceActivity.class);
                intent.putExtra("orderNo", classOrderListBean.getOrderNo());
                // The numeric order id is sent as a string extra, while the order number is passed
                // as is.
                intent.putExtra("orderId",String.valueOf(classOrderListBean.getClassOrderId()));
                mContext.startActivity(intent);
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StudyOrderDtailsActivity.class);
                intent.putExtra("orderNo",classOrderListBean.getOrderNo());
                // A fixed int 3 goes in as "type" for the details screen. The other pending-order
                // lists can pass different values.
                intent.putExtra("type",3);
                intent.putExtra("className",classOrderListBean.getClassName());
                intent.putExtra("campusName",classOrderListBean.getCampusName());
                intent.putExtra("classAddress",classOrderListBean.getClassAddress());
                intent.putExtra("createTime",classOrderListBean.getCreateTime());
                // The price is converted to a string, so the details screen must read this extra
                // as a String.
                intent.putExtra("orderPrice",String.valueOf(classOrderListBean.getOrderPrice()));
                intent.putExtra("campusId",classOrderListBean.getCampusId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if called before setData, since the list starts out null.
        return mClassOrderList.size();
    }

    public void setData(List<StudyPendingPayBean.DataBean.ClassOrderListBean> classOrderList) {
        mClassOrderList=classOrderList;
        // The list is stored, not copied, so later changes to it by the caller show after the next
        // notify.
        notifyDataSetChanged();
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onClick();
    }

    /**
     * Its fields are filled by ButterKnife from item_study_order, and every id must be present or
     * binding throws.
     */
    public class StudyCompletedViewHolder extends RecyclerView.ViewHolder {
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

        public StudyCompletedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
