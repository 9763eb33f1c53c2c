/*
 * Shows an order's invoice details and collects the invoice content and title before handing them
 * to CustomerServiceAddressActivity. On start it reads orderNo and type from the launching Intent.
 * A type of 2 posts a goods-order lookup, and any other value posts a class-order lookup. The
 * response callback then fills the orderNo, addTime and goodsTotal fields and their text views.
 * Clicks toggle invoiceType between 1 and 2, copy the order number, or validate both inputs and
 * forward everything as Intent extras, so tapping next before a response arrives forwards the
 * Intent's orderNo, a null addTime and a goodsTotal of 0.0.
 */
package com.lanrivik.ui.activity.mall;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.ClassInvoiceListBean;
import com.lanrivik.model.net.bean.GoodsInvoiceListBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.DateUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发票
 */
public class DrawBillActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_zz_checked)
    ImageView ivZzChecked;
    @BindView(R.id.iv_pt_checked)
    ImageView ivPtChecked;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.bill_content)
    EditText billContent;
    @BindView(R.id.bill_tz)
    EditText billTz;

    /**
     * Assigned the newest instance in initialized() and never cleared here, so it keeps referring
     * to this activity after it finishes until another instance replaces it.
     */
    public static DrawBillActivity drawBillActivity;
    /**
     * Only initialized() and the two checkbox clicks change this; it is forwarded unchanged as the
     * "invoiceType" extra.
     */
    private int invoiceType;//1-专用发票 2-普通发票
    /**
     * Display string of the order time: formatted by DateUtils.times for class orders, or taken
     * verbatim from the server for goods orders.
     */
    private String addTime;
    /**
     * Stays 0.0 until a successful response arrives.
     */
    private double goodsTotal;
    private String orderNo;
    /**
     * Read from the Intent with a default of 0, so a missing extra takes the class-order path.
     */
    private int type;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_drawbill;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        ivZzChecked.setOnClickListener(this);
        ivPtChecked.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        drawBillActivity = this;
        initTitle("开发票", 0);
        // May be null if the extra is absent; it is sent in the request as is and overwritten by
        // the server's order number on success.
        orderNo = getIntent().getStringExtra("orderNo");
        type = getIntent().getIntExtra("type",0);
        if (type==2){
            initData();
        }else {
            initStudyData();
        }

        // The checkbox images are not updated here, so the checked state shown at start comes from
        // the layout.
        invoiceType = 1;//默认创建发票时就会选择专用发票

    }

    /**
     * Posts {"orderNo": orderNo} with the current user's token header to the class-invoice
     * endpoint and copies the returned order data into fields and views.
     */
    private void initStudyData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderNo",orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/meilong/webappapi/Customer/getClassInvoiceList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON).content(String.valueOf(obj)).build().execute(mContext,true,false,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("申请发票—获取订单信息:",response);
                Gson gson=new Gson();
                ClassInvoiceListBean classInvoiceListBean = gson.fromJson(response, ClassInvoiceListBean.class);
                // Only code 100000 is treated as success; any other code toasts the server message
                // and leaves the fields at their previous values.
                if (classInvoiceListBean.getCode()==100000){
                    ClassInvoiceListBean.DataBean data = classInvoiceListBean.getData();
                    orderNo = data.getOrderNo();
                    tvOrderNumber.setText(orderNo);
                    // The raw createTime is converted once for the field and again for the view,
                    // and both calls produce the same string.
                    addTime = DateUtils.times(data.getCreateTime());
                    tvTimes.setText(DateUtils.times(data.getCreateTime()));
                    goodsTotal =data.getOrderPrice();
                    // Concatenating a double uses Java's default form, so 12.5 shows as "￥12.5"
                    // and 30 as "￥30.0".
                    tvPrice.setText("￥"+goodsTotal);
                }else {
                    ToastUtils.showMessageDefault(classInvoiceListBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);   //绑定到Activity
    }

    /**
     * Same request shape as initStudyData but against the goods-invoice endpoint; the time is used
     * verbatim and the price comes from goodsTotal.
     */
    private void initData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderNo",orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/meilong/webappapi/Customer/getGoodsInvoiceList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON).content(String.valueOf(obj)).build().execute(mContext,true,false,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("申请发票—获取订单信息:",response);
                Gson gson=new Gson();
                GoodsInvoiceListBean goodsInvoiceListBean = gson.fromJson(response, GoodsInvoiceListBean.class);
                if (goodsInvoiceListBean.getCode()==100000){
                    GoodsInvoiceListBean.DataBean data = goodsInvoiceListBean.getData();
                    orderNo = data.getOrderNo();
                    tvOrderNumber.setText(orderNo);
                    addTime = data.getAddTime();
                    tvTimes.setText(addTime);
                    goodsTotal = data.getGoodsTotal();
                    tvPrice.setText("￥"+goodsTotal);
                }else {
                    ToastUtils.showMessageDefault(goodsInvoiceListBean.getMessage());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                defaultFinish();
                break;
            case R.id.iv_zz_checked://增值发票
                // Both images are set on every click, so exactly one box appears checked whichever
                // was tapped last.
                invoiceType =1;
                ivZzChecked.setImageResource(R.mipmap.checkbox_checked);
                ivPtChecked.setImageResource(R.mipmap.checkbox_unchecked);
                break;
            case R.id.iv_pt_checked://普通发票
                invoiceType =2;
                ivZzChecked.setImageResource(R.mipmap.checkbox_unchecked);
                ivPtChecked.setImageResource(R.mipmap.checkbox_checked);
                break;
            case R.id.tv_copy://复制订单号
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed text, which is the server's order number only after a
                // successful response.
                cm.setText(tvOrderNumber.getText().toString());//将文本信息放在剪贴板
                ToastUtils.showMessageDefault("订单号复制成功");
                break;
            case R.id.tv_next://下一步
                String strbillContent = billContent.getText().toString();
                // Content is checked before title; the first empty one toasts and returns without
                // navigating. isEmpty accepts whitespace-only input.
                if (TextUtils.isEmpty(strbillContent)){
                    ToastUtils.showMessageDefault("请输入发票内容");
                    return;
                }
                String strbillTz = billTz.getText().toString();
                if (TextUtils.isEmpty(strbillTz)){
                    ToastUtils.showMessageDefault("请输入发票抬头");
                    return;
                }
                Intent intent = new Intent(mContext,CustomerServiceAddressActivity.class);
                intent.putExtra("billContent",strbillContent);
                intent.putExtra("billTz",strbillTz);
                // The key here is "OrderNo" with a capital O, unlike the incoming "orderNo", so
                // the receiving screen must read this spelling.
                intent.putExtra("OrderNo",orderNo);
                intent.putExtra("addTime",addTime);
                // Sent as a String, so an unanswered request forwards "0.0".
                intent.putExtra("goodsTotal",String.valueOf(goodsTotal));
                intent.putExtra("invoiceType", invoiceType);
                intent.putExtra("type", type);
                startActivity(intent);

                break;
        }

    }
}
