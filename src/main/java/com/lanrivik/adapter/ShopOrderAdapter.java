/*
 * Lists the user's mall orders of one status in item_shop_order rows and handles each row's two
 * buttons. The fixed type picks the status label and the right button's text from two arrays. It
 * also decides whether the left button cancels or opens after-sales. Each bind rebuilds the row's
 * goods from item_order_goods views, filled by CustomerServiceAdapter.GoodsViewHolder, and sums
 * price times quantity into the total. Cancelling posts to the server from the adapter itself;
 * when the server accepts, DeleteOrderOnClickListener tells the screen so it can reload.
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

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.GoodOrderListBean;
import com.lanrivik.model.net.bean.QxOrderBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.mall.CustomerServiceActivity;
import com.lanrivik.ui.activity.mall.ShopOrderDtailsActivity;
import com.lanrivik.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * The user's mall orders in one status, one item_shop_order row each. type is the status as
 * ShopOrderDtailsActivity takes it: 0 to pay, 1 to ship, 3 to receive, 4 to review, 5 done. A row
 * opens the order's details; its buttons open the details (with the action of the status) and,
 * once paid, the after-sales hub; an unpaid order can be cancelled.
 */
public class ShopOrderAdapter extends RecyclerView.Adapter<ShopOrderAdapter.OrderViewHolder> {
    /**
     * Indexed by type, so type must lie in 0 to 5. Index 2 is empty; the subclasses pass 1, 3, 4
     * and 5. ACTION uses the same indexes.
     */
    private static final String[] STATUS = {"等待付款", "等待发货", "", "待收货", "待评价", "已完成"};
    /**
     * Only the text changes with type: for example type 3 reads 查看物流, yet the button opens the
     * details screen like every other type.
     */
    private static final String[] ACTION = {"去付款", "联系客服", "", "查看物流", "评价", "查看订单"};
    private final Context mContext;
    /**
     * Fixed for the adapter's life, so every row shows the same status and the same buttons.
     */
    private final int type;
    private List<GoodOrderListBean.DataBean> mOrders;
    private DeleteOrderOnClickListener mDeleteOrderOnClickListener;

    public ShopOrderAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    public void setData(List<GoodOrderListBean.DataBean> orders) {
        mOrders = orders;
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        final GoodOrderListBean.DataBean order = mOrders.get(position);
        holder.tvOrderNumber.setText("订单号：" + order.getOrder_no());
        holder.tvOrderStatus.setText(STATUS[type]);
        // Clears the goods first because the holder may be recycled from another order; without
        // this the old order's goods would stay above the new ones.
        holder.llGoods.removeAllViews();
        // Summed as unit price times quantity. For example 12.5 × 2 plus 3.0 × 1 gives 28.0, shown
        // as 合计：￥28.0.
        double total = 0;
        for (GoodOrderListBean.DataBean.GoodsBean goods : order.getGoods()) {
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, holder.llGoods, false);
            new CustomerServiceAdapter.GoodsViewHolder(row).bind(goods.getGoods_name(), goods.getGoods_img(), goods.getGoods_price(), goods.getBuy_num());
            holder.llGoods.addView(row);
            total += goods.getGoods_price() * goods.getBuy_num();
        }
        holder.tvTotal.setText("合计：￥" + total);
        // Type 0 (to pay) turns the left button into cancel; every other type uses it for
        // after-sales.
        holder.tvLeftBtn.setText(type == 0 ? "取消订单" : "申请售后");
        holder.tvRightBtn.setText(ACTION[type]);
        holder.tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    cancelOrder(order.getOrder_id());
                } else {
                    Intent intent = new Intent(mContext, CustomerServiceActivity.class);
                    // Before shipping only a refund can be asked for.
                    intent.putExtra("type", type == 1 ? 0 : 1);
                    intent.putExtra("orderNo", order.getOrder_no());
                    intent.putExtra("orderId", String.valueOf(order.getOrder_id()));
                    mContext.startActivity(intent);
                }
            }
        });
        // One listener serves both the right button and the whole row. It passes type so the
        // details screen knows which status the order is in.
        View.OnClickListener details = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopOrderDtailsActivity.class);
                intent.putExtra("mOrderId", String.valueOf(order.getOrder_id()));
                intent.putExtra("type", type);
                intent.putExtra("mBillNo", order.getBill_no());
                // Only the first goods' id is sent, so each order is expected to hold at least one
                // goods.
                intent.putExtra("goodsId", String.valueOf(order.getGoods().get(0).getGoods_id()));
                mContext.startActivity(intent);
            }
        };
        holder.tvRightBtn.setOnClickListener(details);
        holder.itemView.setOnClickListener(details);
    }

    /**
     * Posts order_id, as a string in a JSON body, with the current user's token in the header.
     */
    private void cancelOrder(int orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", String.valueOf(orderId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/order/cancelOrder.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        QxOrderBean bean = new Gson().fromJson(response, QxOrderBean.class);
                        // Only code 100000 toasts that the order was cancelled and asks for a
                        // reload; any other code shows the server's own message and leaves the
                        // list as it is.
                        if (bean.getCode() == 100000) {
                            ToastUtils.showMessageDefault("已取消该订单");
                            if (mDeleteOrderOnClickListener != null) {
                                mDeleteOrderOnClickListener.deleteOrder();
                            }
                        } else {
                            ToastUtils.showMessageDefault(bean.getMessage());
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mOrders == null ? 0 : mOrders.size();
    }

    public void setDeleteOrderOnClickListener(DeleteOrderOnClickListener listener) {
        mDeleteOrderOnClickListener = listener;
    }

    /** Called after an order of the list has been cancelled, to reload it. */
    public interface DeleteOrderOnClickListener {
        void deleteOrder();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOrderNumber, tvOrderStatus, tvTotal, tvLeftBtn, tvRightBtn;
        final LinearLayout llGoods;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            llGoods = (LinearLayout) itemView.findViewById(R.id.ll_goods);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvLeftBtn = (TextView) itemView.findViewById(R.id.tv_left_btn);
            tvRightBtn = (TextView) itemView.findViewById(R.id.tv_right_btn);
        }
    }
}
