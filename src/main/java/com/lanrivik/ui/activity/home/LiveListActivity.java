/*
 * Shows a paged list of recorded live broadcasts with pull-down refresh and pull-up loading. Each
 * gesture sets the page number and a mode flag, then calls initData, which posts that page to the
 * server; its callback either replaces the shared LiveList on refresh or appends to it on pull-up,
 * then hands the list to the adapter. isRefresh, isUpLoad and page are the shared state: the
 * callback reads the flags to choose what to do with a result, and loadFailed resets them after
 * any error. The first load runs with isRefresh already true, so it takes the replace path.
 */
package com.lanrivik.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.LiveListAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.TranscribeInfoListBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveListActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.live_list_recyclerview)
    RecyclerView liveListRecyclerview;
    @BindView(R.id.live_list_refresh)
    SwipeRefreshLayout liveListRefresh;
    private LiveListAdapter liveListAdapter;
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * The page to request, counted from 1; raised before a pull-up request and lowered again by
     * loadFailed if that request fails.
     */
    private int page = 1;
    /**
     * One list instance shared with the adapter; it is cleared and refilled in place, never
     * swapped for a new list.
     */
    private List<TranscribeInfoListBean.DataBean.ListBean> LiveList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initRefresh();
        initTitle(getResources().getString(R.string.title_live_list), 0);
        initData();
        liveListRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        liveListAdapter = new LiveListAdapter(mContext);
        liveListAdapter.setData(LiveList);
        liveListRecyclerview.setAdapter(liveListAdapter);

    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // The page goes out as a string under currPage; putting a string value under a fixed
            // key is not expected to throw, so the catch only logs.
            object.put("currPage", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every request sends the user's token as a header and a JSON body; the result arrives
        // later in the callback, so initData returns before the list changes.
        OkHttpUtils
                .postString()
                .url("https://server.example/meilong/webappapi/liveBroadcast/getTranscribeInfoList.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure goes through the same reset as a server error code,
                        // but shows a fixed message instead of the server's.
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("直播列表", response);
                        Gson gson = new Gson();
                        TranscribeInfoListBean transcribeInfoListBean = gson.fromJson(response, TranscribeInfoListBean.class);
                        // 100000 is the success code. Any other code shows the server message,
                        // leaves the list unchanged, clears both flags and takes back a pull-up's page.
                        if (transcribeInfoListBean.getCode() == 100000) {
                            List<TranscribeInfoListBean.DataBean.ListBean> list = transcribeInfoListBean.getData().getList();
                            // A refresh replaces the whole list; when neither flag is set, a
                            // successful result is dropped without touching the list.
                            if (isRefresh) {
                                LiveList.clear();
                                LiveList.addAll(list);
                                liveListAdapter.setData(LiveList);
                                liveListRefresh.setRefreshing(false);
                                isRefresh = false;
                            } else if (isUpLoad) {
                                // An empty page on pull-up means there is nothing further: the
                                // list stays as it is and a toast says so.
                                if (list.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    LiveList.addAll(list);
                                    liveListAdapter.setData(LiveList);
                                }
                                isUpLoad = false;
                                liveListRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(transcribeInfoListBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Example: a pull-up from page 2 sets page to 3; if that request fails, page drops back to 2,
     * so the next pull-up asks for 3 again. Both spinners are stopped whichever gesture started
     * the request.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        liveListRefresh.setRefreshing(false);
        liveListRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views of the activity's content view, which must already
        // be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
        }
    }

    //下拉刷新
    private void initRefresh() {
        liveListRefresh.setMode(SwipeRefresh.Mode.BOTH);//设置上拉下拉
        liveListRefresh.setOnRefreshListener(this);
        liveListRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        //设置上拉事件
        liveListRefresh.setOnPullUpRefreshListener(this);
    }
    //下拉刷新调用
    @Override
    public void onRefresh() {
        // Restarts from the first page; the callback then clears the list before adding the new
        // results.
        page = 1;
        isRefresh = true;
        initData();
    }
    //上拉加载调用
    @Override
    public void onPullUpRefresh() {
        // The page is raised before the request, so initData sends the number of the next page.
        page++;
        isUpLoad = true;
        initData();
    }
}
