/*
 * Collects a consignee's name, mobile number, region and street address for a paper invoice, then
 * submits the invoice request. The invoice details come from the launching intent: order number,
 * order time, total, type, invoice type, title and content. The region comes from a city picker,
 * whose selection fills the province, city and district fields and the location label. Tapping
 * completed checks every input in turn, and only a full pass posts the combined JSON to the
 * addInvoice endpoint. On success this screen closes together with the DrawBillActivity instance
 * held in that class's static field.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AddInvoiceBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.MobileUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_fixed_position)
    TextView tvFixedPosition;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    private String name;
    private String number;
    private String detailedAddress;


    private CityPickerView mPicker;
    private String mProvince;
    private String mCity;
    private String mDistrict;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_reveiving_address;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        tvCompleted.setOnClickListener(this);
    }

    /**
     * These are all copied from intent extras in initialized and sent unchanged in the request.
     * The order number is read under the key "OrderNo".
     */
    private int type;
    private String billContent;
    private String billTz;
    private String orderNo;
    private String addTime;
    private String goodsTotal;
    private int invoiceType;

    @Override
    protected void initialized() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        billContent = intent.getStringExtra("billContent");
        billTz = intent.getStringExtra("billTz");
        orderNo = intent.getStringExtra("OrderNo");
        addTime = intent.getStringExtra("addTime");
        goodsTotal = intent.getStringExtra("goodsTotal");
        invoiceType = intent.getIntExtra("invoiceType", 0);

        tvTitlebarTitle.setText("纸质发票");
        //城市选择器初始化
        mPicker = new CityPickerView();
        // The picker is initialized once here; seletorLocation only configures it and shows it.
        mPicker.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_completed://完成
                // The checks run in order: name, number, mobile format via MobileUtils, region
                // label and street address. The first failure shows a toast and returns, so
                // initData runs only when every check passes.
                name = etName.getText().toString();
                number = etNumber.getText().toString();
                String location = tvLocation.getText().toString();
                detailedAddress = etDetailedAddress.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showMessageDefault("请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showMessageDefault("请输入收货人手机号码");
                    return;
                }
                boolean mobile = MobileUtils.isMobile(number);
                if (!mobile) {
                    ToastUtils.showMessageDefault("请输入正确的手机号");
                    return;
                }
                // The region label is only ever set by the picker's onSelected, so this check
                // requires a region to have been picked.
                if (TextUtils.isEmpty(location)) {
                    ToastUtils.showMessageDefault("请输入收货人省市区");
                    return;
                }
                if (TextUtils.isEmpty(detailedAddress)) {
                    ToastUtils.showMessageDefault("请输入收货人详细地址");
                    return;
                }
                initData();
                break;
            case R.id.ll_location://位置
                hintKb();
                seletorLocation();
                break;
        }
    }

    private void initData() {
        // The parts are joined with no separator. For example, province "A", city "B", district
        // "C" and address "D" give "ABCD".
        String loaction = mProvince + mCity + mDistrict + detailedAddress;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("orderNo", orderNo);
            jsonBody.put("orderTime", addTime);
            jsonBody.put("orderPrice", goodsTotal);
            // A missing intent extra makes orderType and invoiceType 0.
            jsonBody.put("orderType", type);
            jsonBody.put("invoiceType", invoiceType);
            jsonBody.put("invoiceAreRaised", billTz);
            jsonBody.put("invoiceContent", billContent);
            jsonBody.put("contacts", name);
            jsonBody.put("mobile", number);
            jsonBody.put("address", loaction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/meilong/webappapi/Customer/addInvoice.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonBody))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("申请发票", response);
                        Gson gson = new Gson();
                        AddInvoiceBean addInvoiceBean = gson.fromJson(response, AddInvoiceBean.class);
                        // On code 100000 both this screen and the invoice screen behind it are
                        // closed before the toast shows. Any other code only shows the server
                        // message and leaves the form open for another try.
                        if (addInvoiceBean.getCode() == 100000) {
                            finish();
                            DrawBillActivity.drawBillActivity.finish();
                            ToastUtils.showMessageDefault(addInvoiceBean.getMessage());
                        } else {
                            ToastUtils.showMessageDefault(addInvoiceBean.getMessage());
                        }

                    }
                });
    }

    //收起键盘
    private void hintKb() {
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists, so the picker opens without the keyboard over it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Each call builds a default CityConfig and registers a new listener, which replaces the one
     * from the previous call, and then shows the picker.
     */
    private void seletorLocation() {
        CityConfig cityConfig = new CityConfig.Builder()
                .build();
        mPicker.setConfig(cityConfig);

        //监听选择点击事件及返回结果
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            /**
             * 监听选择点击事件及返回结果
             */
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // 省份
                if (province != null) {
                    // A null level keeps the name chosen last time, so the label can mix the
                    // current and an earlier pick.
                    mProvince = province.getName();
                }
                // 城市
                if (city != null) {
                    mCity = city.getName();

                }
                // 地区
                if (district != null) {
                    mDistrict = district.getName();

                }

                tvLocation.setText(mProvince + mCity + mDistrict);
            }

            @Override
            public void onCancel() {

            }
        });

        //显示
        mPicker.showCityPicker();
    }
}
