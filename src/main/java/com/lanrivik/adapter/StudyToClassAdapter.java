/*
 * Shows class orders in a RecyclerView, with one item_study_order row per ClassOrderListBean. The
 * host passes the list through setData and a callback through setOnClickListener. For each row,
 * onBindViewHolder fills the text and wires three taps. The tvOrderBtn action hands the order
 * number to the callback, the status text opens StudyCustomerServiceActivity, and the whole row
 * opens StudyOrderDtailsActivity with the order's details as extras. The list is read directly by
 * getItemCount and binding, so setData has to run before the RecyclerView lays out rows.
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

public class StudyToClassAdapter extends RecyclerView.Adapter<StudyToClassAdapter.StudyToClassViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * This is the same list object passed to setData; the adapter neither copies nor changes it.
     */
    private List<StudyPendingPayBean.DataBean.ClassOrderListBean> mClassOrderList;
    /**
     * Receives tvOrderBtn taps; it is set through setOnClickListener and called from inside each
     * row's listener.
     */
    private OnClickListener mOnClickListener;

    public StudyToClassAdapter(Context context){
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public StudyToClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the row still
        // gets parent's layout params.
        return new StudyToClassViewHolder(mLayoutInflater.inflate(R.layout.item_study_order, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyToClassViewHolder holder, int position) {

        // The bean is final so the three listeners below can capture it. Each bind installs fresh
        // listeners, replacing those left from the holder's previous position when it is recycled.
        final StudyPendingPayBean.DataBean.ClassOrderListBean classOrderListBean = mClassOrderList.get(position);

        holder.tvOrderNumber.setText("订单号："+classOrderListBean.getOrderNo());
        holder.tvCourseName.setText(classOrderListBean.getClassName());
        holder.tvOrgStudy.setText(classOrderListBean.getCampusName());
        holder.tvStudyLocation.setText(classOrderListBean.getClassAddress());
        // The status text is the same fixed label on every row, whatever the bean holds, and it
        // serves as the customer-service link below.
        holder.tvOrderStatus.setText("申请售后");
        // Both buttons live in the shared layout, so each bind sets visibility explicitly: this
        // list shows only tvOrderBtn and hides tvStudyOrderBtn.
        holder.tvOrderBtn.setVisibility(View.VISIBLE);
        holder.tvOrderBtn.setText("获取支付凭证");
        holder.tvStudyOrderBtn.setVisibility(View.GONE);
        holder.tvOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the order number goes to the host; the adapter itself does nothing else
                // with the tap.
                mOnClickListener.onClick(classOrderListBean.getOrderNo());
            }
        });
        holder.tvOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, StudyCustomerServiceActivity.class);
                intent.putExtra("orderNo",classOrderListBean.getOrderNo());
                // The class order id is sent as a String extra, so the receiving screen has to
                // read it with getStringExtra.
                intent.putExtra("orderId",String.valueOf(classOrderListBean.getClassOrderId()));
                mContext.startActivity(intent);
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, StudyOrderDtailsActivity.class);
                intent.putExtra("orderNo",classOrderListBean.getOrderNo());
                // type is 1 here and 2 in StudyToEvaluatedAdapter, which otherwise sends the same
                // extras. It is therefore the only extra that tells the details screen which list
                // opened it.
                intent.putExtra("type",1);
                intent.putExtra("className",classOrderListBean.getClassName());
                intent.putExtra("campusName",classOrderListBean.getCampusName());
                intent.putExtra("classAddress",classOrderListBean.getClassAddress());
                intent.putExtra("createTime",classOrderListBean.getCreateTime());
                // The price is converted to a String, while campusId is put with its own type.
                intent.putExtra("orderPrice",String.valueOf(classOrderListBean.getOrderPrice()));
                intent.putExtra("campusId",classOrderListBean.getCampusId());

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClassOrderList.size();
    }


    public class StudyToClassViewHolder extends RecyclerView.ViewHolder {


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

        public StudyToClassViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching ViewBinding class,
            // which throws if any listed id is absent from the row.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<StudyPendingPayBean.DataBean.ClassOrderListBean> classOrderList) {
        mClassOrderList=classOrderList;
        // notifyDataSetChanged rebinds every visible row, so all listeners are recreated with
        // beans from the new list.
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(String orderNo);
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener =onClickListener;
    }
}
