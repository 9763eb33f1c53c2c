/*
 * Shows the current user's class orders whose status is 105 (completed) as a paged list with
 * pull-down refresh and pull-up load-more. initialized() sets up the refresh layout, fires the
 * first request and attaches the adapter to the shared mClassOrderList. initData() posts pageNum
 * and pageSize to the class-order endpoint. The orders sit inside data.classOrderList of the
 * response, which is parsed with StudyPendingPayBean. The isRefresh and isUpLoad flags decide
 * whether a response replaces or extends the list. Failures go through loadFailed(), which resets
 * both flags and rolls back a load-more page.
 */
package com.lanrivik.ui.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.StudyCompletedAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.StudyPendingPayBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyCompletedFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener{



    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;


    Unbinder unbinder;

    /**
     * True at start so the first response replaces the list. Each response or failure clears this
     * flag and isUpLoad; a success that arrives with both false is dropped.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * One-based page sent as pageNum; incremented before load-more and decremented in loadFailed()
     * when that request fails.
     */
    private int page = 1;
    /**
     * The list the adapter shows; it is passed to setData() again after every change rather than
     * replaced by a new list.
     */
    private List<StudyPendingPayBean.DataBean.ClassOrderListBean> mClassOrderList = new ArrayList<>();
    private StudyCompletedAdapter studyCompletedAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_oder;
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initialized() {
        initRefresh();
        initData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        studyCompletedAdapter = new StudyCompletedAdapter(mContext);
        studyCompletedAdapter.setData(mClassOrderList);
        recyclerview.setAdapter(studyCompletedAdapter);
        // The listener is set to a no-op, so adapter clicks have no effect in this fragment.
        studyCompletedAdapter.setOnClickListener(new StudyCompletedAdapter.OnClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // This endpoint takes pageNum and pageSize rather than curr_page and page_size, all as
            // strings; each request asks for 10 orders.
            object.put("pageNum", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
            // status of completed class orders
            object.put("status", String.valueOf(105));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/meilong/webappapi/classOrder2/getClassOrderList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback may fire after the fragment is detached; getString() would
                        // throw then, so the result is discarded.
                        if (!isAdded()) return;
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) return;
                        Log.e("待评价", response);
                        Gson gson = new Gson();
                        StudyPendingPayBean studyPendingPayBean = gson.fromJson(response, StudyPendingPayBean.class);
                        // Code 100000 is the only success value. Any other code passes the server
                        // message to loadFailed().
                        if (studyPendingPayBean.getCode() == 100000) {

                            // The order list is nested one level deeper than in the shop order
                            // response, inside the data object.
                            List<StudyPendingPayBean.DataBean.ClassOrderListBean> classOrderListBeen = studyPendingPayBean.getData().getClassOrderList();

                            if (isRefresh) {
                                mClassOrderList.clear();
                                mClassOrderList.addAll(classOrderListBeen);
                                studyCompletedAdapter.setData(mClassOrderList);
                                if (null != refreshLayout) {
                                    refreshLayout.setRefreshing(false);
                                }
                                isRefresh = false;
                                // Only the placeholder's visibility changes here. Its image and
                                // text keep whatever the layout defines, because this fragment
                                // binds neither view.
                                if (mClassOrderList.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                // An empty load-more page shows a toast and keeps page where it
                                // is. For example, an empty page 4 leaves page at 4, and the next
                                // pull-up asks for 5.
                                if (classOrderListBeen.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mClassOrderList.addAll(classOrderListBeen);
                                    studyCompletedAdapter.setData(mClassOrderList);
                                }
                                isUpLoad = false;
                                refreshLayout.setPullUpRefreshing(false);
                            }


                        } else {
                            loadFailed(studyPendingPayBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Stops both spinners and clears both flags. When the failed request was a load-more, it steps
     * page back by one so the same page is requested next time. For example, a load-more from page
     * 3 requests page 4; if it fails, page becomes 3 again.
     */
    private void loadFailed(String message) {
        if (null != refreshLayout) {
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initRefresh() {
        // BOTH enables the pull-down and pull-up gestures; this fragment is registered for both
        // callbacks below.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refreshLayout.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts from page 1 and replaces the list, whatever has been loaded.
        this.page = 1;
        this.isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Advances the page before the request so initData() sends the next page number.
        this.page += 1;
        this.isUpLoad = true;
        initData();
    }

}
