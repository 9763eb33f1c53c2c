/*
 * Tracks a shipment from the bill number passed in the "mBillNo" intent extra. A first request
 * asks which carrier the number belongs to; if one is found, the carrier name and number are shown
 * and a second request fetches the tracking history, which refills tracesList and sets the state
 * label. If no carrier matches, the llBitmap block is shown instead. One loading dialog spans both
 * chained requests: it is shown before the first and dismissed on an error, on the no-carrier
 * branch, or when the tracking reply arrives.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.LogisticsInformationAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.BillNoRecognitionBean;
import com.lanrivik.model.net.bean.ExpressInfoBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.network.loding.YWLoadingDialog;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.logistics_recyclerview)
    RecyclerView logisticsRecyclerview;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Shown when the bill number matches no carrier, and hidden once a carrier is found.
     */
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;

    private LogisticsInformationAdapter logisticsInformationAdapter;
    private String mBillNo;
    /**
     * Opened in getbillNoRecognition and kept open across the chained getExpressInfo call, which
     * dismisses it.
     */
    private YWLoadingDialog ywLoadingDialog;
    /**
     * Trace list given to the adapter; every tracking reply clears and refills it, so entries from
     * an earlier reply do not remain.
     */
    private List<ExpressInfoBean.TracesBean> tracesList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_information;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("物流跟踪", 0);
        ywLoadingDialog = new YWLoadingDialog(mContext, "");
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent; the value goes unchanged into the
        // recognition request.
        mBillNo = intent.getStringExtra("mBillNo");
        logisticsRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        logisticsInformationAdapter = new LogisticsInformationAdapter(mContext);
        logisticsRecyclerview.setAdapter(logisticsInformationAdapter);
        logisticsInformationAdapter.setData(tracesList);
        getbillNoRecognition(mBillNo);
    }

    /**
     * Sends billNo as "expNo" to the recognition endpoint; on success the chain continues in
     * getExpressInfo.
     */
    private void getbillNoRecognition(String billNo) {
        ywLoadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expNo", billNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/app/webappapi/order/billNoRecognition.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ywLoadingDialog.dismiss();
                ToastUtils.showMessageDefault(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("单号识别", response);
                Gson gson = new Gson();
                BillNoRecognitionBean billNoRecognitionBean = gson.fromJson(response, BillNoRecognitionBean.class);
                if (billNoRecognitionBean != null) {
                    // Only the first carrier in getShippers() is used: if the reply lists carriers
                    // A and B, only A's code and name are kept.
                    if (billNoRecognitionBean.getShippers() != null && !billNoRecognitionBean.getShippers().isEmpty()) {
                        String shipperCode = billNoRecognitionBean.getShippers().get(0).getShipperCode();
                        String shipperName = billNoRecognitionBean.getShippers().get(0).getShipperName();
                        tvName.setText(shipperName);
                        // The tracking query uses the logistic code returned by the server, while
                        // tvNumber below shows billNo as it was passed in.
                        getExpressInfo(shipperCode, billNoRecognitionBean.getLogisticCode());
                        // Hides the no-carrier block and reveals the name and number rows, the
                        // reverse of the else branch.
                        llBitmap.setVisibility(View.GONE);

                        llName.setVisibility(View.VISIBLE);
                        llNumber.setVisibility(View.VISIBLE);
                        tvNumber.setText(billNo);

                    } else {
                        // No carrier recognised for this bill number
                        ywLoadingDialog.dismiss();
                        llBitmap.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    /**
     * Fetches tracking for a carrier code and number, sent as "expCode" and "expNo"; it is only
     * called from the recognition success path, so the loading dialog is still showing.
     */
    private void getExpressInfo(String shipperCode, String logisticCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expCode", shipperCode);
            jsonObject.put("expNo", logisticCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/app/webappapi/order/expressInfo.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ywLoadingDialog.dismiss();
                ToastUtils.showMessageDefault(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("即使查询", response);
                // Dismissed first so the dialog is gone before the list and the state label are
                // updated.
                ywLoadingDialog.dismiss();
                Gson gson = new Gson();
                ExpressInfoBean expressInfoBean = gson.fromJson(response, ExpressInfoBean.class);
                List<ExpressInfoBean.TracesBean> traces = expressInfoBean.getTraces();
                // clear followed by addAll replaces the contents instead of appending, and setData
                // passes the same list to the adapter again.
                tracesList.clear();
                tracesList.addAll(traces);
                logisticsInformationAdapter.setData(tracesList);
                String state = expressInfoBean.getState();
                tvState.setVisibility(View.VISIBLE);
                // State "2" and state "3" each get their own label; any other value falls to the
                // third label.
                if (state.equals("2")) {
                    tvState.setText("运输中");
                } else if (state.equals("3")) {
                    tvState.setText("已签收");
                } else {
                    tvState.setText("此商品有问题");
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
    public void onClick(View view) {
        // Only the back button is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;

        }
    }
}
