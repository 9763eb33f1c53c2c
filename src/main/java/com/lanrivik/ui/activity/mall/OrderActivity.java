/*
 * Runs the checkout screen for a mall order: it loads the buyer's address and wallet balances,
 * lists the goods, lets the user pick how to pay and which bonus coin to receive, then submits the
 * payment. With the payType extra at 0 the goods come from the shopping cart manager, addOrder
 * builds the order lines, confirmationOrder.do is read on each resume, and tapping pay first
 * creates the order on the server and then pays. Otherwise an existing order is loaded by id and
 * paid directly. Checkbox listeners keep the balance, Alipay and WeChat flags and payPrice in step
 * with totalPrice and cash, and Alipay runs on a worker thread that reports back through mHandler.
 */
package com.lanrivik.ui.activity.mall;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.CreateOrderListBean;
import com.lanrivik.adapter.MallOrderAdapter;
import com.lanrivik.alipay.PayResult;
import com.lanrivik.engine.ShoppingCartManager;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.ConfirmationOrder;
import com.lanrivik.model.net.bean.CreateOrderBean;
import com.lanrivik.model.net.bean.GoodsInfo;
import com.lanrivik.model.net.bean.PayBean;
import com.lanrivik.model.net.bean.PropertyListBean;
import com.lanrivik.model.net.bean.ShopOrderDtailsBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is held in plain fields shared by the listeners, the network callbacks and the
 * Alipay handler, all of which run on the main thread, so no locking is used.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_receiving_address)
    LinearLayout llReceivingAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.shop_order_recyclerView)
    RecyclerView shopOrderRecyclerView;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.ye_pay)
    CheckBox yePay;
    @BindView(R.id.tv_hxpay)
    TextView tvHxpay;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkboxAlipay;
    @BindView(R.id.checkbox_wechat_pay)
    CheckBox checkboxWechatPay;
    @BindView(R.id.cash_pay)
    LinearLayout cashPay;
    @BindView(R.id.view_cash)
    View viewCash;
    @BindView(R.id.view_yx)
    View viewYx;
    @BindView(R.id.yx_balance)
    TextView yxBalance;
    @BindView(R.id.rl_cash_item01)
    RelativeLayout rlCashItem01;
    @BindView(R.id.ll_item1)
    TextView llItem1;
    @BindView(R.id.ll_cash_item02)
    LinearLayout llCashItem02;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;
    @BindView(R.id.tv_item2)
    TextView tvItem2;
    @BindView(R.id.ll_send_study_bi)
    LinearLayout llSendStudyBi;
    @BindView(R.id.ll_send_shop_bi)
    LinearLayout llSendShopBi;
    @BindView(R.id.rl_yg_item01)
    RelativeLayout rlYgItem01;
    @BindView(R.id.ll_yg_item02)
    LinearLayout llYgItem02;
    @BindView(R.id.yg_pay)
    LinearLayout ygPay;
    @BindView(R.id.still_need_yx)
    TextView stillNeedYx;
    @BindView(R.id.send_study_checkbox)
    CheckBox sendStudyCheckbox;
    @BindView(R.id.send_shop_checkbox)
    CheckBox sendShopCheckbox;

    /**
     * Filled from the confirmation response's address info and sent as address_id when the order
     * is created; it keeps 0 if that response carries no address.
     */
    private int addressId = 0;

    /**
     * Order lines built by addOrder from the cart goods; createOrder serializes this list as the
     * "goods" array, so it must be filled before pay is tapped.
     */
    private ArrayList<CreateOrderListBean> createOrderListBeans = new ArrayList<>();

    private MallOrderAdapter mallOrderAdapter;
    /**
     * Holds the shopping cart manager's own list rather than a copy, so goods appended in
     * initOrderData go into that shared list and the adapter is given it again.
     */
    private CopyOnWriteArrayList<GoodsInfo> goodsInfos;

    final int RESULT_CODE = 101;
    /**
     * Request code passed to startActivityForResult when opening the address picker.
     */
    final int REQUEST_CODE = 1;

    /**
     * Selects the payment section: 3 for the cash section (balance, Alipay, WeChat) and 2 for the
     * yg section; the cash_pay and yg_pay clicks switch it, and onClick and createOrder branch on
     * it.
     */
    private int paytype = 3;

    /**
     * Cash wallet balance from the server; every choice between paying fully from the balance and
     * paying a difference compares it with totalPrice.
     */
    private double cash;


    /**
     * Shopping-coin balance shown in yxBalance; a yg payment is refused unless it is at least
     * totalPrice.
     */
    private double sumShop;

    /**
     * The five flags below mirror the checkboxes and are set only by their listeners; pay(),
     * GoodsPayment and the pay button read them to pick the payment type.
     */
    private boolean wechatPay = false;//微信支付
    private boolean aliPay = false;//支付宝支付
    private boolean isYePay = false;//余额支付
    private boolean IsSendShop = false;//赠送购物币
    private boolean IsSendStudy = false;//赠送学习币

    /**
     * Set to the balance checkbox state at the start of its listener; the Alipay listener reads it
     * to decide whether Alipay pays only the part the balance cannot cover.
     */
    private boolean yeChecked;

    private int classify;// 赠送学习币为：2 或 赠送购物币为：1

    /**
     * Message "what" code used to tell the Alipay result apart in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Read from the "payType" extra: 0 means a new order built from the cart, 2 means the screen
     * was opened over the order details screen, which is closed as well after paying; any other
     * value just closes this screen.
     */
    private int mPayType;

    /**
     * A Handler built with no looper argument binds to the thread that creates it, here the main
     * thread during construction, so handleMessage may touch views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map returned by PayTask.payV2 in the Alipay worker
                    // thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.e("alipay", "resultInfo:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // On success the route depends on mPayType: a new order opens the order list,
                    // a details-screen payment closes both screens, and anything else closes only
                    // this one.
                    if (resultStatus.equals("9000")) {
                        if (mPayType == 0) {
                            gotoActivity(ShopOrderActivity.class, true);
                        } else if (mPayType == 2) {
                            // When the details screen is already gone, neither screen is closed
                            // and the user stays here.
                            if (ShopOrderDtailsActivity.shopOrderDtailsActivity != null) {
                                ShopOrderDtailsActivity.shopOrderDtailsActivity.finish();
                                finish();
                            }

                        } else {
                            finish();
                        }
                        //判断resultStatus 为9000则代表支付成功
                    } else if (resultStatus.equals("4000")) {
                        // On the failure status the user stays on this screen and totalPrice is
                        // reset to zero; for an existing order initOrderData sums it again on the
                        // next resume.
                        ToastUtils.showMessageDefault("支付失败");
                        totalPrice = 0;
                    } else if (resultStatus.equals("6001")) {
                        //"用户中途取消"
                        totalPrice = 0;
                        // A cancelled payment follows the same routing as a successful one, since
                        // the order already exists on the server and can be paid later.
                        if (mPayType == 0) {
                            gotoActivity(ShopOrderActivity.class, true);
                        } else if (mPayType == 2) {
                            if (ShopOrderDtailsActivity.shopOrderDtailsActivity != null) {
                                ShopOrderDtailsActivity.shopOrderDtailsActivity.finish();
                                finish();
                            }
                        } else {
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        llReceivingAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        cashPay.setOnClickListener(this);
        ygPay.setOnClickListener(this);

        // Checking the shop-coin box unchecks the study box, whose listener then clears
        // IsSendStudy; so at most one bonus flag stays true and classify holds 1 for shop coins.
        sendShopCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendStudyCheckbox.setChecked(false);
                    classify = 1;
                    IsSendShop = true;
                } else {
                    IsSendShop = false;
                }
            }
        });

        // Mirror of the shop-coin listener: the shop box is cleared and classify becomes 2.
        sendStudyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendShopCheckbox.setChecked(false);
                    classify = 2;
                    IsSendStudy = true;
                } else {
                    IsSendStudy = false;
                }

            }
        });

        // Choosing WeChat clears Alipay, whose listener then clears aliPay, and shows the full
        // total as the amount to pay.
        checkboxWechatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wechatPay = true;
                    checkboxAlipay.setChecked(false);
                    tvHxpay.setText("￥" + totalPrice);
                    payPrice = totalPrice;
                    // When the balance alone would cover the total, the balance box is cleared;
                    // e.g. totalPrice 50 and cash 80 give payPrice 50 with only WeChat checked. A
                    // total equal to the balance keeps both boxes.
                    if (totalPrice < cash) {
                        tvHxpay.setText("￥" + totalPrice);
                        payPrice = totalPrice;
                        yePay.setChecked(false);
                    }
                } else {
                    wechatPay = false;

                }
            }
        });

        // Choosing Alipay clears WeChat and works out how much Alipay must pay.
        checkboxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aliPay = true;
                    wechatPay = false;
                    checkboxWechatPay.setChecked(false);
                    //已选余额且余额不足时，支付宝只付差额
                    payPrice = yeChecked && totalPrice > cash ? totalPrice - cash : totalPrice;
                    tvHxpay.setText("￥" + payPrice);
                    // If the balance is larger than the total, Alipay takes the whole amount and
                    // the balance box is cleared, e.g. totalPrice 30 and cash 50 give payPrice 30.
                    if (totalPrice < cash) {
                        tvHxpay.setText("￥" + totalPrice);
                        payPrice = totalPrice;
                        yePay.setChecked(false);
                    }


                } else {
                    aliPay = false;
                }
            }
        });

        // The balance listener runs several independent checks in a fixed order, so a later check
        // can overwrite the payPrice set by an earlier one.
        yePay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                yeChecked = isChecked;

                if (isChecked) {
                    isYePay = true;
                    // When the balance covers the total, Alipay and WeChat are cleared, nothing is
                    // left for an external payment (shown as ￥0), and payPrice is the whole total
                    // charged to the balance.
                    if (totalPrice <= cash) {
                        checkboxAlipay.setChecked(false);
                        checkboxWechatPay.setChecked(false);
                        tvHxpay.setText("￥0");
                        Log.e("totleper", totalPrice + ".....");
                        payPrice = totalPrice;
                    }
                } else {
                    isYePay = false;
                }
                // Balance checked but short: only the difference goes to the external method, e.g.
                // totalPrice 120 and cash 50 give payPrice 70.
                if (yeChecked && totalPrice > cash) {
                    double hxpay = totalPrice - cash;
                    payPrice = hxpay;
                    tvHxpay.setText("￥" + hxpay);
                }
                // Balance unchecked and short: the full total is shown again; when unchecked and
                // the balance would cover the total, the displayed amount is left as it was.
                if (!yeChecked && totalPrice > cash) {
                    tvHxpay.setText("￥" + totalPrice);
                    payPrice = totalPrice;
                }

                // Repeats the covering case with the flags cleared explicitly, so aliPay and
                // wechatPay are false here even before the other listeners have run.
                if (yeChecked && totalPrice <= cash) {
                    checkboxAlipay.setChecked(false);
                    checkboxWechatPay.setChecked(false);
                    aliPay = false;
                    wechatPay = false;
                    tvHxpay.setText("￥0");
                    payPrice = totalPrice;
                }

                // With only the balance chosen, payPrice goes back to the full total, which
                // overrides the difference set above when the balance is short.
                if (isChecked && aliPay == false && wechatPay == false) {

                    payPrice = totalPrice;
                }

            }
        });
    }


    @Override
    protected void initialized() {
        // A type of 1 makes addOrder attach each good's cart id to its order line.
        type = getIntent().getIntExtra("type", 0);

        initTitle(getResources().getString(R.string.order), 0);

        mPayType = getIntent().getIntExtra("payType", 0);

        // The order lines and the list shown come from the goods in the cart manager at the moment
        // the screen starts.
        goodsInfos = ShoppingCartManager.getInstance().goodsInfos;

        // Only a new order needs local order lines; an existing order is loaded from the server in
        // onResume.
        if (mPayType == 0) {
            addOrder(goodsInfos);
        }

        // Vertical scrolling is turned off on the goods list's layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        shopOrderRecyclerView.setLayoutManager(linearLayoutManager);

        mallOrderAdapter = new MallOrderAdapter(mContext);
        mallOrderAdapter.setData(goodsInfos);

        shopOrderRecyclerView.setAdapter(mallOrderAdapter);


    }

    private String property = "";// 商品属性
    private String proValue = "";
    private int type;//  1=购物车
    private double totalPrice = 0;
    private double payPrice;

    /**
     * For each good, joins its properties into comma-separated strings, adds count times price to
     * totalPrice, and appends one order line with the buy count, goods id, price and the joined
     * properties.
     */
    private void addOrder(CopyOnWriteArrayList<GoodsInfo> goodsInfos) {

        for (GoodsInfo goodsInfo : goodsInfos)

        {
            // property and proValue are fields, so they are cleared per good to keep one good's
            // properties out of the next.
            property = "";
            proValue = "";
            String propertyList = goodsInfo.getPropertyList();
            Log.e("propertyList", propertyList);


            // Each element is parsed by fastjson, turned back into text and read by Gson into a
            // PropertyListBean.
            JSONArray jsonArray = JSON.parseArray(propertyList);
            for (int i = 0; i < jsonArray.size(); i++) {

                String s = jsonArray.get(i).toString();
                PropertyListBean propertyListBean = new Gson().fromJson(s, PropertyListBean.class);
                // Only the last element gets no trailing comma; e.g. entries (colour, red) and
                // (size, L) give property "colour,size" and proValue "red,L".
                if (i == jsonArray.size() - 1) {
                    property += propertyListBean.getCartProperty();
                    proValue += propertyListBean.getCartPropertyValue();
                } else {

                    property += propertyListBean.getCartProperty() + ",";
                    proValue += propertyListBean.getCartPropertyValue() + ",";
                }

            }

            int goodscount = goodsInfo.getGoodscount();
            double goodsPrice = goodsInfo.getGoodsPrice();
            // int times double yields a double, e.g. 2 × 15.5 + 1 × 9 = 40.0 across two goods.
            totalPrice += goodscount * goodsPrice;
            // The label is rewritten after each good and ends up showing the final sum.
            stillNeedYx.setText("￥" + totalPrice);
            payPrice = totalPrice;
            int goodsId = goodsInfo.getGoodsId();
            goodsInfo.getGoodsIcon();


            CreateOrderListBean createOrderListBean = new CreateOrderListBean();
            // The cart id is only set for orders started from the cart; other order lines omit it.
            if (type == 1) {
                String goodsCartId = goodsInfo.getGoodsCartId();
                createOrderListBean.setGoodsCartId(goodsCartId);
            }
            createOrderListBean.setBuy_num(String.valueOf(goodscount));
            createOrderListBean.setGoods_id(String.valueOf(goodsId));
            createOrderListBean.setGoods_price(String.valueOf(goodsPrice));
            createOrderListBean.setProperty(property);
            createOrderListBean.setPro_value(proValue);


            createOrderListBeans.add(createOrderListBean);
        }
    }


    private String order_no;

    @Override
    protected void onResume() {
        // Runs every time the screen returns to the front, such as after the address picker or
        // Alipay, so the data below is reloaded each time.
        super.onResume();

        if (mPayType == 0) {
            initData();
        } else {
            // Missing extras give order id "0" and a null order number.
            String orderId = String.valueOf(getIntent().getIntExtra("mOrderId", 0));
            order_no = getIntent().getStringExtra("mOrderno");
            Log.e("orderNo", order_no);
            initOrderData(orderId);
        }

    }

    /**
     * Posts the order id to orderDetail.do and, on code 100000, clears the cart manager, fills
     * address and balances from the reply, rebuilds totalPrice from the order's goods and hands
     * the goods to the adapter.
     */
    private void initOrderData(String mOrderId) {
        JSONObject object = new JSONObject();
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
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("订单详情", s);

                        Gson gson = new Gson();
                        ShopOrderDtailsBean shopOrderDtailsBean = gson.fromJson(s, ShopOrderDtailsBean.class);
                        if (shopOrderDtailsBean.getCode() == 100000) {
                            ShoppingCartManager.getInstance().clear();
                            // Zeroing first keeps a reload from adding onto the total of an
                            // earlier load.
                            totalPrice = 0;
                            ShopOrderDtailsBean.DataBean data = shopOrderDtailsBean.getData();
                            String address_all = data.getAddress_all();

                            tvName.setText(data.getAddr_user());
                            tvMobile.setText(data.getAddr_tel());
                            tvAddress.setText(address_all);
                            cash = data.getCash();
                            tvYe.setText("￥" + cash);
                            sumShop = data.getSumShop();
                            yxBalance.setText("￥" + sumShop);


                            List<ShopOrderDtailsBean.DataBean.GoodsBean> goods = data.getGoods();
                            for (ShopOrderDtailsBean.DataBean.GoodsBean goodsBean : goods) {
                                int goodscount = goodsBean.getBuy_num();
                                double goodsPrice = goodsBean.getGoods_price();
                                // Same sum as in addOrder, e.g. buy_num 3 at price 20.0 adds 60.0.
                                totalPrice += goodscount * goodsPrice;


                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.setGoodsName(goodsBean.getGoods_name());
                                goodsInfo.setGoodsIcon(goodsBean.getGoods_img());
                                goodsInfo.setGoodscount(goodsBean.getBuy_num());
                                goodsInfo.setGoodsPrice(goodsBean.getGoods_price());
                                goodsInfos.add(goodsInfo);

                            }

                            // payPrice starts at the full total until a checkbox listener changes
                            // it.
                            payPrice = totalPrice;
                            stillNeedYx.setText("￥" + totalPrice);
                            mallOrderAdapter.setData(goodsInfos);

                        }
                    }
                });
    }

    /**
     * Posts to confirmationOrder.do and, on code 100000, takes the address id, shopping-coin and
     * cash balances and contact details from the reply; any other code shows the server's message.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/order/confirmationOrder.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override

                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("确定订单", s);
                        Gson gson = new Gson();
                        ConfirmationOrder confirmationOrder = gson.fromJson(s, ConfirmationOrder.class);
                        if (confirmationOrder.getCode() == 100000) {
                            ConfirmationOrder.DataBean data = confirmationOrder.getData();
                            // Address id and both balances are read only inside this block, so a
                            // reply without address info leaves them as they were.
                            if (data.getAddressInfo() != null) {

                                String province = data.getAddressInfo().getProvince();
                                String city = data.getAddressInfo().getCity();
                                String district = data.getAddressInfo().getDistrict();
                                String address = data.getAddressInfo().getAddress();
                                addressId = data.getAddressInfo().getAddressId();
                                sumShop = Double.parseDouble(data.getUserWalletShopping());
                                yxBalance.setText("￥" + sumShop);
                                Log.e("addressId", "addressId :" + addressId);
                                // The address line is shown only when a province is present, built
                                // by joining province, city, district and street with no
                                // separator.
                                if (!TextUtils.isEmpty(province)) {
                                    tvAddress.setText(province + city + district + address);
                                }

                                if (!TextUtils.isEmpty(data.getUserWalletCash())) {
                                    Log.e("getUserWalletCash", data.getUserWalletCash() + "");
                                    cash = Double.parseDouble(data.getUserWalletCash());
                                    tvYe.setText("￥" + cash);
                                }
                                if (!TextUtils.isEmpty(data.getAddressInfo().getContact())) {
                                    tvName.setText(data.getAddressInfo().getContact());
                                }
                                if (!TextUtils.isEmpty(data.getAddressInfo().getMobile())) {
                                    tvMobile.setText(data.getAddressInfo().getMobile());
                                }


                            }
                        } else {
                            ToastUtils.showMessageDefault(confirmationOrder.getMessage());

                        }

                    }
                });

    }

    /**
     * Sends the address id and the order lines to createOrder.do; on code 100000 it keeps the
     * returned order number and continues straight to the yg or cash payment chosen by paytype.
     */
    private void createOrder() {

        // Only an address id of -1 stops the order here; any other value is sent as is.
        if (addressId == -1) {
            ToastUtils.showMessageDefault("请确认收货人信息");

        } else {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("address_id", addressId);
            jsonObject.put("goods", createOrderListBeans);
            Log.e("jsonObject", jsonObject.toJSONString());

            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/order/createOrder.do")
                    .addHeader("token", UserController.getInstance().getAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(jsonObject.toJSONString())
                    .build()
                    .execute(mContext, false, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.e("生成订单", s);
                            Gson gson = new Gson();
                            CreateOrderBean createOrderBean = gson.fromJson(s, CreateOrderBean.class);
                            if (createOrderBean.getCode() == 100000) {
                                // Every payment request sends this number as orderOn, so it must
                                // be set before ygPay or pay runs.
                                order_no = createOrderBean.getData().getOrder_no();
                                if (paytype == 2) {
                                    ygPay();
                                } else {
                                    pay();
                                }
                            } else {
                                ToastUtils.showMessageDefault(createOrderBean.getMessage());
                            }

                        }
                    });
        }
    }

    /**
     * @描述 yg支付
     */
    private void ygPay() {
        // Refuses when the shopping-coin balance is below the total; otherwise posts
        // goodsPayment.do with type "1" and ygPayPrice, and on code 100000 routes by mPayType the
        // same way as the Alipay handler, e.g. sumShop 100 and totalPrice 80 send 80.
        if (sumShop < totalPrice) {
            ToastUtils.showMessageDefault("易购币不足");
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("type", String.valueOf(1));
                object.put("orderOn", order_no);
                // ygPayPrice is copied from totalPrice when the yg section is chosen, so it
                // reflects the total at that tap.
                object.put("payTheMoney", ygPayPrice);
                Log.e("payInfo", "type :" + type + "orderOn :" + order_no + "payTheMoney :classify :" + classify);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/classOrder2/goodsPayment.do")
                    .addHeader("token", UserController.getInstance().getAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext, true, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.e("支付", s);
                            Gson gson = new Gson();
                            PayBean payBean = gson.fromJson(s, PayBean.class);
                            if (payBean.getCode() == 100000) {
                                if (mPayType == 0) {
                                    gotoActivity(ShopOrderActivity.class, true);
                                } else if (mPayType == 2) {
                                    if (ShopOrderDtailsActivity.shopOrderDtailsActivity != null) {
                                        ShopOrderDtailsActivity.shopOrderDtailsActivity.finish();
                                        finish();
                                    }

                                } else {
                                    finish();
                                }

                            } else {
                                ToastUtils.showMessageDefault(payBean.getMessage());
                            }


                        }
                    });

        }
    }

    /**
     * @描述 支付
     */
    private void pay() {
        // The checks are separate ifs, not else-ifs, so every matching case runs; together they
        // pass type 2 when the balance covers the total, 4 for balance plus Alipay, and 3 for
        // Alipay alone, while WeChat only shows a toast.
        if (isYePay == false && wechatPay == false && aliPay == false) {
            ToastUtils.showMessageDefault("请选择支付方式");
        }
        //使用余额支付
        if (isYePay == true && cash >= totalPrice) {
            // e.g. totalPrice 40 and cash 50 with the balance checked send type 2 with payPrice
            // 40.
            GoodsPayment(2);
        }
        if (isYePay == true && cash < totalPrice) {
            if (wechatPay == false && aliPay == false) {
                ToastUtils.showMessageDefault("余额不够，请选择其它支付方式");
            }
            if (wechatPay == true) {
                ToastUtils.showMessageDefault("微信支付暂未开放");
            }
            if (aliPay == true) {
                // e.g. totalPrice 120 and cash 50 with the balance and Alipay checked send type 4
                // with payPrice 70 from the Alipay listener.
                GoodsPayment(4);
            }
        }
        if (aliPay == true && isYePay == false && wechatPay == false) {
            GoodsPayment(3);
        }
        if (wechatPay == true && isYePay == false && aliPay == false) {
            ToastUtils.showMessageDefault("微信支付暂未开放");
        }


    }

    /**
     * Requires a bonus coin choice, then posts goodsPayment.do with the payment type, order
     * number, payPrice and classify; the parameter type hides the type field, so the request and
     * the check below use the argument.
     */
    private void GoodsPayment(int type) {

        if (IsSendStudy == false && IsSendShop == false) {
            ToastUtils.showMessageDefault("请选择赠送币后支付");
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("type", String.valueOf(type));
                object.put("orderOn", order_no);
                object.put("payTheMoney", payPrice);
                object.put("classify", classify);
                Log.e("payInfo", "type :" + type + "orderOn :" + order_no + "payTheMoney :classify :" + classify);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtils.postString()
                    .url("https://server.example/app/webappapi/classOrder2/goodsPayment.do")
                    .addHeader("token", UserController.getInstance().getAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext, false, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.e("支付", s);
                            Gson gson = new Gson();
                            PayBean payBean = gson.fromJson(s, PayBean.class);
                            if (payBean.getCode() == 100000) {
                                // Type 2 is paid entirely from the balance, so success ends the
                                // flow here without Alipay: a new order shows a success toast and
                                // opens the order list, otherwise the details screen and this one
                                // are closed.
                                if (type == 2) {
                                    if (mPayType == 0) {
                                        ToastUtils.showMessageDefault(getString(R.string.payment_success));
                                        gotoActivity(ShopOrderActivity.class, true);
                                    } else {
                                        if (ShopOrderDtailsActivity.shopOrderDtailsActivity != null) {
                                            ShopOrderDtailsActivity.shopOrderDtailsActivity.finish();
                                            finish();
                                        }

                                    }

                                } else {
                                    // For the Alipay types the reply carries the order string
                                    // passed to the Alipay SDK, which needs the Alipay app to be
                                    // present.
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
    }

    /**
     * 判断支付宝是否安装
     *
     * @return true为已安装
     */
    public boolean checkAliPayInstalled() {
        // Looks for an activity that can open an alipays: link; a resolved component means some
        // installed app handles that scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    /**
     * 支付宝支付业务
     */
    private void Alipay(final String orderString) {


        //异步处理
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, so it runs off the main thread, and
                // its result map goes back through mHandler to be handled on the main thread.
                PayTask alipay = new PayTask(OrderActivity.this);
                Map<String, String> result = alipay.payV2(orderString, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        // A fresh thread is started for each payment attempt.
        payThread.start();

    }


    /**
     * Amount sent by ygPay; set only when the yg section is tapped.
     */
    private double ygPayPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields stay null until ButterKnife.bind returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.ll_receiving_address:
                // When the picker closes, onResume runs again and, for a new order, initData
                // reloads the address and balances.
                Intent intent = new Intent(this, ReceivingAddressActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_pay:
                // A new order is checked here before createOrder, since creating it leads straight
                // into payment; an existing order goes straight to ygPay or pay, which do their
                // own checks.
                if (mPayType == 0) {
                    if (paytype == 2) {
                        // Same balance check as ygPay, made before any order is created.
                        if (sumShop < totalPrice) {
                            ToastUtils.showMessageDefault("易购币不足");
                            return;
                        }

                    } else {
                        // The order is made only once the payment can go ahead, as pay() checks it.
                        if (isYePay == false && wechatPay == false && aliPay == false) {
                            ToastUtils.showMessageDefault("请选择支付方式");
                            return;
                        }
                        // WeChat is blocked unless the balance alone covers the total, in which
                        // case pay() uses the balance.
                        if (wechatPay == true && !(isYePay == true && cash >= totalPrice)) {
                            ToastUtils.showMessageDefault("微信支付暂未开放");
                            return;
                        }

                        // Alipay on its own needs the Alipay app.
                        if (aliPay == true && isYePay == false && wechatPay == false) {

                            boolean checkAliPay = checkAliPayInstalled();
                            if (checkAliPay == false) {
                                ToastUtils.showMessageDefault("请先安装支付宝客户端");
                                return;

                            }
                        }

                        // A short balance with no other method chosen cannot pay the rest.
                        if (isYePay == true && cash < totalPrice && wechatPay == false && aliPay == false) {
                            ToastUtils.showMessageDefault("余额不够，请选择其它支付方式");
                            return;
                        }

                        // A short balance plus Alipay also needs the Alipay app for the
                        // difference.
                        if (isYePay == true && cash < totalPrice && aliPay == true) {

                            boolean checkAliPay = checkAliPayInstalled();
                            if (checkAliPay == false) {
                                ToastUtils.showMessageDefault("请先安装支付宝客户端");
                                return;

                            }
                        }

                        // Same bonus coin check as GoodsPayment, made before the order is created.
                        if (IsSendStudy == false && IsSendShop == false) {
                            ToastUtils.showMessageDefault("请选择赠送币后支付");
                            return;
                        }
                    }

                    createOrder();
                } else {
                    if (paytype == 2) {
                        ygPay();
                    } else {
                        pay();
                    }
                }


                break;
            case R.id.cash_pay:
                // Shows the cash section views and hides the yg ones; the checkbox flags and
                // payPrice keep their values.
                paytype = 3;

                viewCash.setVisibility(View.VISIBLE);
                viewYx.setVisibility(View.GONE);
                rlCashItem01.setVisibility(View.VISIBLE);
                llCashItem02.setVisibility(View.VISIBLE);
                rlYgItem01.setVisibility(View.GONE);
                llYgItem02.setVisibility(View.GONE);
                llItem1.setVisibility(View.VISIBLE);
                llAlipay.setVisibility(View.VISIBLE);
                llWechatPay.setVisibility(View.VISIBLE);
                tvItem2.setVisibility(View.VISIBLE);
                llSendStudyBi.setVisibility(View.VISIBLE);
                llSendShopBi.setVisibility(View.VISIBLE);

                break;

            case R.id.yg_pay:
                // Shows the yg section and hides the cash, Alipay, WeChat and bonus coin rows.
                paytype = 2;
                viewCash.setVisibility(View.GONE);
                viewYx.setVisibility(View.VISIBLE);
                rlCashItem01.setVisibility(View.GONE);
                llCashItem02.setVisibility(View.GONE);
                rlYgItem01.setVisibility(View.VISIBLE);
                llYgItem02.setVisibility(View.VISIBLE);
                llItem1.setVisibility(View.GONE);
                llAlipay.setVisibility(View.GONE);
                llWechatPay.setVisibility(View.GONE);
                tvItem2.setVisibility(View.GONE);
                llSendStudyBi.setVisibility(View.GONE);
                llSendShopBi.setVisibility(View.GONE);
                // Takes a copy of the total at this tap, e.g. totalPrice 80 makes ygPay send 80.
                ygPayPrice = totalPrice;

                break;


        }
    }


}
