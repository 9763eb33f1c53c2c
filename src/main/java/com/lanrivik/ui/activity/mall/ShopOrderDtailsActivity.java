/*
 * Shows one shop order's details and the action that fits its state. initialized reads the order
 * id and a status code from the launching Intent, sets the status text and the label of the main
 * action button, then posts the id to the order-detail endpoint; the response fills the header
 * views, the goods list and the totals. Clicking the main button uses the stored status to pick an
 * action: start payment, open a support chat, show logistics or write a review. The cancel button
 * posts the id to a cancel endpoint and closes the screen when that succeeds.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.ShopOrderDtailsAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.QxOrderBean;
import com.lanrivik.model.net.bean.ShopOrderDtailsBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//商城订单详情
public class ShopOrderDtailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the current instance in initialized; nothing in this class reads it back.
     */
    public static ShopOrderDtailsActivity shopOrderDtailsActivity;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_times)
    TextView orderTimes;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.zf_order)
    TextView zfOrder;
    @BindView(R.id.qx_order)
    TextView qxOrder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    private String mOrderId;
    /**
     * Same list object the adapter is given; it is cleared and refilled when the detail response
     * arrives.
     */
    private List<ShopOrderDtailsBean.DataBean.GoodsBean> mGoods = new ArrayList<>();
    private ShopOrderDtailsAdapter shopOrderDtailsAdapter;
    /**
     * Both totals start at zero and are only ever added to in the detail response handler, so a
     * second successful response would add to the earlier sums.
     */
    private int totalCount = 0;//商品总数
    private double totalprice = 0;//商品总价
    private String mBillNo;//查看物流
    /**
     * Any other value leaves the status text as laid out, and the main button then does nothing on
     * click.
     */
    private int type;//0:待付款 1:待发货 3:待收货 4:待评价 5:已完成
    /**
     * Null until the detail request succeeds; the pay branch passes whatever it holds at click
     * time.
     */
    private String order_no;
    /**
     * Read from the Intent only when the status is 4.
     */
    private String goodsId;//评价


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        qxOrder.setOnClickListener(this);
        zfOrder.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        shopOrderDtailsActivity=this;
        initTitle(getResources().getString(R.string.title_order_details), 0);
        // Kept as a String; the pay branch later parses it with Integer.valueOf, which throws if
        // it is null or not numeric.
        mOrderId = getIntent().getStringExtra("mOrderId");
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvStatus.setText("等待付款");
            zfOrder.setText("立即付款");
        } else if (type == 1) {
            tvStatus.setText("等待发货");
            zfOrder.setText("联系客服");
        } else if (type == 3) {
            tvStatus.setText("待收货");
            zfOrder.setText("查看物流");
            // The logistics number comes from the caller, not from the detail response.
            mBillNo = getIntent().getStringExtra("mBillNo");
        } else if (type == 4) {
            tvStatus.setText("待评价");
            zfOrder.setText("评价");
            goodsId = getIntent().getStringExtra("goodsId");
        } else if (type == 5) {
            tvStatus.setText("已完成");
            // A finished order gets no main action, so its button is hidden.
            zfOrder.setVisibility(View.GONE);
        }
        // Starts the request before the adapter is created; the adapter is built on the next
        // lines, and the response handler uses it once the reply comes back.
        initData();
        // Vertical scrolling is turned off, so the list never scrolls its own rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            //禁止滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(linearLayoutManager);
        shopOrderDtailsAdapter = new ShopOrderDtailsAdapter(mContext);
        recyclerview.setAdapter(shopOrderDtailsAdapter);
        // At this point the list is still empty; rows appear once the response handler refills it.
        shopOrderDtailsAdapter.setData(mGoods);

    }

    /**
     * Posts {"order_id": mOrderId} as JSON with the user's token header. Only code 100000 counts
     * as success; any other code leaves the views as they were.
     */
    private void initData() {
        final JSONObject object = new JSONObject();
        try {
            object.put("order_id", mOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/order/orderDetail.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    // Left empty, so a network failure shows no message and the screen stays
                    // unfilled.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("订单详情", response);
                        Gson gson = new Gson();
                        ShopOrderDtailsBean shopOrderDtailsBean = gson.fromJson(response, ShopOrderDtailsBean.class);
                        if (shopOrderDtailsBean.getCode() == 100000) {
                            ShopOrderDtailsBean.DataBean data = shopOrderDtailsBean.getData();
                            order_no = data.getOrder_no();
                            orderNum.setText(order_no);
                            orderTimes.setText(data.getAdd_time());
                            tvName.setText(data.getAddr_user());
                            tvPhone.setText(data.getAddr_tel());
                            tvAddress.setText(data.getAddress_all());
                            List<ShopOrderDtailsBean.DataBean.GoodsBean> goods = data.getGoods();
                            // Count adds each quantity, and price adds unit price times quantity.
                            // For example, goods priced 12.5 with quantity 2 and 3.0 with quantity
                            // 1 give count 3 and price 28.0, shown as "￥28.0" and "X3", because a
                            // double joined to a string keeps its ".0".
                            for (ShopOrderDtailsBean.DataBean.GoodsBean goodsBean : goods) {
                                totalCount = totalCount + goodsBean.getBuy_num();
                                totalprice = totalprice + goodsBean.getGoods_price() * goodsBean.getBuy_num();
                            }
                            tvTotalPrice.setText("￥" + totalprice);
                            tvAllCount.setText("X" + totalCount);
                            // The list is cleared before adding, so the goods rows are never
                            // duplicated, even though the totals above keep adding up.
                            mGoods.clear();
                            mGoods.addAll(goods);
                            shopOrderDtailsAdapter.setData(mGoods);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.qx_order:
                qxOrders();

                break;
            case R.id.zf_order:
                // Each branch uses the status read in initialized, not a status from the server
                // response.
                if (type == 0) {
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("payType", 2);
                    // Sent as an Integer extra, while the review branch sends the same id as a
                    // String. The receiving screens read different types.
                    intent.putExtra("mOrderId", Integer.valueOf(mOrderId));
                    intent.putExtra("mOrderno", order_no);
                    startActivity(intent);
                } else if (type == 1) {
                    initIm();
                } else if (type == 3) {//查看物流
                    Intent intent = new Intent(mContext, LogisticsInformationActivity.class);
                    intent.putExtra("mBillNo", mBillNo);
                    startActivity(intent);
                } else if (type == 4) {//评价
                    Intent intent = new Intent(mContext, ShopEvaluatedActivity.class);
                    // String.valueOf turns a null id into the text "null" rather than throwing.
                    intent.putExtra("orderId", String.valueOf(mOrderId));
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
                }


                break;
        }
    }

    /**
     * Same JSON body and token header as the detail request, sent to the cancel endpoint. A
     * failure or a non-100000 code leaves the screen open with no message.
     */
    private void qxOrders() {
        final JSONObject object = new JSONObject();
        try {
            object.put("order_id", mOrderId);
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
                        Log.e("取消订单", response);
                        Gson gson = new Gson();
                        QxOrderBean qxOrderBean = gson.fromJson(response, QxOrderBean.class);
                        if (qxOrderBean.getCode() == 100000) {
                            ToastUtils.showMessageDefault("已取消改订单");
                            // Disables the button before finishing, so it cannot be tapped again
                            // while the screen closes.
                            qxOrder.setEnabled(false);
                            ShopOrderDtailsActivity.this.finish();

                        }
                    }
                });
    }

    /**
     * Asks for a support contact. Unlike the other two requests it sends no token header, and its
     * body carries only a fixed role value. On code 100000 it opens a chat with the returned user
     * id and app key.
     */
    private void initIm() {
        final JSONObject object = new JSONObject();
        try {

            object.put("role", 3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/Customer/getConsultation.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取聊天Id", response);
                        Gson gson = new Gson();
                        GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                        if (getConsultationBean.getCode() == 100000) {
                            GetConsultationBean.DataBean data = getConsultationBean.getData();
                            // The numeric user id is sent to the chat screen as a String extra.
                            int userId = data.getCustomerServiceRelationship().getUserId();
                            String appKey = data.getAppKey();
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("targetId", String.valueOf(userId));
                            intent.putExtra("targetAppKey", appKey);
                            startActivity(intent);
                        } else {
                            // On any non-success code the server's own message is shown, and no
                            // chat is opened.
                            ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                        }

                    }
                });
    }
}
