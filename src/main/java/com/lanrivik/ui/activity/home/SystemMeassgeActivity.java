/*
 * Shows a paged list of system messages with pull-down refresh and pull-up loading of further
 * pages. initialized sets up the refresh widget, requests the first page and then attaches an
 * adapter that shares the messageList instance with the response handler. The fields page,
 * isRefresh and isUpLoad are set by the refresh callbacks before each request and decide how the
 * response is merged. A refresh replaces the list, a load-more appends to it, and loadFailed
 * resets the flags and undoes the page step of a failed load-more.
 */
package com.lanrivik.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.SystemMessageAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.SystemMessageListBean;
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

public class SystemMeassgeActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    /**
     * Given the same messageList instance at creation and after each successful response, so the
     * adapter always reads the list that the handler changes.
     */
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * Page number sent as pageNum, starting at 1. onRefresh resets it to 1 and onPullUpRefresh
     * increments it before the request. loadFailed decrements it when a load-more fails, so a
     * failed page 3 returns it to 2 and the next pull-up asks for 3 again.
     */
    private int page = 1;
    /**
     * Starts true so the first response, requested from initialized, is treated as a replace. It
     * is cleared once that response is applied or when a request fails.
     */
    private boolean isRefresh = true;
    /**
     * Set only by onPullUpRefresh. A response is appended only when this is set and isRefresh is
     * not.
     */
    private boolean isUpLoad = false;
    /**
     * Backing list for the adapter. It is cleared and refilled in place and never reassigned.
     */
    private List<SystemMessageListBean.DataBean.ListBean> messageList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("系统消息", 0);
        initRefresh();
        initData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        systemMessageAdapter = new SystemMessageAdapter(mContext);
        // The adapter gets the same list object that onResponse clears and fills.
        systemMessageAdapter.setData(messageList);
        recyclerview.setAdapter(systemMessageAdapter);
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // Both paging values are sent as strings, with a fixed page size of 10.
            object.put("pageNum", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/systemmessage/systemMessageList.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // A transport failure goes through loadFailed, which clears both modes and
                        // stops both spinners.
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("系统消息列表", response);
                        Gson gson = new Gson();
                        SystemMessageListBean systemMessageListBean = gson.fromJson(response, SystemMessageListBean.class);
                        // Only code 100000 is applied. Any other code passes the server's message
                        // to loadFailed.
                        if (systemMessageListBean.getCode() == 100000) {
                            List<SystemMessageListBean.DataBean.ListBean> list = systemMessageListBean.getData().getList();
                            // isRefresh is checked first, so if both flags were set the response
                            // replaces the list instead of appending to it.
                            if (isRefresh) {
                                messageList.clear();
                                messageList.addAll(list);
                                systemMessageAdapter.setData(messageList);
                                refresh.setRefreshing(false);
                                isRefresh = false;
                                // The ll_bitmap view is shown only when a refresh returns no items
                                // and is hidden otherwise.
                                if (messageList.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                if (list.size() > 0) {
                                    messageList.addAll(list);
                                    systemMessageAdapter.setData(messageList);
                                } else {
                                    // An empty load-more page keeps page as it is. For example, if
                                    // page 3 comes back empty, page stays 3 and the next pull-up
                                    // requests page 4.
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                }
                                isUpLoad = false;
                                refresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(systemMessageListBean.getMessage());
                        }
                    }
                });
    }

    private void loadFailed(String message) {
        // Undoes the increment from onPullUpRefresh, so a retry requests the same page.
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        refresh.setRefreshing(false);
        refresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
        }
    }

    private void initRefresh() {
        // BOTH enables the pull-down and pull-up gestures, and this activity handles both
        // callbacks.
        refresh.setMode(SwipeRefresh.Mode.BOTH);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and sets the mode that makes onResponse replace the
        // list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is advanced before the request is sent, so initData sends the new value.
        page++;
        isUpLoad = true;
        initData();
    }


}
