/*
 * Lists the user's unpaid class orders in item_study_order rows. Each row's two buttons report
 * back to the screen through listeners, while a tap on the row opens the details itself. Every row
 * is drawn the same way: the status view becomes the cancel button, the study button is hidden,
 * and the order button reads 去支付. type plays no part in drawing and is only forwarded to the
 * details screen. Cancel passes the order number and class order id to OrderCancelOnClickListener;
 * pay passes the user name, class id and class order id to ItemOnClickListener.btnOnClick.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.R;
import com.lanrivik.model.net.bean.StudyPendingPayBean;
import com.lanrivik.ui.activity.mine.StudyOrderDtailsActivity;

import java.util.List;

/**
 * The user's unpaid class orders, one item_study_order row each: the row opens the order's
 * details (type as StudyOrderDtailsActivity takes it), "取消订单" cancels it and "去支付" goes to pay.
 */
public class StudyOrderAdapter extends RecyclerView.Adapter<StudyOrderAdapter.StudyOrderViewHolder> {
    private final Context mContext;
    /**
     * Passed on unchanged as the "type" extra of StudyOrderDtailsActivity.
     */
    private final int type;
    private List<StudyPendingPayBean.DataBean.ClassOrderListBean> mClassOrderList;
    private ItemOnClickListener mItemOnClickListener;
    private OrderCancelOnClickListener mOrderCancelOnClickListener;

    public StudyOrderAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    public void setData(List<StudyPendingPayBean.DataBean.ClassOrderListBean> classOrderList) {
        mClassOrderList = classOrderList;
        notifyDataSetChanged();
    }

    @Override
    public StudyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyOrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_order, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyOrderViewHolder holder, int position) {
        final StudyPendingPayBean.DataBean.ClassOrderListBean order = mClassOrderList.get(position);
        holder.tvOrderNumber.setText("订单号：" + order.getOrderNo());
        holder.tvCourseName.setText(order.getClassName());
        holder.tvOrgStudy.setText(order.getCampusName());
        holder.tvStudyLocation.setText(order.getClassAddress());
        // tvOrderStatus doubles as the cancel button: it gets the cancel text here and the cancel
        // click below.
        holder.tvOrderStatus.setText("取消订单");
        // Hidden on every bind, so no row shows it, recycled or not.
        holder.tvStudyOrderBtn.setVisibility(View.GONE);
        holder.tvOrderBtn.setText("去支付");
        holder.tvOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called without a null check, so the screen must set them
                // before rows can be tapped.
                mOrderCancelOnClickListener.orderCancel(order.getOrderNo(), order.getClassOrderId());
            }
        });
        holder.tvOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.btnOnClick(order.getUserName(), order.getClassId(), order.getClassOrderId());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StudyOrderDtailsActivity.class);
                intent.putExtra("orderNo", order.getOrderNo());
                intent.putExtra("type", type);
                intent.putExtra("className", order.getClassName());
                intent.putExtra("campusName", order.getCampusName());
                intent.putExtra("classAddress", order.getClassAddress());
                intent.putExtra("createTime", order.getCreateTime());
                // orderPrice goes out as a String built with String.valueOf, while the other
                // extras keep their own types, so the receiving screen must read each one with the
                // matching getter.
                intent.putExtra("orderPrice", String.valueOf(order.getOrderPrice()));
                intent.putExtra("campusId", order.getCampusId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClassOrderList == null ? 0 : mClassOrderList.size();
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public void setOrderCancelOnClickListener(OrderCancelOnClickListener listener) {
        mOrderCancelOnClickListener = listener;
    }

    public interface ItemOnClickListener {
        void studyBtn();

        /** Go and pay: the sign-up's name, the class and the order. */
        void btnOnClick(String userName, int classId, int classOrderId);
    }

    public interface OrderCancelOnClickListener {
        void orderCancel(String orderNo, int classOrderId);
    }

    /**
     * Looks up the seven text views once per inflated row for reuse on every bind.
     */
    static class StudyOrderViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOrderNumber, tvOrderStatus, tvCourseName, tvOrgStudy, tvStudyLocation, tvStudyOrderBtn, tvOrderBtn;

        StudyOrderViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvOrgStudy = (TextView) itemView.findViewById(R.id.tv_org_study);
            tvStudyLocation = (TextView) itemView.findViewById(R.id.tv_study_location);
            tvStudyOrderBtn = (TextView) itemView.findViewById(R.id.tv_study_order_btn);
            tvOrderBtn = (TextView) itemView.findViewById(R.id.tv_order_btn);
        }
    }
}
