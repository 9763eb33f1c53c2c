/*
 * Shows the after-sale details of one order, either a refund (type 0) or an exchange (type 1),
 * both read from the launching intent. initialized relabels the shared layout for the chosen type,
 * starts one POST for that type's details and attaches the matching adapter to the list. The
 * response handler then refills the list behind that adapter and writes the reason, time, order
 * number and a status text. A tap on the consultation view, when the user has a token, asks the
 * server for a customer-service contact and opens ChatActivity with the returned user id and app
 * key.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.ExchangeGoodsDetailsAdapter;
import com.lanrivik.adapter.TransferDetailsDetailsAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.ReturnDetailsBean;
import com.lanrivik.model.net.bean.TransferDetailsBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.DateUtils;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_img_right)
    ImageView ivImgRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_consultation)
    TextView tvConsultation;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.customer_service_status)
    TextView customerServiceStatus;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_exchange_price)
    TextView tvExchangePrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_top_content)
    TextView tvTopContent;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    private ExchangeGoodsDetailsAdapter exchangeGoodsDetailsAdapter;
    private TransferDetailsDetailsAdapter transferDetailsDetailsAdapter;
    private String orderId;
    /**
     * Each list is created once and handed to its adapter; the response handlers clear and refill
     * the same instance in place and pass it to setData again.
     */
    private List<ReturnDetailsBean.DataBean.GoodsAllBean> goodsAllList = new ArrayList<>();
    private List<TransferDetailsBean.DataBean.GoodsAllBean> transferGoodsAllList = new ArrayList<>();
    //type用来区别是退款还是换货 0退款详情 1换货详情
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchanggoods_details;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvConsultation.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // orderId is the only field of the details request body; a missing extra gives null, and
        // org.json's put with a null value leaves the key out, so the body becomes {}.
        orderId = getIntent().getStringExtra("orderId");
        // A missing type extra defaults to 0, the refund view; any value other than 0 or 1 matches
        // neither branch, so no request is sent, no adapter is set and the labels keep their
        // layout text.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            // Only the refund view shows the price row, since only the refund response handler
            // writes an amount into tvExchangePrice.
            llPrice.setVisibility(View.VISIBLE);
            tvTopContent.setText("退款信息：");
            tvContent1.setText("退款原因：");
            tvContent2.setText("退款金额：");
            tvContent3.setText("退款编号：");
            initTitle("退款详情", 0);
            // The request starts before the adapter is created, and its response handler calls
            // setData on exchangeGoodsDetailsAdapter, so it relies on the assignment below having
            // run first.
            initData();
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            exchangeGoodsDetailsAdapter = new ExchangeGoodsDetailsAdapter(mContext);
            exchangeGoodsDetailsAdapter.setData(goodsAllList);
            recyclerview.setAdapter(exchangeGoodsDetailsAdapter);
        } else if (type == 1) {
            llPrice.setVisibility(View.GONE);
            tvTopContent.setText("换货信息：");
            tvContent1.setText("换货原因：");
            tvContent2.setText("换货金额：");
            tvContent3.setText("换货编号：");
            initTitle("换货详情", 0);
            // Same ordering as the refund branch: the response handler uses
            // transferDetailsDetailsAdapter, which is assigned a few lines below.
            initTransferDetails();
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            transferDetailsDetailsAdapter = new TransferDetailsDetailsAdapter(mContext);
            transferDetailsDetailsAdapter.setData(transferGoodsAllList);
            recyclerview.setAdapter(transferDetailsDetailsAdapter);
        }
    }

    /**
     * Posts {"orderId": ...} with the user's token header. On code 100000 it fills the exchange
     * goods list and the text fields; any other code only shows the server message, and a
     * transport error does nothing, leaving the screen as laid out.
     */
    private void initTransferDetails() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/Customer/getTransferDetails.do")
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
                        Log.e("获取换货货详情信息:", response);
                        Gson gson = new Gson();
                        TransferDetailsBean transferDetailsBean = gson.fromJson(response, TransferDetailsBean.class);
                        if (transferDetailsBean.getCode() == 100000) {
                            TransferDetailsBean.DataBean data = transferDetailsBean.getData();
                            List<TransferDetailsBean.DataBean.GoodsAllBean> goodsAll = data.getGoodsAll();
                            transferGoodsAllList.clear();
                            // addAll needs a non-null goodsAll list, so a success response is
                            // expected to carry that array.
                            transferGoodsAllList.addAll(goodsAll);
                            transferDetailsDetailsAdapter.setData(transferGoodsAllList);
                            //处理数据
                            tvReason.setText(data.getAfterSaleContent());
                            tvTime.setText(DateUtils.times(Long.valueOf(data.getCreateTime())));
                            tvNumber.setText(data.getOrderNo());
                            // Exchange statuses run from 1 to 7; for example 5 shows the shipped
                            // text, and any value outside 1 to 7 leaves customerServiceStatus with
                            // whatever text it already had.
                            int afterStatus = data.getAfterStatus();
                            if (afterStatus == 1) {
                                customerServiceStatus.setText("正在审核");
                            } else if (afterStatus == 2) {
                                customerServiceStatus.setText("审核通过请将商品寄回");
                            } else if (afterStatus == 3) {
                                customerServiceStatus.setText("正在处理");
                            } else if (afterStatus == 4) {
                                customerServiceStatus.setText("待发货");
                            } else if (afterStatus == 5) {
                                customerServiceStatus.setText("已发货");
                            } else if (afterStatus == 6) {
                                customerServiceStatus.setText("确认收货");
                            } else if (afterStatus == 7) {
                                customerServiceStatus.setText("换货失败");
                            }
                        } else {
                            ToastUtils.showMessageDefault(transferDetailsBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Refund counterpart of initTransferDetails: same body and token header and the same success
     * and failure handling, a different endpoint, and it also fills the refund amount.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/Customer/getReturnDetails.do")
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
                        Log.e("获取退货详情信息:", response);
                        Gson gson = new Gson();
                        ReturnDetailsBean returnDetailsBean = gson.fromJson(response, ReturnDetailsBean.class);
                        if (returnDetailsBean.getCode() == 100000) {
                            ReturnDetailsBean.DataBean data = returnDetailsBean.getData();
                            List<ReturnDetailsBean.DataBean.GoodsAllBean> goodsAll = data.getGoodsAll();
                            goodsAllList.clear();
                            goodsAllList.addAll(goodsAll);
                            exchangeGoodsDetailsAdapter.setData(goodsAllList);
                            //处理数据
                            tvReason.setText(data.getAfterSaleContent());
                            // The amount is shown as the server returned it, with only the yuan
                            // sign put in front; no rounding or formatting is done here.
                            tvExchangePrice.setText("￥" + data.getRefundAmount());
                            tvTime.setText(DateUtils.times(Long.valueOf(data.getCreateTime())));
                            tvNumber.setText(data.getOrderNo());
                            // Refund statuses use 1 to 5 and 12; values 6 to 11 or any other value
                            // leave the status text unchanged.
                            int afterStatus = data.getAfterStatus();
                            if (afterStatus == 1) {
                                customerServiceStatus.setText("正在审核");
                            } else if (afterStatus == 2) {
                                customerServiceStatus.setText("审核通过请将商品寄回");
                            } else if (afterStatus == 3) {
                                customerServiceStatus.setText("正在处理退款");
                            } else if (afterStatus == 4) {
                                customerServiceStatus.setText("退款成功");
                            } else if (afterStatus == 5) {
                                customerServiceStatus.setText("退货失败");
                            } else if (afterStatus == 12) {
                                customerServiceStatus.setText("退款中");
                            }
                        } else {
                            ToastUtils.showMessageDefault(returnDetailsBean.getMessage());
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and looks up each @BindView id in this activity's
        // view hierarchy, so code that touches those views needs it done.
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_consultation:
                //咨询
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                } else {
                    initIm();
                }
                break;
        }
    }

    /**
     * Requests a customer-service contact with a fixed role value of 3 and no token header. On
     * code 100000 it opens ChatActivity aimed at the returned service user, otherwise it shows the
     * server message; transport errors are ignored.
     */
    private void initIm() {
        JSONObject object = new JSONObject();
        try {
            object.put("role", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/Customer/getConsultation.do")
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
                            int userId = data.getCustomerServiceRelationship().getUserId();
                            String appKey = data.getAppKey();
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            // The numeric user id travels as a String extra, so a service user
                            // with id 42 reaches ChatActivity as "42".
                            intent.putExtra("targetId", String.valueOf(userId));
                            intent.putExtra("targetAppKey", appKey);
                            startActivity(intent);
                        } else {
                            ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                        }
                    }
                });
    }
}
