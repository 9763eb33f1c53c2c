/*
 * Runs the checkout screen for a course sign-up. It either creates a new order from a class id and
 * name, or loads an existing order by its id. It fills the views from the server reply and keeps
 * orderNo, orderPrice and cash for later. The checkbox listeners work out the amount still to pay,
 * and the confirm button sends either a 宜购 payment or a cash payment. A cash payment uses balance,
 * Alipay, or both. An Alipay payment hands the server's order string to the Alipay SDK on a worker
 * thread, and the result comes back to the main thread through mHandler.
 */
package com.lanrivik.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.alipay.PayResult;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.ClassOrderBean;
import com.lanrivik.model.net.bean.PayBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.activity.mall.StudyOrderActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程报名
 */

public class CourseRegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the Message that carries the Alipay result from the pay thread to mHandler, which
     * only acts on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.iv_back)
    ImageView ivBack;              //返回
    @BindView(R.id.class_order_img)
    ImageView classOrderImg;       //课程图片
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;        //单号
    @BindView(R.id.tv_class_name)
    TextView tvClassName;          //课程名称
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;            //机构名称
    @BindView(R.id.tv_name)
    TextView tvName;               //姓名
    @BindView(R.id.tv_price)
    TextView tvPrice;              //价格
    @BindView(R.id.tv_location)
    TextView tvLocation;              //上课地点
    @BindView(R.id.yx_balance)
    TextView yxBalance;            //宜学余额
    @BindView(R.id.tv_ye)
    TextView tvYe;                 //余额
    @BindView(R.id.tv_hxpay)
    TextView tvHxpay;              //还需支付
    @BindView(R.id.yg_pay)
    LinearLayout ygPay;             //宜购支付
    @BindView(R.id.ll_item1)
    TextView llItem1;               //现金支付
    @BindView(R.id.tv_item2)
    TextView tvItem2;               //使用宜学
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;       //微信支付
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;          //支付宝支付
    @BindView(R.id.still_need_yx)
    TextView stillNeedYx;          //还需宜学
    @BindView(R.id.cash_pay)
    LinearLayout cashPay;       //现金支付
    @BindView(R.id.view_cash)
    View viewCash;
    @BindView(R.id.view_yx)
    View viewYx;
    @BindView(R.id.rl_cash_item01)
    RelativeLayout llCashItem01;
    @BindView(R.id.ll_cash_item02)
    LinearLayout llCashItem02;
    @BindView(R.id.rl_yg_item01)
    RelativeLayout llYgItem01;
    @BindView(R.id.ll_yg_item02)
    LinearLayout llYgItem02;
    @BindView(R.id.ll_send_bi)
    LinearLayout llSendBi;
    @BindView(R.id.checkbox_wechat_pay)
    CheckBox checkboxWechatPay;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkboxAlipay;
    @BindView(R.id.ye_pay)
    CheckBox yePay;
    @BindView(R.id.tv_determine_payment)
    TextView tvDeterminePayment;//确定支付
    /**
     * Mirrors the balance checkbox; the Alipay listener reads it to decide whether Alipay pays the
     * full price or only the shortfall.
     */
    private boolean yeChecked;
    private boolean aliChecked;
    /**
     * Wallet cash taken from the order reply; each pricing branch compares it with orderPrice to
     * decide whether the balance alone covers the order.
     */
    private double cash; //现金账户余额
    /**
     * Stays 0 until an order reply arrives, so every amount derived from it is also 0 before then.
     */
    private double orderPrice;
    /**
     * Order number from the server, sent as "orderOn" by both payment requests.
     */
    private String orderNo;
    private String classId;
    private String name;

    //  2-宜购支付，3-现金支付
    private int paytype = 3;
    /**
     * Amount sent as payTheMoney by coursePayment; the three checkbox listeners rewrite it on each
     * toggle, so its value depends on the order of the taps.
     */
    private double payPrice; //还需实际支付的
    /**
     * Set only when the 宜购 tab is tapped, copying orderPrice at that moment; yxPay sends it.
     */
    private double yxpayPrice;
    //0 课程列表报名； 1 个人订单的报名
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_registration;
    }

    /**
     * The checkbox listeners call setChecked on each other, and Android runs the other listener at
     * once when the state changes; this chaining keeps WeChat and Alipay from both being ticked.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        cashPay.setOnClickListener(this);
        ygPay.setOnClickListener(this);
        tvDeterminePayment.setOnClickListener(this);

        checkboxWechatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: orderPrice 50 and cash 80. Ticking WeChat clears Alipay, shows ￥50,
                // then clears the balance box because the balance alone could cover the order; the
                // balance listener then runs with false.
                if (isChecked) {
                    wechatPay = true;
                    aliChecked = false;
                    checkboxAlipay.setChecked(false);
                    tvHxpay.setText("￥" + orderPrice);
                    payPrice = orderPrice;
                    //如果订单金额小于现金余额
                    if (orderPrice < cash) {
                        tvHxpay.setText("￥" + orderPrice);
                        payPrice = orderPrice;
                        yePay.setChecked(false);
                    }
                } else {
                    wechatPay = false;
                }
            }
        });

        checkboxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                aliChecked = isChecked;
                if (isChecked) {
                    aliPay = true;
                    wechatPay = false;
                    checkboxWechatPay.setChecked(false);
                    //已选余额且余额不足时，支付宝只付差额
                    payPrice = yeChecked && orderPrice > cash ? orderPrice - cash : orderPrice;
                    tvHxpay.setText("￥" + payPrice);
                    //如果订单金额小于现金余额
                    if (orderPrice < cash) {
                        tvHxpay.setText("￥" + orderPrice);
                        payPrice = orderPrice;
                        yePay.setChecked(false);
                    }
                } else {
                    aliPay = false;
                }
            }
        });

        yePay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored first because each block below reads yeChecked rather than isChecked.
                yeChecked = isChecked;
                if (isChecked) {
                    isYePay = true;
                    //如果订单金额小于现金余额
                    if (orderPrice < cash) {
                        checkboxAlipay.setChecked(false);
                        checkboxWechatPay.setChecked(false);
                        tvHxpay.setText("￥0");
                        payPrice = orderPrice;
                        Log.e("orderpei", "oderrs:" + orderPrice);
                    }
                } else {
                    isYePay = false;
                }

                //选中余额，并且订单金额大于余额时
                if (yeChecked && orderPrice > cash) {
                    double hxpay = orderPrice - cash;
                    payPrice = hxpay;
                    tvHxpay.setText("￥" + hxpay);
                }

                //取消选中余额，并且订单金额大于余额时
                if (!yeChecked && orderPrice > cash) {
                    tvHxpay.setText("￥" + orderPrice);
                    payPrice = orderPrice;
                }


                //选中了余额支付，且订单金额小于余额时
                if (yeChecked && orderPrice < cash) {
                    checkboxAlipay.setChecked(false);
                    checkboxWechatPay.setChecked(false);
                    aliPay = false;
                    wechatPay = false;
                    tvHxpay.setText("￥0");
                    payPrice = orderPrice;
                }

                //选中余额支付，并且没有选中支付宝和微信支付时
                if (isChecked && !aliPay && !wechatPay) {
                    payPrice = orderPrice;
                }

            }
        });
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_course_registration), 0);
        classId = getIntent().getStringExtra("classId");
        name = getIntent().getStringExtra("name");   //报名人姓名
        type = getIntent().getIntExtra("type", 0);

        //课程报名进来的
        if (type == 0) {
            initData();
        } else {
            String classOrderId = getIntent().getStringExtra("classOrderId");
            initOrderData(classOrderId);
        }

    }

    /**
     * 初始化报名的订单数据（只传了订单Id）
     *
     * @param classOrderId
     */
    private void initOrderData(String classOrderId) {
        // A JSONException is only printed, so the request is still sent with whatever the object
        // holds.
        JSONObject object = new JSONObject();
        try {
            object.put("classOrderId", classOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSON POST with the logged-in user's token in a "token" header; the reply goes to the
        // StringCallback below.
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/classOrder2/orderPay.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    // Nothing happens on failure: the views keep their layout text and orderPrice
                    // and cash stay 0.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("课程下订单", response);
                        Gson gson = new Gson();
                        ClassOrderBean classOrderBean = gson.fromJson(response, ClassOrderBean.class);
                        // Code 100000 fills the views and stores orderNo, orderPrice and cash for
                        // the payment step. Any other code closes this page into
                        // StudyOrderActivity with a toast telling the user they are already
                        // registered and should pay.
                        if (classOrderBean.getCode() == 100000) {
                            ClassOrderBean.DataBean data = classOrderBean.getData();
                            orderNo = data.getClassOrderList1().getOrderNo();
                            tvOrderNumber.setText(orderNo);
                            Glide.with(mContext).load(data.getClassOrderList1().getClassImg()).into(classOrderImg);
                            tvClassName.setText(data.getClassOrderList1().getClassName());
                            tvOrgName.setText(data.getClassOrderList1().getCampusName());
                            tvName.setText(data.getClassOrderList1().getUserName());
                            orderPrice = data.getClassOrderList1().getOrderPrice();
                            tvPrice.setText("￥" + orderPrice);
                            tvLocation.setText(data.getClassOrderList1().getClassAddress());
                            yxBalance.setText(String.valueOf(data.getUserWalletDto().getSumStudy()));

                            // Local variable holding the same order price as the field; it only
                            // feeds the still-needed 宜学 label.
                            double orderPrice = data.getClassOrderList1().getOrderPrice();       //订单金额
                            stillNeedYx.setText(String.valueOf(orderPrice));
                            cash = data.getUserWalletDto().getCash();
                            tvYe.setText("￥" + cash);
                        } else {
                            gotoActivity(StudyOrderActivity.class, true);
                            ToastUtils.showMessageDefault("您已经报名，请进行付款");
                        }
                    }
                });
    }

    /**
     * Creates a new order from classId and the entrant's name; the reply is handled the same way
     * as in initOrderData.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("classId", classId);
            object.put("userName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/classOrder2/createClassOrder.do")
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
                        Log.e("课程下订单", response);
                        Gson gson = new Gson();
                        ClassOrderBean classOrderBean = gson.fromJson(response, ClassOrderBean.class);
                        if (classOrderBean.getCode() == 100000) {
                            ClassOrderBean.DataBean data = classOrderBean.getData();
                            orderNo = data.getClassOrderList1().getOrderNo();
                            tvOrderNumber.setText(orderNo);
                            Glide.with(mContext).load(data.getClassOrderList1().getClassImg()).into(classOrderImg);
                            tvClassName.setText(data.getClassOrderList1().getClassName());
                            tvOrgName.setText(data.getClassOrderList1().getCampusName());
                            tvName.setText(data.getClassOrderList1().getUserName());
                            orderPrice = data.getClassOrderList1().getOrderPrice();
                            tvPrice.setText("￥" + orderPrice);
                            tvLocation.setText(data.getClassOrderList1().getClassAddress());
                            yxBalance.setText(String.valueOf(data.getUserWalletDto().getSumStudy()));
                            // The 宜购 path pays the whole order, so the still-needed 宜学 label shows
                            // the full order price.
                            stillNeedYx.setText(String.valueOf(data.getClassOrderList1().getOrderPrice()));
                            cash = data.getUserWalletDto().getCash();
                            tvYe.setText("￥" + cash);

                        }else {
                            gotoActivity(StudyOrderActivity.class, true);
                            ToastUtils.showMessageDefault("您已经报名，请进行付款");
                        }

                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Payment-method flags set by the checkbox listeners and read by pay() and the balance
     * listener.
     */
    private boolean wechatPay = false;
    private boolean aliPay = false;
    private boolean isYePay = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            // Cash tab: shows the cash rows and the balance, Alipay and WeChat options; paytype 3
            // sends confirm to pay().
            case R.id.cash_pay:
                paytype = 3; //3现金
                viewCash.setVisibility(View.VISIBLE);
                viewYx.setVisibility(View.GONE);
                llCashItem01.setVisibility(View.VISIBLE);
                llCashItem02.setVisibility(View.VISIBLE);
                llYgItem01.setVisibility(View.GONE);
                llYgItem02.setVisibility(View.GONE);

                llItem1.setVisibility(View.VISIBLE);
                llAlipay.setVisibility(View.VISIBLE);
                llWechatPay.setVisibility(View.VISIBLE);
                tvItem2.setVisibility(View.VISIBLE);
                llSendBi.setVisibility(View.VISIBLE);

                break;
            // 宜购 tab hides every cash and third-party row; paytype 2 sends confirm to yxPay with
            // the price captured here.
            case R.id.yg_pay:
                paytype = 2; //2为宜购支付
                viewCash.setVisibility(View.GONE);
                viewYx.setVisibility(View.VISIBLE);
                llCashItem01.setVisibility(View.GONE);
                llCashItem02.setVisibility(View.GONE);
                llYgItem01.setVisibility(View.VISIBLE);
                llYgItem02.setVisibility(View.VISIBLE);

                llItem1.setVisibility(View.GONE);
                llAlipay.setVisibility(View.GONE);
                llWechatPay.setVisibility(View.GONE);
                tvItem2.setVisibility(View.GONE);
                llSendBi.setVisibility(View.GONE);
                yxpayPrice = orderPrice;

                break;
            case R.id.tv_determine_payment:        //确定支付

                if (paytype == 2) {
                    //宜购支付
                    yxPay();
                } else {
                    //现金支付

                    //微信支付宝加余额支付
                    pay();
                }

                break;
        }
    }

    /**
     * The checks run one after another with no early return, so more than one may act on a single
     * tap. The outcomes are: balance covering the order sends type 3; a short balance plus Alipay
     * sends type 5; Alipay alone sends type 4; and WeChat only shows a not-yet-open toast.
     */
    private void pay() {

        if (!isYePay && !wechatPay && !aliPay) {
            ToastUtils.showMessageDefault("请选择支付方式");
        }

        if (isYePay && (cash >= orderPrice)) {
            coursePayment(3);
        }

        // Example: cash 30, order 100, balance plus Alipay. Whichever box was ticked first, the
        // listeners leave payPrice at 70, and type 5 sends 70.
        if (isYePay && (cash < orderPrice)) {
            if (!wechatPay && !aliPay) {
                ToastUtils.showMessageDefault("余额不够，请选择其它支付方式");
            }
            if (wechatPay) {
                ToastUtils.showMessageDefault("微信支付暂未开放");
            }
            if (aliPay) {
                coursePayment(5);
            }
        }

        if (aliPay && !isYePay && !wechatPay) {
            coursePayment(4);
        }

        if (wechatPay && !isYePay && !aliPay) {
            ToastUtils.showMessageDefault("微信支付暂未开放");
        }

    }

    //余额，支付宝支付
    private void coursePayment(int types) {
        // 3余额支付 4支付宝支付 5余额加支付宝支付
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(types));
            object.put("orderOn", orderNo);
            object.put("payTheMoney", payPrice);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/classOrder2/coursePayment.do")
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
                        Log.e("支付", response);
                        Gson gson = new Gson();
                        PayBean payBean = gson.fromJson(response, PayBean.class);
                        // Type 3 is settled by the server in this reply. Types 4 and 5 still need
                        // Alipay, so the reply's orderString goes to the SDK, but only when the
                        // Alipay app can be resolved.
                        if (payBean.getCode() == 100000) {
                            //根据支付方式跳转到相应的activity
                            if (types == 3) {
                                ToastUtils.showMessageDefault(getString(R.string.payment_success));
                                //跳转到个人订单
                                if (type == 0) {
                                    gotoActivity(StudyOrderActivity.class, true);
                                } else {
                                    finish();
                                }

                            } else {
                                boolean checkAliPay = checkAliPayInstalled();
                                if (checkAliPay) {
                                    Alipay(payBean.getData().getOrderString());
                                } else {
                                    ToastUtils.showMessageDefault("请先安装支付宝客户端");
                                }
                            }

                        } else {
                            ToastUtils.showMessageDefault(payBean.getMessage());
                        }
                    }
                });
    }


    /**
     * Builds a VIEW intent for the alipays scheme; a non-null resolved component means some
     * installed app will handle it.
     */
    public boolean checkAliPayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;

    }


   //宜购支付
    private void yxPay() {
        // 2宜购支付
        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(2));
            object.put("orderOn", orderNo);
            object.put("payTheMoney", String.valueOf(yxpayPrice));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/classOrder2/coursePayment.do")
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
                        Log.e("支付", response);
                        Gson gson = new Gson();
                        PayBean payBean = gson.fromJson(response, PayBean.class);
                        if (payBean.getCode() == 100000) {
                            // Same exit as a successful balance payment: type 0 opens the order
                            // list, and any other type just finishes.
                            ToastUtils.showMessageDefault(getString(R.string.payment_success));
                            if (type == 0) {
                                //跳转到个人订单
                                gotoActivity(StudyOrderActivity.class, true);
                            } else {
                                finish();
                            }


                        }else {
                            // Any code other than 100000 shows the server's message and keeps the
                            // user on this screen.
                            ToastUtils.showMessageDefault(payBean.getMessage());
                        }
                    }
                });
    }


    // 支付宝支付业务
    private void Alipay(final String data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CourseRegistrationActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Message is used because this thread must not update views; mHandler handles
                // it on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the SDK's result map; only resultStatus drives the branches
                    // below, and resultInfo is only logged.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 同步返回需要验证的信息
                    String resultInfo = payResult.getResult();
                    Log.e("alipay","resultInfo:"+resultInfo);

                    //包括resultStatus、result、memo
                    String resultStatus = payResult.getResultStatus();

                    // "9000" shows the success toast and leaves the page as other successes do;
                    // "4000" shows a failure toast and stays; "6001" shows a cancel toast and
                    // still leaves. Any other status does nothing.
                    if (resultStatus.equals("9000")) {
                        ToastUtils.showMessageDefault(getString(R.string.payment_success));
                        if(type==0){
                            gotoActivity(StudyOrderActivity.class,true);
                        }else {
                            finish();
                        }
                    } else if (resultStatus.equals("4000")) {
                        ToastUtils.showMessageDefault("支付失败");
                    } else if (resultStatus.equals("6001")) {
                        ToastUtils.showMessageDefault("取消支付");
                        // A cancelled Alipay payment leaves the page the same way as a success, so
                        // the user can pay later from the order list.
                        if(type==0){
                            gotoActivity(StudyOrderActivity.class,true);
                        }else {
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
