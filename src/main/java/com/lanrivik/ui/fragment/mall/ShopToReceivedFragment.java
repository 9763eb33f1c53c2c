/*
 * Shows the current user's shop orders whose status is 103 (awaiting receipt) as a paged list with
 * pull-down refresh and pull-up load-more. initialized() wires the refresh layout, starts the
 * first request and attaches the adapter. initData() posts the current page to the order endpoint,
 * and the response either replaces or extends the shared mData list. Which of those happens
 * depends on the isRefresh and isUpLoad flags. The refresh and load-more callbacks and the
 * placeholder's retry image set those flags before calling initData(). Server or network failures
 * go through loadFailed(), which resets the flags and the page.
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
import com.lanrivik.adapter.ShopToReceivedAdapter;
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

public class ShopToReceivedFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener,View.OnClickListener{


    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;

    @BindView(R.id.iv_Refresh)
    ImageView ivRefresh;

    @BindView(R.id.iv_bitmap)
    ImageView ivBitmap;

    @BindView(R.id.tv_content)
    TextView tvContent;

    Unbinder unbinder;

    /**
     * Starts true so the first response, triggered from initialized(), takes the replace branch.
     * The response handler or loadFailed() clears this flag and isUpLoad; if neither is set when a
     * success arrives, its data is ignored.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * One-based page sent as curr_page; raised before a load-more request and lowered again by
     * loadFailed() if that request fails.
     */
    private int page = 1;
    /**
     * The single list the fragment owns and hands to the adapter after every change; refresh
     * clears and refills it, load-more appends to it.
     */
    private List<GoodOrderListBean.DataBean> mData = new ArrayList<>();
    private ShopToReceivedAdapter shopToReceivedAdapter;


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

        initRefresh();
        initData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        shopToReceivedAdapter = new ShopToReceivedAdapter(mContext);
        shopToReceivedAdapter.setData(mData);
        recyclerview.setAdapter(shopToReceivedAdapter);
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // status of orders awaiting receipt
            object.put("status", String.valueOf(103));
            // Both values go out as strings, so each request asks for at most 10 orders starting
            // at the current page.
            object.put("curr_page", String.valueOf(page));
            object.put("page_size", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is read from the current user each time a request is built, so a re-login is
        // picked up on the next refresh.
        OkHttpUtils.postString()
                .url("https://server.example/meilong/webappapi/order/myOrder.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback can arrive after the fragment is detached, when getString()
                        // would throw and the bound views are unusable, so the result is dropped.
                        if (!isAdded()) return;
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) return;
                        Log.e("商品待收货", response);
                        Gson gson = new Gson();
                        GoodOrderListBean goodOrderListBean = gson.fromJson(response, GoodOrderListBean.class);
                        // Only code 100000 counts as success; any other code sends the server's
                        // message to loadFailed(), which also undoes a pending page increment.
                        if (goodOrderListBean.getCode() == 100000) {

                            List<GoodOrderListBean.DataBean> data = goodOrderListBean.getData();

                            if (isRefresh) {
                                mData.clear();
                                mData.addAll(data);
                                shopToReceivedAdapter.setData(mData);
                                if (null != refreshLayout) {
                                    refreshLayout.setRefreshing(false);
                                }
                                isRefresh = false;
                                // An empty first page shows the placeholder block with its image
                                // and empty-state text; otherwise the block is hidden so it never
                                // covers the list.
                                if (mData.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                    ivBitmap.setImageResource(R.mipmap.bitmap05);
                                    tvContent.setText("您还没有相关订单");
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                // An empty load-more page only shows a toast and leaves page
                                // unchanged. For example, an empty page 3 leaves page at 3, so the
                                // next pull-up asks for page 4.
                                if (data.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mData.addAll(data);
                                    shopToReceivedAdapter.setData(mData);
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
     * Stops both spinners, since the caller may not know which gesture started the request. It
     * then clears both flags and shows the message.
     */
    private void loadFailed(String message) {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setPullUpRefreshing(false);
        }
        // Undoes the increment from onPullUpRefresh() so a retry asks for the same page. For
        // example, a pull-up from page 2 requests 3; on failure page returns to 2, and the next
        // pull-up requests 3 again.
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
        // BOTH enables the pull-down and pull-up gestures, which are routed to onRefresh() and
        // onPullUpRefresh() below.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refreshLayout.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        this.isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        this.page += 1;
        this.isUpLoad = true;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The placeholder's refresh image behaves like pull-down refresh: it restarts from
            // page 1 and replaces the list.
            case R.id.iv_Refresh:
                this.page = 1;
                this.isRefresh = true;
                initData();
                break;
        }
    }
}
