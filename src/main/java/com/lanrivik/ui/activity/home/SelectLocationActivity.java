/*
 * Lets the user see the current address, run a new location fix, or type a place to search near.
 * The address and coordinates start from intent extras. Pressing relocate builds a fresh location
 * client whose callback overwrites the stored coordinates and the shown address. A search from the
 * editor sends the typed text, type 3 and whatever coordinates are held at that moment to
 * SearchOrganizationlistActivity, and onDestroy releases the client if one was ever built.
 */
package com.lanrivik.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.lanrivik.MyApplication;
import com.lanrivik.R;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.fragment.home.SearchOrganizationlistActivity;
import com.lanrivik.utils.GaoDeLocationUtils;
import com.lanrivik.utils.ToastUtils;

/**
 * 选择位置
 */
public class SelectLocationActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_location_search)
    EditText etLocationSearch;
    @BindView(R.id.tv_relocation)
    TextView tvRelocation;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    /**
     * Shown when a relocation starts and dismissed in both branches of the location callback, so
     * it closes on success and on error alike.
     */
    private YWLoadingDialog ywLoadingDialog;
    /**
     * Held as strings: first the incoming extras, later String.valueOf of a successful fix's
     * doubles, so 30.5 becomes "30.5".
     */
    private String mLatitude;
    private String mLongitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initListener() {
        etLocationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key action is consumed; trimmed empty input shows a prompt
                // instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String className = etLocationSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(className)) {
                        ToastUtils.showMessageDefault(getString(R.string.enter_favorite_institutions_and_courses));
                    } else {
                        Intent intent = new Intent(mContext, SearchOrganizationlistActivity.class);
                        intent.putExtra("className", className);
                        intent.putExtra("type",3);//位置搜索
                        intent.putExtra("mLatitude", String.valueOf(mLatitude));
                        intent.putExtra("mLongitude", String.valueOf(mLongitude));
                        startActivity(intent);
                        hintKb();
                    }
                    return true;
                }
                return false;
            }
        });
        ivBack.setOnClickListener(this);
        tvRelocation.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_location), 0);
        // initLocation shows this dialog, so it must exist before a relocation is requested.
        ywLoadingDialog = new YWLoadingDialog(mContext, "loading");
        String address = getIntent().getStringExtra("address");
        mLatitude = getIntent().getStringExtra("mLatitude");
        mLongitude = getIntent().getStringExtra("mLongitude");
        // Shows the address passed in; it is replaced only after a successful fix.
        tvLocation.setText(address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /*初始化定位*/
    private void initLocation() {
        //初始化定位
        ywLoadingDialog.show();
        //再次定位时先销毁上一次的定位
        if (mLocationClient != null) {
            // Destroying the previous client first leaves at most one client from this screen
            // calling back into it after repeated relocations.
            mLocationClient.onDestroy();
        }
        // The client is built on the application context, not on this activity.
        mLocationClient = new AMapLocationClient(MyApplication.getApplicationCotext());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                // Only error code 0 updates the address and coordinates. Other codes just log the
                // code and message, and the previous values stay in place.
                if (aMapLocation.getErrorCode() == 0) {
                    ywLoadingDialog.dismiss();
                    String address = aMapLocation.getAddress();
                    //获取纬度
                    mLatitude = String.valueOf(aMapLocation.getLatitude());
                    //获取经度
                    mLongitude = String.valueOf(aMapLocation.getLongitude());
                    tvLocation.setText(address);
                    Log.e("AmapError", "getLatitude :" + aMapLocation.getLatitude() + "getLongitude :" + aMapLocation.getLongitude());
                } else {
                    ywLoadingDialog.dismiss();
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }

            }
        });
        //初始化定位
        GaoDeLocationUtils.initAMapLocationClientOption(mLocationClient);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_relocation://重新定位

                // Each tap builds a new client through initLocation, replacing any earlier one.
                initLocation();
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        if (mLocationClient != null) {
            // mLocationClient stays null unless relocate was pressed, so this release runs only
            // after at least one relocation.
            mLocationClient.onDestroy();
        }
    }

    /**
     * Same keyboard-hiding helper as the course search screen: it acts only when a focused view
     * with a window token exists.
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
