/*
 * Lists the classes offered by one campus, loaded in pages of ten with the same reload and pull-up
 * flags and rollback as the teacher list. Each row offers three actions through the adapter's
 * listener. Sign-up opens SignUpActivity with the class and campus ids. A phone consult shows a
 * popup and dials after the call permission is granted. An IM consult asks the server for a chat
 * target and opens ChatActivity with it. Sign-up and IM consult both require a non-empty login
 * token and otherwise only show a toast.
 */
package com.lanrivik.ui.fragment.home;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.OpenCourseAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.GetConsultationBean;
import com.lanrivik.model.net.bean.OpenCourseBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.home.SignUpActivity;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;
import com.lanrivik.widget.view.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:开设课程
 */

public class OpenCourseFragment extends ScrollFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.open_course_recyclerview)
    RecyclerView openCourseRecyclerview;
    @BindView(R.id.open_course_refresh)
    SwipeRefreshLayout openCourseRefresh;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    private OpenCourseAdapter openCourseAdapter;
    private String campusId;
    /**
     * One-based page sent as pageNum: pull-up raises it, reload sets it to 1, and a failed pull-up
     * lowers it again.
     */
    private int page=1;
    /**
     * Starts true so the first load from initialized replaces the list.
     */
    private boolean isRefresh=true;
    /**
     * Set only by onPullUpRefresh; marks an append in progress for the response and failure paths.
     */
    private boolean isUpLoad=false;

    /**
     * Accumulates every loaded page; the adapter is always given this same list.
     */
    private List<OpenCourseBean.DataBean.ClassInfoListBean> mClassInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_course;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {
        // Reads campusId only while attached; otherwise it stays null.
        if (isAdded()) {
            Bundle mBundle = getArguments();
            campusId = mBundle.getString("campusId");
            Log.e("campusId","campusId"+campusId);
        }
        initRefresh();
        initData();
        // The adapter is given mClassInfoList, the list the response handler fills, and row
        // actions are routed through the listener below.
        openCourseRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        openCourseAdapter = new OpenCourseAdapter(mContext);
        openCourseAdapter.setData(mClassInfoList);
        openCourseRecyclerview.setAdapter(openCourseAdapter);
        openCourseAdapter.setOpenCourseItemOnClickListenr(new OpenCourseAdapter.OpenCourseItemOnClickListenr() {
            @Override
            public void signUpClick(int classId) {
                // An empty token is treated as logged out, so the user gets a prompt and no screen
                // is opened.
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请您登陆后报名");
                } else {
                    Intent i = new Intent(mContext, SignUpActivity.class);
                    // The int class id is passed as a string extra, next to campusId.
                    i.putExtra("classId", String.valueOf(classId));
                    i.putExtra("campusId",campusId);
                    startActivity(i);
                }
            }

            @Override
            public void phoneConsult(String serviceMobile) {
                // Shows the confirm popup rather than dialling at once.
                showPhonePop(serviceMobile);

            }

            @Override
            public void imConsult() {
                if (TextUtils.isEmpty(UserController.getInstance().getAppUser().getToken())) {
                    ToastUtils.showMessageDefault("请登录后进行咨询");
                } else {

                    initIm(campusId);
                }
            }
        });

    }

    /**
     * Sends role 2 and the campus id, and on success opens a chat with the returned
     * customer-service user. That user's numeric id becomes the string targetId, and the returned
     * app key becomes targetAppKey.
     */
    private void initIm(String campusId) {

        JSONObject json = new JSONObject();
        try {
            json.put("role", 2);
            json.put("campusId", campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url("https://server.campus.example/app/webappapi/Customer/getConsultation.do").mediaType(UrlBuilder.JSON)
                .content(String.valueOf(json)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Skips the reply once detached, because starting an activity or showing a toast
                // needs an attached fragment.
                if (!isAdded()) {
                    return;
                }
                Log.e("获取聊天Id", response);
                Gson gson = new Gson();
                GetConsultationBean getConsultationBean = gson.fromJson(response, GetConsultationBean.class);
                // Only code 100000 opens the chat; any other code just shows the server message.
                if (getConsultationBean.getCode() == 100000) {

                    GetConsultationBean.DataBean dataBean = getConsultationBean.getData();

                    int userId = dataBean.getCustomerServiceRelationship().getUserId();

                    String appKey = dataBean.getAppKey();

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
     * Body carries the page, a fixed size of 10 and the campus id, all as strings; String.valueOf
     * turns a null campusId into the text "null".
     */
    private void initData() {

        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", String.valueOf(page));
            json.put("pageSize", String.valueOf(10));
            json.put("campusId", String.valueOf(campusId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url("https://server.campus.example/app/webappapi/classes/getCampusClassesList.do").mediaType(UrlBuilder.JSON)
                .content(String.valueOf(json)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Skips the callback once detached, since getString and the views need an attached
                // fragment.
                if (!isAdded()) {
                    return;
                }
                loadFailed(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) {
                    return;
                }
                Log.e("开设课程", response);

                Gson gson = new Gson();
                OpenCourseBean openCourseBean = gson.fromJson(response, OpenCourseBean.class);
                // Only code 100000 counts as success; other codes go to loadFailed with the
                // server's message.
                if (openCourseBean.getCode() == 100000) {
                    List<OpenCourseBean.DataBean.ClassInfoListBean> classInfoList = openCourseBean.getData().getClassInfoList();
                    // Reload path: replaces the contents, stops the spinner and shows llBitmap
                    // when the result is empty.
                    if (isRefresh){
                        mClassInfoList.clear();
                        mClassInfoList.addAll(classInfoList);
                        openCourseAdapter.setData(mClassInfoList);
                        openCourseRefresh.setRefreshing(false);
                        isRefresh=false;

                        if (mClassInfoList.size()==0){
                            llBitmap.setVisibility(View.VISIBLE);
                        }else {
                            llBitmap.setVisibility(View.GONE);
                        }

                    }else {
                        // Pull-up path: an empty page only shows a toast; otherwise the page is
                        // appended. In both cases the pull-up spinner stops.
                        if (isUpLoad){
                            if (classInfoList.size()<=0){
                                ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                            }else {
                                mClassInfoList.addAll(classInfoList);
                                openCourseAdapter.setData(mClassInfoList);
                            }
                            isUpLoad=false;
                            openCourseRefresh.setPullUpRefreshing(false);
                        }
                    }

                } else {
                    loadFailed(openCourseBean.getMessage());
                }
            }
        });

    }

    /**
     * Undoes a failed pull-up's page step, so a failed move from page 2 to 3 leaves page at 2.
     * Then it clears both flags and stops both spinners.
     */
    private void loadFailed(String message) {
        if (isUpLoad){
            page--;
        }
        isRefresh=false;
        isUpLoad=false;
        openCourseRefresh.setRefreshing(false);
        openCourseRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    /**
     * 显示对话框
     */
    private void showPhonePop(String serviceMobile) {
        CustomPopWindow popWindow = new CustomPopWindow(getActivity());
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_call, null);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText(serviceMobile);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PermisionUtils.newInstance().checkCallPhonePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                    @Override
                    public void permissionGranted() {
                        popWindow.dismiss();
                        callPhone(serviceMobile);
                    }
                });

            }
        });


        popWindow.setContentView(view);

        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(openCourseRecyclerview, Gravity.CENTER, 0, 0);

    }

    /**
     * 打电话
     */
    private void callPhone(String serviceMobile) {
        // ACTION_CALL places the call directly, without the dialer asking, so it needs the call
        // permission; that is why it is only reached from permissionGranted.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_CALL);
        i.setData(Uri.parse("tel:" + serviceMobile));
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the root view built by the superclass.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    private void initRefresh() {
        // Pull-up is the only gesture enabled.
        openCourseRefresh.setMode(SwipeRefresh.Mode.PULL_FROM_END);//只允许上拉刷新
        openCourseRefresh.setOnRefreshListener(this);
        openCourseRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        openCourseRefresh.setOnPullUpRefreshListener(this);

    }


    @Override
    public void onRefresh() {
        page=1;
        isRefresh=true;
        initData();
    }

    @Override
    public View getScrollableView() {
        return openCourseRecyclerview;
    }

    @Override
    public void onPullUpRefresh() {
        page++;
        isUpLoad=true;
        initData();
    }
}
