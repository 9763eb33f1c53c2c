/*
 * Shows the after-sales options for one course order and sends each tap to a toast or to the next
 * screen. Every time the screen comes to the front, initData posts the order number to the lookup
 * service. A successful reply fills the order labels, stores three status strings and the service
 * id, and picks which action rows are shown. onClick reads those stored fields to decide, for each
 * row, whether to show a message or start StudyCustomerDetailsServiceActivity,
 * StudyExchangDetailsActivity or DrawBillActivity. The network callback and the click handler
 * share state only through these fields.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.ClassCustomerServiceBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.activity.mall.DrawBillActivity;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the back button and on the three action rows, all through onClick.
 */
public class StudyCustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_item_complaint)
    RelativeLayout rlItemComplaint;
    @BindView(R.id.rl_item_refund)
    RelativeLayout rlItemRefund;
    @BindView(R.id.rl_item_invoice)
    RelativeLayout rlItemInvoice;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_org_study)
    TextView tvOrgStudy;
    @BindView(R.id.tv_study_location)
    TextView tvStudyLocation;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Read from the launching intent in initialized and sent unchanged to the lookup and to every
     * follow-up screen.
     */
    private String orderNo;
    /**
     * The three statuses stay null until a lookup succeeds, and a successful reply overwrites them
     * each time.
     */
    private String serviceState;
    private String invoiceStatus;
    private String complaintStatus;
    /**
     * Filled from the lookup reply and passed only to StudyCustomerDetailsServiceActivity, in both
     * the refund and the complaint paths.
     */
    private String serviceId;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_customer_service;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        rlItemComplaint.setOnClickListener(this);
        rlItemRefund.setOnClickListener(this);
        rlItemInvoice.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("申请售后", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once means that when the user returns from a follow-up
        // screen, the statuses and row visibility are read from a fresh reply before the next tap.
        initData();
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a missing orderNo extra gives an empty
            // body rather than an exception.
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/webappapi/Customer/getclassCustomerService.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext,false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request changes no field, so on a first load the statuses stay
                        // null and the guard in onClick ignores row taps.
                        ToastUtils.showMessageDefault(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取课程售后订单信息", response);
                        Gson gson = new Gson();
                        ClassCustomerServiceBean classCustomerServiceBean = gson.fromJson(response, ClassCustomerServiceBean.class);
                        // Only a reply with code 100000 updates the screen; any other code just
                        // shows the server's message.
                        if (classCustomerServiceBean.getCode() == 100000) {
                            ClassCustomerServiceBean.DataBean data = classCustomerServiceBean.getData();
                            tvOrderNumber.setText("订单号：" + data.getOrderNo());
                            tvCourseName.setText(data.getClassName());
                            tvOrgStudy.setText(data.getCampusName());
                            tvStudyLocation.setText(data.getClassAddress());
                            serviceState = data.getServiceState();
                            invoiceStatus = data.getInvoiceStatus();
                            complaintStatus = data.getComplaintStatus();
                            // A type of 2 shows only the complaint row, and any other type shows
                            // the invoice and refund rows instead; for example, type 1 hides the
                            // complaint row.
                            if (data.getType()==2) {
                                rlItemComplaint.setVisibility(View.VISIBLE);
                                rlItemInvoice.setVisibility(View.GONE);
                                rlItemRefund.setVisibility(View.GONE);
                            }else {
                                rlItemComplaint.setVisibility(View.GONE);
                                rlItemInvoice.setVisibility(View.VISIBLE);
                                rlItemRefund.setVisibility(View.VISIBLE);
                            }
                            serviceId = data.getServiceId();
                        }else {
                            ToastUtils.showMessageDefault(classCustomerServiceBean.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The rows read the statuses, which only a successful lookup sets.
        if (serviceState == null && v.getId() != R.id.iv_back) {
            return;
        }
        switch (v.getId()) {
//            退款
            case R.id.rl_item_refund:
                // A refund is refused once invoiceStatus is anything but "-1". With invoiceStatus
                // "-1" and serviceState "-1", StudyCustomerDetailsServiceActivity opens with type
                // 0; with serviceState "2", StudyExchangDetailsActivity opens instead, with no
                // serviceId.
                if (invoiceStatus.equals("-1")) {
                    if (serviceState.equals("-1")) {
                        intent = new Intent(mContext, StudyCustomerDetailsServiceActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("orderNo",orderNo);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("serviceId",serviceId);
                        startActivity(intent);
                    }else {
                        intent = new Intent(mContext, StudyExchangDetailsActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("orderNo",orderNo);
                        intent.putExtra("orderId",orderId);
                        startActivity(intent);
                    }
                    }else {
                        ToastUtils.showMessageDefault("已开取发票，不能够申请退款");
                    }
                        break;
//            发票
            case R.id.rl_item_invoice:
                // An invoice needs both serviceState and complaintStatus to be "-1". With those,
                // invoiceStatus "0" or "1" only shows a message, and any other value, such as
                // "-1", opens DrawBillActivity with type 1.
                if (serviceState.equals("-1")) {
                    if (complaintStatus.equals("-1")) {
                        if (invoiceStatus.equals("0")){
                            ToastUtils.showMessageDefault("已开取发票，请耐心等待处理");
                            // This break leaves the whole switch, so the DrawBillActivity intent
                            // below is skipped.
                            break;
                        }else if (invoiceStatus.equals("1")){
                            ToastUtils.showMessageDefault("已邮寄发票，请耐心等待处理");
                            break;
                        }
                        intent = new Intent(mContext, DrawBillActivity.class);
                        intent.putExtra("orderNo",orderNo);
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }else {
                        ToastUtils.showMessageDefault("已申请投诉不能开取发票");
                    }
                }else {
                    ToastUtils.showMessageDefault("已申请退款不能开取发票");
                }
                break;
//            投诉
            case R.id.rl_item_complaint:
                // complaintStatus "0" or "1" only shows a message. Any other value, such as "-1",
                // opens the details screen with type 1 and the stored serviceId.
                if (complaintStatus.equals("0")){
                    ToastUtils.showMessageDefault("已投诉，等耐心等待处理");
                }else if (complaintStatus.equals("1")){
                    ToastUtils.showMessageDefault("已投诉，正在处理中");
                }else {
                    intent = new Intent(mContext, StudyCustomerDetailsServiceActivity.class);
//                    type  0,退款 1.投诉
                    intent.putExtra("type", 1);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("serviceId",serviceId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                defaultFinish();
                break;
        }
    }
}
