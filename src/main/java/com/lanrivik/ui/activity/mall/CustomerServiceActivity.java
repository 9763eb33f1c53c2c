/*
 * Shows the after-sale options for one order and sends the user to the matching follow-up screen.
 * The order number, order id and a display type come from the launching intent. Each resume posts
 * the order number to the goods-info endpoint. A successful answer refills the goods list in place
 * and keeps the response's data object. Row clicks then branch on that object's invoiceStatus,
 * afterType and afterStatue to open the invoice, exchange, refund, merchant-consent or details
 * screen, or to show a toast.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.CustomerServiceAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.CustomerGoodsInfoBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click handler serves the back button and the three after-sale rows; initListener registers
 * this activity on each of them.
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_draw_bill)
    RelativeLayout rlDrawBill;
    @BindView(R.id.rl_exchange_goods)
    RelativeLayout rlExchangeGoods;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_tkth)
    TextView tvTkth;
    /**
     * Read from the intent and used as the request body and as an extra for every screen this one
     * opens.
     */
    private String orderNo;
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * This same list instance is handed to the adapter, so refills change what the RecyclerView
     * shows.
     */
    private ArrayList<CustomerGoodsInfoBean.DataBean.GoodsAllBean> mGoodsInfo = new ArrayList<>();
    /**
     * Null until the first answer with code 100000 arrives; onClick ignores row taps while it is
     * null.
     */
    private CustomerGoodsInfoBean.DataBean data;
    /**
     * Both are copied from data on each row click rather than when the response arrives, so they
     * always reflect the latest fetch.
     */
    private String invoiceStatus;
    private String afterType;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        rlDrawBill.setOnClickListener(this);
        rlExchangeGoods.setOnClickListener(this);
        rlRefund.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        // A missing extra gives 0, which shows only the refund row; any other value shows all
        // three rows and relabels the refund row 退款退货.
        int type = intent.getIntExtra("type", 0);
        orderNo = intent.getStringExtra("orderNo");
        orderId = intent.getStringExtra("orderId");
        tvNumber.setText("订单号：" + orderNo);
        if (type == 0) {
            rlDrawBill.setVisibility(View.GONE);
            rlExchangeGoods.setVisibility(View.GONE);
            rlRefund.setVisibility(View.VISIBLE);
        } else {
            rlDrawBill.setVisibility(View.VISIBLE);
            rlExchangeGoods.setVisibility(View.VISIBLE);
            rlRefund.setVisibility(View.VISIBLE);
            tvTkth.setText("退款退货");
        }
        initTitle("申请售后", 0);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        customerServiceAdapter = new CustomerServiceAdapter(mContext);
        // The adapter gets the shared list now, while it is still empty; initData fills it later.
        customerServiceAdapter.setData(mGoodsInfo);
        recyclerview.setAdapter(customerServiceAdapter);
    }

    /**
     * Fetching on every resume, not once in initialized, refreshes the after-sale state when the
     * user comes back from a screen this one launched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Posts {"orderNo": orderNo} as JSON with the current user's token header. A JSONException is
     * only printed, and the request is still sent.
     */
    private void initData() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/meilong/webappapi/Customer/getGoodsInfo.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonBody))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; data keeps its earlier value,
                        // which is null on the first load.
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取退换货订单信息:",response);
                        Gson gson = new Gson();
                        CustomerGoodsInfoBean customerGoodsInfoBean = gson.fromJson(response, CustomerGoodsInfoBean.class);
                        // Only code 100000 replaces data and the list; any other code leaves the
                        // previous state and shows nothing.
                        if (customerGoodsInfoBean.getCode() == 100000) {
                            data = customerGoodsInfoBean.getData();
                            List<CustomerGoodsInfoBean.DataBean.GoodsAllBean> goodsAll = data.getGoodsAll();
                            // Clearing before addAll keeps repeated resumes from stacking the same
                            // goods twice.
                            mGoodsInfo.clear();
                            mGoodsInfo.addAll(goodsAll);
                            customerServiceAdapter.setData(mGoodsInfo);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // The after-sale rows read data, which only the goods-info answer sets.
        if (data == null && v.getId() != R.id.iv_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.rl_draw_bill://开发票
                // Invoice row: afterType "1" blocks it, matching the exchange row's "return
                // already requested" toast. Then invoiceStatus "-1" opens DrawBillActivity with
                // type 2, while "0" and "1" only show a waiting toast. Any other status does
                // nothing.
                invoiceStatus = data.getInvoiceStatus();
                if (data.getAfterType().equals("1")) {
                    ToastUtils.showMessageDefault("该订单已申请退货，不能开发票");
                    return;
                }
                if (invoiceStatus.equals("-1")) {
                    Intent intent = new Intent(mContext, DrawBillActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (invoiceStatus.equals("0")) {
                    ToastUtils.showMessageDefault("未处理，请耐心等待");
                } else if (invoiceStatus.equals("1")) {
                    ToastUtils.showMessageDefault("已邮寄，请耐心等待");
                }
                break;
            case R.id.rl_exchange_goods://申请换货
                invoiceStatus = data.getInvoiceStatus();
                // Any invoiceStatus other than "-1" blocks an exchange. For example, "0" shows the
                // invoice-issued toast and returns.
                if (!invoiceStatus.equals("-1")) {
                    ToastUtils.showMessageDefault("已经开取发票，不能换货");
                    return;
                }
                afterType = data.getAfterType();
                // afterType "-1" allows a new exchange, and "1" means a return was already filed.
                // Any other value, such as "2", falls to the afterStatue check below.
                if (afterType.equals("-1")) {//可换货
                    Intent intent = new Intent(mContext, ExchangeGoodsActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (afterType.equals("1")) {
                    ToastUtils.showMessageDefault("该订单已申请退货");
                } else {
                    String afterStatue = data.getAfterStatue();
                    // afterStatue "2" opens the merchant-consent screen with the after-sale id.
                    // Every other status opens the details screen with type 1.
                    if (afterStatue.equals("2")) {
                        String afterSaleId = data.getAfterSaleId();
                        Intent intent = new Intent(mContext, MerchantConsentActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("afterSaleId", afterSaleId);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, ExchangeGoodsDetailsActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        // Finishing here means pressing back on the details screen skips this
                        // activity.
                        finish();
                    }
                }
                break;
            case R.id.rl_refund://退货
                invoiceStatus = data.getInvoiceStatus();
                // The refund row mirrors the exchange row with the roles swapped. An issued
                // invoice blocks it, and afterType "2" means an exchange is already filed.
                if (!invoiceStatus.equals("-1")) {
                    ToastUtils.showMessageDefault("已经开取发票，不能退款退货");
                    return;
                }
                afterType = data.getAfterType();
                if (afterType.equals("-1")) {//可退货
                    Intent intent = new Intent(mContext, RefundActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                } else if (afterType.equals("2")) {
                    ToastUtils.showMessageDefault("该订单已申请换货");
                } else {
                    String afterStatue = data.getAfterStatue();
                    if (afterStatue.equals("2")) {
                        String afterSaleId = data.getAfterSaleId();
                        Intent intent = new Intent(mContext, MerchantConsentActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("afterSaleId", afterSaleId);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, ExchangeGoodsDetailsActivity.class);
                        intent.putExtra("orderId", orderId);
                        // Type 0 here and type 1 on the exchange path tell the details screen
                        // which flow it shows.
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        finish();
                    }

                }
                break;
        }
    }
}
