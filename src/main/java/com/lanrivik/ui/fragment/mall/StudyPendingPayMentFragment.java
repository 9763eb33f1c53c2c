/*
 * Lists the signed-in user's class orders requested with status value 99, ten per page, and lets
 * the user cancel an order or open the registration screen for it. onResume, a pull-down and a
 * successful cancel all reset to page 1 and call initData, while a pull-up advances the page and
 * calls the same method. The flags isRefresh and isUpLoad tell the shared response callback
 * whether to replace mClassOrderList or append to it. loadFailed clears both flags and steps the
 * page back after a failed pull-up. The adapter is handed mClassOrderList again after each change.
 */
package com.lanrivik.ui.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.StudyOrderAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.StudyPendingPayBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.home.CourseRegistrationActivity;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class StudyPendingPayMentFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    @BindView(R.id.iv_bitmap)
    ImageView ivBitmap;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts true so the first successful response takes the replace branch. onRefresh, onResume
     * and a successful cancel set it again, and it is cleared once a replace or a failure has been
     * handled.
     */
    private boolean isRefresh = true;
    /**
     * Set only by onPullUpRefresh. When both flags are false, a successful response leaves the
     * list untouched.
     */
    private boolean isUpLoad = false;
    /**
     * A single list shared with the adapter: a refresh clears and refills it, and a pull-up
     * appends to it.
     */
    private List<StudyPendingPayBean.DataBean.ClassOrderListBean> mClassOrderList = new ArrayList<>();
    /**
     * One-based page number sent as pageNum. It is reset to 1 on refresh and stepped back by
     * loadFailed when a pull-up fails.
     */
    private int page = 1;
    private StudyOrderAdapter studyOrderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_oder;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initialized() {
        // No request is sent during setup; the first page is loaded from onResume.
        initRefresh();
        //设置布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //设置适配器
        studyOrderAdapter = new StudyOrderAdapter(mContext, 0);
        studyOrderAdapter.setData(mClassOrderList);
        recyclerview.setAdapter(studyOrderAdapter);
        studyOrderAdapter.setItemOnClickListener(new StudyOrderAdapter.ItemOnClickListener() {
            @Override
            public void studyBtn() {

            }

            @Override
            public void btnOnClick(String userName, int classId, int classOrderId) {
                Intent intent = new Intent(mContext, CourseRegistrationActivity.class);
                intent.putExtra("classId", String.valueOf(classId));
                intent.putExtra("name", userName);
                intent.putExtra("type", 1);
                intent.putExtra("classOrderId", String.valueOf(classOrderId));
                startActivity(intent);
            }
        });
        //取消订单的回调
        studyOrderAdapter.setOrderCancelOnClickListener(new StudyOrderAdapter.OrderCancelOnClickListener() {
            @Override
            public void orderCancel(String orderNo, int classOrderId) {
                // The adapter supplies the order number and id, and the cancel request is sent
                // straight away with no further prompt here.
                initOrderCancel(orderNo, classOrderId);
            }
        });

    }

    /**
     * 订单取消
     */

    private void initOrderCancel(String orderNo, int classOrderId) {
        // Sends the cancel request for one order and, only if the server accepts it, reloads the
        // list from the first page.
        String token = UserController.getInstance().getAppUser().getToken();
        JSONObject jsonObject = new JSONObject();
        try {
            // All three values go into the body as JSON strings, including the numeric id and the
            // fixed status 11.
            jsonObject.put("classOrderId", String.valueOf(classOrderId));
            jsonObject.put("orderNo", String.valueOf(orderNo));
            jsonObject.put("status", String.valueOf(11));
            Log.e("tv_order_cacle", "classOrderId :" + classOrderId + "orderNo :" + orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/app/webappapi/classOrder2/deleteClassOrder.do").addHeader("token", token).mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("代付款", response);
                Gson gson = new Gson();
                // The cancel response is parsed with the same bean as the list, but only its code
                // and message are read.
                StudyPendingPayBean bean = gson.fromJson(response, StudyPendingPayBean.class);
                // On code 100000 the list is rebuilt from page 1, so the cancelled order drops out
                // of what is shown. Any other code shows the server's message.
                if (bean.getCode() == 100000) {
                    page = 1;
                    isRefresh = true;
                    initData();
                } else {
                    ToastUtils.showMessageDefault(bean.getMessage());
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        isRefresh = true;
        initData();
    }

    private void initData() {
        // Requests the current page of orders with status 99 and page size 10. The callback routes
        // the result by isRefresh and isUpLoad.
        String token = UserController.getInstance().getAppUser().getToken();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", String.valueOf(page));
            jsonObject.put("pageSize", String.valueOf(10));
            jsonObject.put("status", String.valueOf(99));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.example/app/webappapi/classOrder2/getClassOrderList.do").addHeader("token", token).mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // getString and the bound views need an attached fragment, so a result arriving
                // after the fragment is detached is dropped.
                if (!isAdded()) return;
                loadFailed(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) return;
                Log.e("代付款", response);
                Gson gson = new Gson();
                StudyPendingPayBean bean = gson.fromJson(response, StudyPendingPayBean.class);
                if (bean.getCode() == 100000) {
                    List<StudyPendingPayBean.DataBean.ClassOrderListBean> classOrderList = bean.getData().getClassOrderList();
                    // Replace branch. For example, if a refresh returns 3 orders, the list holds
                    // exactly those 3 and the placeholder is hidden.
                    if (isRefresh) {
                        mClassOrderList.clear();
                        mClassOrderList.addAll(classOrderList);
                        studyOrderAdapter.setData(mClassOrderList);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        isRefresh = false;
                        // An empty first page shows the placeholder picture and text in place of
                        // the list.
                        if (mClassOrderList.size() == 0) {
                            llBitmap.setVisibility(View.VISIBLE);
                            ivBitmap.setImageResource(R.mipmap.bitmap01);
                            tvContent.setText("还没有学习记录哦");
                        } else {
                            llBitmap.setVisibility(View.GONE);
                        }

                    } else if (isUpLoad) {
                        // An empty page on pull-up only shows a no-more-data toast and keeps the
                        // advanced page. For example, if page 2 comes back empty, the next pull-up
                        // asks for page 3.
                        if (classOrderList.size() <= 0) {
                            ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                        } else {
                            mClassOrderList.addAll(classOrderList);
                            studyOrderAdapter.setData(mClassOrderList);
                        }

                        isUpLoad = false;
                        refreshLayout.setPullUpRefreshing(false);
                    }

                } else {
                    // Server codes other than 100000 take the same path as network errors, showing
                    // the server's message.
                    loadFailed(bean.getMessage());
                }
            }
        });
    }

    /**
     * Stops both spinners and undoes the page step of a failed pull-up. For example, a pull-up
     * from page 3 requests page 4, and on failure page returns to 3 so the next pull-up retries
     * page 4.
     */
    private void loadFailed(String message) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setPullUpRefreshing(false);
        }
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated view fields to the view returned by the base class; those fields are
        // null until this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 实例化刷新控件
     */
    private void initRefresh() {
        // BOTH mode enables pull-down and pull-up gestures, which are delivered to onRefresh and
        // onPullUpRefresh on this fragment.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refreshLayout.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts from page 1 and marks the next response as a replacement.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is advanced before the request is sent; loadFailed undoes the step if the
        // request fails.
        page++;
        isUpLoad = true;
        initData();
    }
}
