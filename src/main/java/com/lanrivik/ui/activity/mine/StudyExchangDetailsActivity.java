/*
 * Shows the details of one after-sales request and offers a chat with customer service.
 * initialized reads the type, order id and order number from the intent and sets the title text
 * from the type, then fetches the request once. A successful reply fills the order labels, reason,
 * time and service code, and turns the state string into a status label. Tapping the consultation
 * view checks that the user has a token, fetches a chat target and its app key, and opens
 * ChatActivity with them.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.ClassTransferDetailsBean;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.DateUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyExchangDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.customer_service_status)
    TextView customerServiceStatus;
    @BindView(R.id.tv_consultation)
    TextView tvConsultation;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_org_study)
    TextView tvOrgStudy;
    @BindView(R.id.tv_study_location)
    TextView tvStudyLocation;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content3)
    TextView tvContent3;
    private String orderNo;
    private String orderId;
    private String serviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchang_study_details;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvConsultation.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // When the extra is absent the type defaults to 0, so the screen shows the type-0 titles.
        int type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
//        type  0,退款 1.投诉
        if (type==0){
            initTitle("退款详情", 0);
            tvTitle.setText("您已成功发起退款申请，请耐心等待商家处理");
        }else {
            initTitle("投诉详情", 0);
            tvTitle.setText("您已成功发起投诉申请，请耐心等待商家处理");
        }

        // Unlike the after-sales list screen, this screen fetches once at start-up and does not
        // reload on resume.
        initData();
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
            // Both identifiers go in the body; a null value drops its key.
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/webappapi/Customer/getClassTransferDetails.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext,false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("退款售后详情:", response);
                        Gson gson = new Gson();
                        ClassTransferDetailsBean classTransferDetailsBean = gson.fromJson(response, ClassTransferDetailsBean.class);
                        if (classTransferDetailsBean.getCode() == 100000) {
                            ClassTransferDetailsBean.DataBean data = classTransferDetailsBean.getData();
                            tvOrderNumber.setText("订单号：" + data.getOrderNo());
                            tvCourseName.setText(data.getClassName());
                            tvOrgStudy.setText(data.getCampusName());
                            tvStudyLocation.setText(data.getClassAddress());
                            tvReason.setText(data.getComments());
                            // createDate is parsed with Long.valueOf, so it has to come as a
                            // string of digits before DateUtils.times formats it.
                            tvTime.setText(DateUtils.times(Long.valueOf(data.getCreateDate())));
                            tvNumber.setText(data.getServiceCode());
                            String state = data.getState();
                            // Each of "1" to "6" and "10" gets its own fixed label. Any other
                            // value, such as "7", leaves the status text unchanged.
                            if (state.equals("1")){
                                customerServiceStatus.setText("待处理");
                            }else if (state.equals("2")){
                                customerServiceStatus.setText("机构同意退款");
                            }else if (state.equals("3")){
                                customerServiceStatus.setText("机构不同意退款");
                            }else if (state.equals("4")){
                                customerServiceStatus.setText("平台审核通过");
                            }else if (state.equals("5")){
                                customerServiceStatus.setText("平台审核失败 ");
                            }else if (state.equals("6")){
                                customerServiceStatus.setText("机构打款");
                            }else if (state.equals("10")){
                                customerServiceStatus.setText("平台已退款完成");
                            }
                        }else {
                            ToastUtils.showMessageDefault(classTransferDetailsBean.getMessage());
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
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_consultation:
                // TextUtils.isEmpty treats both a null and an empty token as not logged in, so the
                // chat request is never sent then.
                if (TextUtils.isEmpty(getMyAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                } else {
                    initIm();
                }
                break;
        }
    }

    private void initIm() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds only the fixed role value 3.
            jsonObject.put("role", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request sends no token header, unlike the details request above.
        OkHttpUtils.postString()
                .url("https://server.example/webappapi/Customer/getConsultation.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext,false, false, new StringCallback() {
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
                            // The numeric user id is passed to ChatActivity as a string, together
                            // with the app key from the same reply.
                            int userId = data.getCustomerServiceRelationship().getUserId();
                            String appKey = data.getAppKey();
                            Intent in = new Intent(mContext, ChatActivity.class);
                            in.putExtra("targetId", String.valueOf(userId));
                            in.putExtra("targetAppKey", appKey);
                            startActivity(in);
                        } else {
                            ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                        }
                    }
                });
    }
}
