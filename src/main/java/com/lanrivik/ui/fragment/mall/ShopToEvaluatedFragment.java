/*
 * Fetches product orders with status 113 page by page and shows them through
 * ShopToEvaluatedAdapter. initialized prepares the refresh layout and sends the first request.
 * Later loads come from pull-down, pull-up and the retry image, each adjusting page and a mode
 * flag before calling initData. In the callback, isRefresh replaces mData and isUpLoad appends to
 * it, and loadFailed clears both flags and undoes a failed page advance. An empty first page shows
 * a placeholder image and message.
 */
package com.lanrivik.ui.fragment.mall;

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
import com.lanrivik.adapter.ShopToEvaluatedAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.GoodOrderListBean;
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

public class ShopToEvaluatedFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener, View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    @BindView(R.id.iv_Refresh)
    ImageView ivRefresh;
    private ShopToEvaluatedAdapter shopToEvaluatedAdapter;
    /**
     * isRefresh is true at start so the first response fills the list. The callback clears
     * whichever flag it handled.
     */
    private boolean isRefresh = true, isUpLoad = false;
    @BindView(R.id.iv_bitmap)
    ImageView ivBitmap;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Page number sent as curr_page, starting at 1, with 10 orders per page.
     */
    private int page = 1;
    /**
     * List handed to the adapter; refreshes clear and refill it and pull-ups add to its end.
     */
    private List<GoodOrderListBean.DataBean> mData = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending_payment;
    }

    @Override
    protected void initListener() {
        ivRefresh.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // The refresh layout is configured first. The initial request then goes out with page 1 in
        // refresh mode, ahead of the adapter setup that follows.
        initRefresh();
        //获取商品待评价的数据
        initData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        shopToEvaluatedAdapter = new ShopToEvaluatedAdapter(mContext);
        shopToEvaluatedAdapter.setData(mData);
        recyclerview.setAdapter(shopToEvaluatedAdapter);
    }

    private void initData() {
        // 创建封装实体对象的JSON
        JSONObject JSON = new JSONObject();
        try {
            JSON.put("status", String.valueOf(113));
            JSON.put("curr_page", String.valueOf(page));
            JSON.put("page_size", String.valueOf(10));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body carries status "113", the current page and page_size "10" as strings, with
        // the user's token sent as a header.
        OkHttpUtils
                .postString()
                .url("https://api.example/meilong/webappapi/order/myOrder.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(JSON))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A late callback for a detached fragment is ignored, because getString
                        // and the views need it attached.
                        if (!isAdded()) return;
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) return;
                        Log.e("商品待评价", response);
                        Gson gson = new Gson();
                        GoodOrderListBean goodOrderListBean = gson.fromJson(response, GoodOrderListBean.class);
                        // Only code 100000 is parsed as order data; other codes surface the
                        // server's message through loadFailed.
                        if (goodOrderListBean.getCode() == 100000) {
                            List<GoodOrderListBean.DataBean> data = goodOrderListBean.getData();
                            // Refresh is checked before pull-up, so a refresh response always
                            // replaces the list.
                            if (isRefresh) {
                                mData.clear();
                                mData.addAll(data);
                                shopToEvaluatedAdapter.setData(mData);
                                if (null != refreshLayout) {
                                    refreshLayout.setRefreshing(false);
                                }
                                isRefresh = false;
                                // With no orders after a refresh, the placeholder shows a fixed
                                // image and text; otherwise it is hidden.
                                if (mData.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                    ivBitmap.setImageResource(R.mipmap.bitmap05);
                                    tvContent.setText("您还没有相关订单");
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                // An empty pull-up page only toasts that there is no more data.
                                // Otherwise the new rows follow the old ones, so 10 plus 7 gives
                                // 17.
                                if (data.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mData.addAll(data);
                                    shopToEvaluatedAdapter.setData(mData);
                                }
                                isUpLoad = false;
                                refreshLayout.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(goodOrderListBean.getMessage());
                        }
                    }
                });

    }

    /**
     * Common failure handling: stops both spinners, resets both flags and toasts the message.
     */
    private void loadFailed(String message) {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setPullUpRefreshing(false);
        }
        // Restores the page that onPullUpRefresh advanced, so a failed page 4 request leaves page
        // at 3.
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }

    /**
     * Binds the annotated fields to the root view returned by the base class and keeps the
     * Unbinder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    //下拉刷新的方法
    private void initRefresh() {
        //设置模式为都可以，实现下拉刷新和加载功能
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        //当发生刷新时调用
        refreshLayout.setOnRefreshListener(this);
        //设置进度条的颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        //设置上拉加载监听
        refreshLayout.setOnPullUpRefreshListener(this);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Pull-down restarts at page 1 and replaces the list.
        page = 1;
        isRefresh = true;
        initData();

    }

    //上拉加载
    @Override
    public void onPullUpRefresh() {

        // Advances to the next page and appends its rows.
        page++;
        isUpLoad = true;
        initData();
    }


    @Override
    public void onClick(View v) {
        // The retry image reloads from page 1, like a pull-down.
        switch (v.getId()) {
            case R.id.iv_Refresh:
                page = 1;
                isRefresh = true;
                initData();
                break;
        }
    }
}
