/*
 * Shows one order's details, taken entirely from Intent extras read in initialized(); no network
 * call is made for the details. fillData copies those values to the views and maps the integer
 * type to a status label. The consult button first requires a token. It then POSTs the campus id,
 * and on reply code 100000 it opens ChatActivity with the returned user id and app key.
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
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.DateUtils;
import com.lanrivik.utils.ToastUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class StudyOrderDtailsActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;                       //返回键
    @BindView(R.id.qx_order)
    TextView qxOrder;                       //QX订单号
    @BindView(R.id.order_num)
    TextView orderNum;                      //订单号
    @BindView(R.id.tv_kefu)
    TextView tvKefu;                        //点击咨询
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;                  //课程
    @BindView(R.id.tv_org_study)
    TextView tvOrgStudy;                    //机构
    @BindView(R.id.tv_study_location)
    TextView tvStudyLocation;               //教学地点
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;                 //订单状态
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;                  //总价
    @BindView(R.id.tv_status)
    TextView tvStatus;                      //状态
    @BindView(R.id.order_times)
    TextView orderTimes;                    //下单时间
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;                    //总数量
    private String orderNo;                 //订单
    /**
     * Values 0 to 3 map to labels in fillData; any other value leaves tvStatus as laid out.
     */
    private int type;                       //订单状态类型
    private String className;               //课程名称
    private String campusName;              //校区名称
    private String classAddress;            //课程地址
    private long createTime;                //创建时间
    private String orderPrice;              //订单价格
    /**
     * Sent in the consultation request; it is 0 when the extra is absent.
     */
    private int campusId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_order_details;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("课程详情", 0);
        // Extras must be read before fillData, which only copies these fields into the views.
        orderNo = getIntent().getStringExtra("orderNo");
        type = getIntent().getIntExtra("type", 0);
        className  = getIntent().getStringExtra("className");
        campusName = getIntent().getStringExtra("campusName");
        classAddress = getIntent().getStringExtra("classAddress");
        // A missing extra gives 0, which is still passed to DateUtils.times for display.
        createTime = getIntent().getLongExtra("createTime", 0);
        orderPrice = getIntent().getStringExtra("orderPrice");
        campusId = getIntent().getIntExtra("campusId",0);
        fillData();
    }

    private void fillData() {
        orderNum.setText(orderNo);
        tvCourseName.setText(className);
        tvOrgStudy.setText(campusName);
        tvStudyLocation.setText(classAddress);
        // The price string is shown after a currency sign exactly as it was passed in, with no
        // number formatting.
        tvTotalPrice.setText("￥" + orderPrice);
        orderTimes.setText(DateUtils.times(createTime));
        // Checked in order 0, 1, 2, 3; each sets one fixed label.
        if (type  == 0){
            tvStatus.setText("待付款");
        }else if (type == 1){
            tvStatus.setText("待上课");
        }else if (type == 2){
            tvStatus.setText("待评价");
        }else if (type == 3){
            tvStatus.setText("已完成");
        }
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
            case R.id.tv_kefu:
                // Without a token the user only gets a login prompt and no request is sent.
                if (TextUtils.isEmpty(getMyAppUser().getToken())){
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                    return;
                }
                initIm();
                break;
            default:
                break;
        }
    }
    private void initIm() {
        JSONObject object = new JSONObject();
        try {
            // role is always sent as 2, together with the campus id from the Intent.
            object.put("role", 2);
            object.put("campusId", campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.sharing.example/app/webappapi/Customer/getConsultation.do")
                .mediaType(UrlBuilder.JSON).content(String
                .valueOf(object))
                .build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("获取聊天Id", response);
                Gson gson = new Gson();
                GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                // On code 100000 the chat target is the user id from the customer-service
                // relationship in the reply; other codes show the server's message.
                if (getConsultationBean.getCode() == 100000) {
                    GetConsultationBean.DataBean data = getConsultationBean.getData();

                    int userId = data.getCustomerServiceRelationship().getUserId();

                    //创建一个Intent
                    String appKey = data.getAppKey();
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    // ChatActivity receives the id as a String and the app key from the same
                    // reply.
                    intent.putExtra("targetId", String.valueOf(userId));
                    intent.putExtra("targetAppKey", appKey);
                    startActivity(intent);
                }else {
                    ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                }
            }
        });
    }
}
