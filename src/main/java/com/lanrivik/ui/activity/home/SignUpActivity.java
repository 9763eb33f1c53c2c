/*
 * Shows a course's sign-up page. On start it reads classId and campusId from the launching Intent
 * and sends two independent requests: one posts classId and fills the text views, a horizontal
 * start-time list and an image banner from the reply; the other fetches a page address and loads
 * it in the WebView with classId appended. The remaining-places count and service phone number
 * from the details reply are kept in fields for later clicks. Registering is refused when no
 * places remain. Online consulting fetches a chat target and then opens a chat screen. Phone
 * consulting goes through a permission check and a confirm popup before dialing.
 */
package com.lanrivik.ui.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.ClassTimeAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.LinkAddressBean;
import com.lanrivik.model.net.bean.SignUpBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.ui.activity.ShowImgActivity;
import com.lanrivik.utils.GlideImageLoader;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.view.CustomPopWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_course_registration)
    TextView tvCourseRegistration;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_surplus_quota)
    TextView tvSurplusQuota;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_suitable_object)
    TextView tvSuitableObject;
    @BindView(R.id.tv_give_lessons_teacher)
    TextView tvGiveLessonsTeacher;
    @BindView(R.id.tv_class_type)
    TextView tvClassType;
    @BindView(R.id.tv_class_hour)
    TextView tvClassHour;
    @BindView(R.id.tv_user_accont)
    TextView tvUserAccont;
    @BindView(R.id.sign_webView)
    WebView signWebView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.top_banner)
    Banner topBanner;
    @BindView(R.id.tv_refundable)
    TextView tvRefundable;
    @BindView(R.id.tv_online_consulting)
    TextView tvOnlineConsulting;
    @BindView(R.id.tv_phone_consulting)
    TextView tvPhoneConsulting;


    /**
     * Course id from the launching Intent; it is sent in the details request, appended to the
     * WebView address and passed on to the registration screen.
     */
    private String classId;
    /**
     * Sign-up popup kept and reused across showNamePop calls; the phone popup builds its own local
     * window each time instead.
     */
    private CustomPopWindow popWindow;
    /**
     * Banner image URLs, refilled on each details reply and passed whole to ShowImgActivity when
     * an image is tapped.
     */
    private List<String> topImages = new ArrayList<>();
    /**
     * Remaining places from the details reply; it stays 0 until that reply arrives, so
     * registration is refused before the details load as well as when the course is full.
     */
    private int classPlaces;
    /**
     * Campus id from the Intent, sent with the consultation request to look up the chat target.
     */
    private String campusId;
    /**
     * Service phone number from the details reply, shown in the phone popup and dialed on confirm.
     */
    private String serviceMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvCourseRegistration.setOnClickListener(this);
        tvOnlineConsulting.setOnClickListener(this);
        tvPhoneConsulting.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.sign_up), 0);
        classId = getIntent().getStringExtra("classId");
        campusId = getIntent().getStringExtra("campusId");
        // The WebView is configured before the requests go out, so the settings are in place by
        // the time the link reply calls loadUrl.
        WebSettings webSettings = signWebView.getSettings();
        webSetting(webSettings);
        // Both requests run asynchronously and do not depend on each other, so their replies may
        // arrive in either order.
        initData();
        initLinkData();

    }

    /**
     * webView配置
     *
     * @param webSettings
     */
    private void webSetting(WebSettings webSettings) {
        //设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //让webview支持js脚本
        webSettings.setJavaScriptEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);

        // A wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // App cache and DOM storage let the page keep cached files and localStorage data across
        // loads.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * 设置顶部banner数据
     */
    private void setTopBanner() {
        // Runs only after the details reply has filled topImages, because setImages takes the list
        // as it stands at that point.
        if (topBanner != null) {
            topBanner.setBannerStyle(1);
            topBanner.setImageLoader(new GlideImageLoader());
            topBanner.setImages(topImages);
            //设置banner动画效果
            topBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            topBanner.isAutoPlay(true);
            //设置轮播时间
            topBanner.setDelayTime(5000);
            topBanner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            topBanner.start();
            // Tapping an image opens ShowImgActivity with the tapped index and the full URL list,
            // so the viewer can start at that image; the Serializable cast holds because topImages
            // is an ArrayList.
            topBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(mContext, ShowImgActivity.class);
                    intent.putExtra("position", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("img_list", (Serializable) topImages);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化开设课程简介信息
     *
     */
    private void initLinkData() {
        // The body is {"type":"102"}; putting a string value under a non-null key cannot throw, so
        // the catch only logs.
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("type", "102");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onError does nothing, so if this request fails the WebView simply stays without a page.
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/userInfo/getMallIndexList.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(mObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("课程简介", response);
                        Gson gson = new Gson();
                        LinkAddressBean linkAddressBean = gson.fromJson(response, LinkAddressBean.class);
                        // classId is added as a query parameter; for example, a returned url of
                        // "/intro" with classId "12" loads "/intro?classId=12".
                        String url = linkAddressBean.getData().getUrl()+"?classId="+classId;
                        signWebView.loadUrl(url);
                    }
                });
    }

    /**
     * 初始化页面
     */
    private void initData() {
        // The body is {"classId": classId}; with org.json, putting a null value removes the key,
        // so a missing extra sends an empty object.
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/classes/getCampusClass.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(mObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("开设课程详情", response);
                        Gson gson = new Gson();
                        SignUpBean signUpBean = gson.fromJson(response, SignUpBean.class);
                        // Only code 100000 fills the page; any other code shows the server message
                        // as a toast and leaves the views as they were.
                        if (signUpBean.getCode() == 100000) {
                            SignUpBean.DataBean.ClassInfoBean classInfo = signUpBean.getData().getClassInfo();
                            tvCourseName.setText(classInfo.getClassName());
                            tvCoursePrice.setText(String.valueOf(classInfo.getClassPrice()));
                            tvLocation.setText(classInfo.getClassAddress());
                            tvSuitableObject.setText(classInfo.getClassSpe());
                            tvGiveLessonsTeacher.setText(classInfo.getTeacherName());
                            // Stored for the registration check in onClick, and the same value is
                            // shown in the remaining-places label.
                            classPlaces = classInfo.getClassPlaces();
                            tvSurplusQuota.setText("剩余名额：" + classInfo.getClassPlaces());

                            String refund = classInfo.getRefund();
                            serviceMobile = classInfo.getServiceMobile();
                            // A refund value of "1" shows yes; any other value shows no.
                            if (refund.equals("1")) {
                                tvRefundable.setText("是");
                            } else {
                                tvRefundable.setText("否");
                            }
                            tvClassType.setText(classInfo.getClassTypeId());
                            // The total field shows the class price with a yuan sign in front of
                            // it.
                            tvUserAccont.setText("￥" + String.valueOf(classInfo.getClassPrice()));
                            // Start times are listed horizontally by ClassTimeAdapter; each reply
                            // sets a new layout manager and adapter.
                            recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                            recyclerview.setAdapter(new ClassTimeAdapter(mContext, classInfo.getStarttime()));
                            List<SignUpBean.DataBean.TbClassImgListBean> tbClassImgList = signUpBean.getData().getTbClassImgList();
                            // The list is cleared first so that a repeated reply replaces the
                            // images instead of adding to them.
                            topImages.clear();
                            for (SignUpBean.DataBean.TbClassImgListBean tbClassImgListBean : tbClassImgList) {
                                topImages.add(tbClassImgListBean.getImgUrl());
                            }
                            setTopBanner();
                        } else {
                            ToastUtils.showMessageDefault(signUpBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 拨打电话
     *
     * @param serviceMobile
     */
    private void callPhone(String serviceMobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials at once and needs the call permission, which is why it is reached only
        // after the permission check and the confirm popup.
        intent.setData(Uri.parse("tel:" + serviceMobile));
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to the view with the matching id in this activity's content.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
            case R.id.tv_course_registration:
                // With no places left, only a toast is shown and the sign-up popup is not opened.
                if (classPlaces == 0) {
                    ToastUtils.showMessageDefault("该课程名额已满");
                } else {
                    showNamePop();
                }
                break;
            case R.id.tv_online_consulting:
                // TextUtils.isEmpty treats a null token and an empty token alike as not logged in,
                // and either case only shows a toast.
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                } else {
                    initIm(campusId);
                }
                break;
            case R.id.tv_phone_consulting:
                // The popup opens only after the call permission is granted; confirm in the popup
                // checks the permission again before dialing.
                PermisionUtils.newInstance()
                        .checkCallPhonePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                            @Override
                            public void permissionGranted() {
                                showPhonePop(serviceMobile);
                            }
                        });
                break;
        }
    }

    /**
     * 获取聊天Id及appkey
     *
     * @param campusId
     */
    private void initIm(String campusId) {
        JSONObject mObject = new JSONObject();
        try {
            // The body is {"role":2,"campusId":...}; if campusId is null, org.json drops that key.
            mObject.put("role", 2);
            mObject.put("campusId", campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/Customer/getConsultation.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(mObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("获取聊天Id", response);
                        Gson gson = new Gson();
                        GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                        // On success, the chat partner's user id (as a string) and the app key go
                        // to ChatActivity as targetId and targetAppKey; otherwise the server
                        // message is shown.
                        if (getConsultationBean.getCode() == 100000) {
                            GetConsultationBean.DataBean data = getConsultationBean.getData();
                            int userId = data.getCustomerServiceRelationship().getUserId();
                            String appKey = data.getAppKey();
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("targetId", String.valueOf(userId));
                            intent.putExtra("targetAppKey", appKey);
                            startActivity(intent);
                        } else {
                            ToastUtils.showMessageDefault(getConsultationBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 拨打电话弹窗
     *
     * @param campusServiceMobile 客服电话
     */
    private void showPhonePop(final String campusServiceMobile) {
        // A new window is built on each call and declared final so the click listeners can dismiss
        // it.
        final CustomPopWindow popWindow = new CustomPopWindow(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText(campusServiceMobile);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window closes and the call starts only when the permission callback fires.
                PermisionUtils.newInstance()
                        .checkCallPhonePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                            @Override
                            public void permissionGranted() {
                                popWindow.dismiss();
                                callPhone(campusServiceMobile);
                            }
                        });
            }
        });
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /**设置是否可以获取点击 */
        popWindow.setFocusable(true);
        // 设置弹出窗体背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside this popup dismiss it, unlike the sign-up popup below.
        popWindow.setOutsideTouchable(true);

        // ivBack serves only as the anchor that supplies a window token; Gravity.CENTER with zero
        // offsets centers the popup on screen.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    /**
     * 报名弹窗
     */
    private void showNamePop() {
        // The window is created once and kept, but each call inflates a fresh content view and
        // attaches new listeners.
        if (popWindow == null) {
            popWindow = new CustomPopWindow(this);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_enter_name, null);
        final EditText enter_name = view.findViewById(R.id.enter_name);
        TextView tv_cacle = view.findViewById(R.id.tv_cacle);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on confirm, so a user who is not logged in can open the popup
                // but cannot go further.
                if (TextUtils.isEmpty(getMyAppUser().getToken())){
                    ToastUtils.showMessageDefault("请您登陆后报名");
                }else {
                    String name = enter_name.getText().toString();
                    // Only an empty name is rejected; a name made of spaces is accepted.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showMessageDefault("请输入您的姓名");
                    } else {
                        // Passes classId, the typed name and type 0 to CourseRegistrationActivity,
                        // then closes the popup.
                        Intent intent = new Intent(mContext, CourseRegistrationActivity.class);
                        intent.putExtra("classId", classId);
                        intent.putExtra("name", name);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        popWindow.dismiss();
                    }
                }

            }
        });
        popWindow.setContentView(view);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /**设置是否可以获取点击 */
        popWindow.setFocusable(true);
        // 设置弹出窗体背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside do not close this popup, so cancel and a successful confirm are the ways
        // it closes through its own buttons.
        popWindow.setOutsideTouchable(false);

        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play resumes while the page is visible and is stopped again in onStop, so the
        // banner does not keep scrolling while hidden.
        topBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        topBanner.stopAutoPlay();
    }
}
