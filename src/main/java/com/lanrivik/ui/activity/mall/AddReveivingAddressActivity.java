/*
 * Form screen that either adds a new receiving address or updates an existing one, chosen by the
 * int extra "type". A value of 1 means edit, and the form is prefilled from other extras. Tapping
 * the completed button checks the fields in a fixed order, builds a JSON body and posts it with
 * the current user's token to the add or the update endpoint. A response with code 100000 closes
 * the screen, and any response shows the server's message as a toast. The location row hides the
 * keyboard and opens a city picker whose selection fills mProvince, mCity and mDistrict and the
 * location text that validation checks.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Context;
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
import com.lanrivik.model.net.bean.AddAddressBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.MobileUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReveivingAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.tv_fixed_position)
    TextView tvFixedPosition;
    /**
     * The field is named like an EditText but is bound to the TextView tv_location. Only the
     * picker callback sets its text, so a non-empty location means a pick was made.
     */
    @BindView(R.id.tv_location)
    TextView etLocation;
    /**
     * Created and initialised once in initialized. seletorLocation needs that init before it can
     * set a config and show the picker.
     */
    private CityPickerView mPicker;
    /**
     * Province name from the most recent pick, null until then. It is put into the JSON as-is.
     */
    private String mProvince;
    /**
     * City name from the most recent pick, null until then.
     */
    private String mCity;
    /**
     * District name from the most recent pick, null until then.
     */
    private String mDistrict;
    /**
     * 1 selects edit mode. Any other value, including the default 0 when the extra is absent,
     * selects add mode.
     */
    private int type;
    /**
     * Set only in edit mode and sent as addressId so the update endpoint knows which record to
     * change.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_reveiving_address;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvCompleted.setOnClickListener(this);
        llLocation.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        type = getIntent().getIntExtra("type", 0);
        // Edit mode fills contact, mobile and detailed address from the extras. The location text
        // is not prefilled, so the location check blocks saving until the user picks a region
        // again.
        if (type == 1) {
            String contact = getIntent().getStringExtra("contact");
            String mobile = getIntent().getStringExtra("mobile");
            addressId = getIntent().getStringExtra("addressId");
            String address = getIntent().getStringExtra("address");
            etName.setText(contact);
            etNumber.setText(mobile);
            etDetailedAddress.setText(address);
        }

        mPicker = new CityPickerView();
        mPicker.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_completed:
                // The mode read in initialized decides which endpoint the form is sent to.
                if (type == 1) {
                    eitAddress();
                } else {
                    addAddress();
                }

                break;
            case R.id.ll_location:
                // The soft keyboard is dismissed first, then the picker opens.
                hintKb();
                seletorLocation();
                break;
        }
    }

    /**
     * Checks run in this order: name, phone present, phone format via MobileUtils, location
     * chosen, then detailed address. The first failing check shows its toast and nothing is sent.
     * It differs from addAddress only in the addressId field and the update URL.
     */
    private void eitAddress() {
        String name = etName.getText().toString();
        String number = etNumber.getText().toString();
        String location = etLocation.getText().toString();
        String detailedAddress = etDetailedAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessageDefault("请输入收货人姓名");
        } else if (TextUtils.isEmpty(number)) {
            ToastUtils.showMessageDefault("请输入收货人手机号");
        } else {
            boolean isMobile = MobileUtils.isMobile(number);
            if (!isMobile) {
                ToastUtils.showMessageDefault("请输入正确的手机号");
            } else if (TextUtils.isEmpty(location)) {
                ToastUtils.showMessageDefault("请选择省份");
            } else if (TextUtils.isEmpty(detailedAddress)) {
                ToastUtils.showMessageDefault("请输入详细收货地址");
            } else {
                JSONObject object = new JSONObject();
                try {
                    // Included only in this edit request. It is the value taken from the intent in
                    // initialized.
                    object.put("addressId", addressId);
                    object.put("contact", name);
                    object.put("mobile", number);
                    object.put("province", mProvince);
                    object.put("city", mCity);
                    object.put("district", mDistrict);
                    object.put("address", detailedAddress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpUtils.postString()
                        .url("https://server.example/app/webappapi/AddressInfo/updateAddressInfo.do")
                        .addHeader("token", UserController.getInstance().getAppUser().getToken())
                        .mediaType(UrlBuilder.JSON)
                        .content(String.valueOf(object))
                        .build()
                        .execute(mContext, false, false, new StringCallback() {
                            // A transport failure has no handling here. No toast is shown and the
                            // screen stays open.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("修改用户地址", response);
                                Gson gson = new Gson();
                                AddAddressBean addAddressBean = gson.fromJson(response, AddAddressBean.class);
                                // On success the screen finishes and then shows the server
                                // message. Otherwise only the message is shown, and the form stays
                                // open for correction.
                                if (addAddressBean.getCode() == 100000) {
                                    defaultFinish();
                                    ToastUtils.showMessageDefault(addAddressBean.getMessage());
                                } else {
                                    ToastUtils.showMessageDefault(addAddressBean.getMessage());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Runs the same checks and field mapping as eitAddress, but without addressId and against the
     * add endpoint.
     */
    private void addAddress() {
        String name = etName.getText().toString();
        String number = etNumber.getText().toString();
        String location = etLocation.getText().toString();
        String detailedAddress = etDetailedAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showMessageDefault("请输入收货人姓名");
        } else if (TextUtils.isEmpty(number)) {
            ToastUtils.showMessageDefault("请输入收货人手机号");
        } else {
            boolean isMobile = MobileUtils.isMobile(number);
            if (!isMobile) {
                ToastUtils.showMessageDefault("请输入正确的手机号");
            } else if (TextUtils.isEmpty(location)) {
                ToastUtils.showMessageDefault("请选择省份");
            } else if (TextUtils.isEmpty(detailedAddress)) {
                ToastUtils.showMessageDefault("请输入详细收货地址");
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("contact", name);
                    object.put("mobile", number);
                    object.put("province", mProvince);
                    object.put("city", mCity);
                    object.put("district", mDistrict);
                    object.put("address", detailedAddress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The token is read from the UserController singleton's current user at the moment
                // the request is sent.
                OkHttpUtils.postString()
                        .url("https://server.example/app/webappapi/AddressInfo/addAddressInfo.do")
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
                                Log.e("添加收货人地址", response);
                                Gson gson = new Gson();
                                AddAddressBean addAddressBean = gson.fromJson(response, AddAddressBean.class);
                                // Same outcome rule as the edit request: code 100000 closes the
                                // form, and every response shows its message.
                                if (addAddressBean.getCode() == 100000) {
                                    defaultFinish();
                                    ToastUtils.showMessageDefault(addAddressBean.getMessage());
                                } else {
                                    ToastUtils.showMessageDefault(addAddressBean.getMessage());
                                }
                            }
                        });
            }
        }
    }


    /**
     * A default CityConfig is built and the listener replaced on every call, so each opening of
     * the picker starts from the same configuration.
     */
    private void seletorLocation() {
        CityConfig cityConfig = new CityConfig.Builder().build();
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each null part leaves the earlier value in place. For example, if a pick returns
                // no district, the district from a previous pick is still stored and sent.
                if (province != null) {
                    //省份
                    mProvince = province.getName();
                }
                if (city != null) {
                    //城市
                    mCity = city.getName();
                }
                if (district != null) {
                    //区县
                    mDistrict = district.getName();
                }
                // The three names are joined with no separator, so province "A", city "B" and
                // district "C" display as "ABC".
                etLocation.setText(mProvince + mCity + mDistrict);

            }

            @Override
            public void onCancel() {

            }
        });
        mPicker.showCityPicker();

    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists. HIDE_NOT_ALWAYS lets the system keep a keyboard the user opened explicitly.
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }
}
