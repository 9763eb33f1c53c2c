/*
 * Shows a paged list of teacher entries for the campus whose id arrives in the fragment arguments,
 * ten entries per request, fetched with a JSON POST. The refresh widget drives two callbacks: a
 * reload resets the page to 1 and sets isRefresh, and a pull-up advances the page and sets
 * isUpLoad; both then call initData. The response handler reads those flags to decide whether to
 * replace listInfo or append to it, then passes the list to the adapter. loadFailed clears both
 * flags, stops both spinners and steps the page back after a failed pull-up.
 */
package com.lanrivik.ui.fragment.home;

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
import com.lanrivik.adapter.IntroductionTeacherAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.IntroductionTeacherBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:讲师介绍
 */

public class IntroductionTeacherFragment extends ScrollFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.introduction_teacher_recyclerview)
    RecyclerView introductionTeacherRecyclerview;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    private IntroductionTeacherAdapter introductionTeacherAdapter;
    private String campusId;
    /**
     * One-based page sent as pageNum: a pull-up raises it, a reload sets it to 1, and a failed
     * pull-up lowers it again.
     */
    private int page=1;
    /**
     * Starts true so the first request from initialized replaces the list rather than appending to
     * it.
     */
    private boolean isRefresh=true;
    /**
     * Set only by onPullUpRefresh; tells the response and failure paths that an append is in
     * progress.
     */
    private boolean isUpLoad=false;
    /**
     * Holds every page loaded so far; the adapter is always handed this same list.
     */
    private ArrayList<IntroductionTeacherBean.DataBean.TeacherInfoDtosBean> listInfo = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction_teacher;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {
        // Reads campusId only while attached; otherwise it stays null and is sent as null in the
        // request body.
        if (isAdded()) {
            Bundle mBundle = getArguments();
            campusId = mBundle.getString("campusId");
            Log.e("campusId","campusId"+campusId);
        }
        initRefresh();
        initData();
        // Sets up a vertical list whose adapter is given listInfo, the list the response handler
        // fills.
        introductionTeacherRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        introductionTeacherAdapter = new IntroductionTeacherAdapter(mContext);
        introductionTeacherAdapter.setData(listInfo);
        introductionTeacherRecyclerview.setAdapter(introductionTeacherAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the root view built by the superclass.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Builds the body from campusId and the current page, with both paging values sent as strings,
     * so page 3 gives pageNum "3" and pageSize "10". The reply is handled asynchronously in the
     * callback.
     */
    private void initData() {
        JSONObject json = new JSONObject();
        try {
            json.put("campusId", campusId);
            json.put("pageNum",String.valueOf(page));
            json.put("pageSize","10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://server.campus.example/app/webappapi/campus/campusTeacherList.do").mediaType(UrlBuilder.JSON)
                .content(String.valueOf(json)).build().execute(mContext, false, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Skips the callback once the fragment is detached, since getString and the views
                // need an attached fragment.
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
                Log.e("师资介绍", response);
                Gson gson = new Gson();
                IntroductionTeacherBean introductionTeacherBean = gson.fromJson(response, IntroductionTeacherBean.class);
                // Only code 100000 is handled as success; any other code shows the server's
                // message through loadFailed.
                if (introductionTeacherBean.getCode() == 100000) {
                    List<IntroductionTeacherBean.DataBean.TeacherInfoDtosBean> introductionTeacherlist = introductionTeacherBean.getData().getTeacherInfoDtos();
                    // Reload path: replaces the contents, stops the spinner and shows the llBitmap
                    // placeholder when the page is empty.
                    if (isRefresh){
                        listInfo.clear();
                        listInfo.addAll(introductionTeacherlist);
                        introductionTeacherAdapter.setData(listInfo);
                        refresh.setRefreshing(false);
                        isRefresh=false;
                        if (listInfo.size()==0){
                            llBitmap.setVisibility(View.VISIBLE);
                        }else {
                            llBitmap.setVisibility(View.GONE);
                        }
                    }else {
                        // Pull-up path: an empty page leaves the list as it is and shows a "no
                        // more data" toast; otherwise the page is appended.
                        if (isUpLoad){
                            if (introductionTeacherlist.size()<=0){
                                ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                            }else {
                                listInfo.addAll(introductionTeacherlist);
                                introductionTeacherAdapter.setData(listInfo);
                            }
                            isUpLoad=false;
                            refresh.setPullUpRefreshing(false);
                        }
                    }

                } else {
                    loadFailed(introductionTeacherBean.getMessage());
                }


            }
        });

    }

    /**
     * Rolls back the page for a failed pull-up so the next pull-up asks for the same page again;
     * for example, a failed move from 2 to 3 returns page to 2.
     */
    private void loadFailed(String message) {
        if (isUpLoad){
            page--;
        }
        isRefresh=false;
        isUpLoad=false;
        refresh.setRefreshing(false);
        refresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initRefresh() {
        // Pull-up is the only gesture enabled.
        refresh.setMode(SwipeRefresh.Mode.PULL_FROM_END);//只允许上拉刷新
        refresh.setOnRefreshListener(this);
        refresh.setOnPullUpRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
    }

    @Override
    public void onRefresh() {
        page=1;
        isRefresh=true;

        initData();
    }

    @Override
    public View getScrollableView() {
        return introductionTeacherRecyclerview;
    }

    @Override
    public void onPullUpRefresh() {
        page++;
        isUpLoad=true;

        initData();
    }
}
