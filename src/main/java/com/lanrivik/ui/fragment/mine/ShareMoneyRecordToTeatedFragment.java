/*
 * Shows a paged list of trading records (request status 1) loaded from selectCurrencyHistory.do. A
 * pull-down resets to page 1 and replaces the list, and a pull-up asks for the next page and
 * appends it. Two adapter callbacks post a status change to updateCurrencyType.do and, on success,
 * reload page 1. The fields page, isRefresh and isUpLoad are set by each trigger and read by the
 * shared response handler to choose between replacing and appending. initialized reads the
 * arguments and the activity's static number before the first request, so every request carries
 * the same num.
 */
package com.lanrivik.ui.fragment.mine;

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
import com.lanrivik.adapter.ShareMoneyRecordToTeatedAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.SelectCurrencyHistoryBean;
import com.lanrivik.model.net.bean.UpdateCurrencyTypeBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.mine.ShareMoneyRecordActivity;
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
 * 共享币交易记录
 */

public class ShareMoneyRecordToTeatedFragment extends BaseFragment implements
        SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {

    /**
     * Filled by ButterKnife in onCreateView from the root view returned by the base class.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Empty-state view, shown only when a refresh returns zero items.
     */
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;

    Unbinder unbinder;
    /**
     * 1-based page sent as currPage. Pull-up increments it, loadFailed undoes a failed pull-up's
     * increment, and a refresh or a successful update sets it back to 1.
     */
    private int page = 1;
    /**
     * When true, the next successful response replaces mList and clears this flag. It starts true
     * so the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * When true, the next successful response appends to mList. If neither flag is set, a
     * successful response only makes the list visible.
     */
    private boolean isUpLoad = false;
    /**
     * Read from the fragment arguments and handed to the adapter; the list request does not send
     * it.
     */
    private int currencyTradingId;
    /**
     * Copied once from ShareMoneyRecordActivity.number; sent as "num" in every list request and
     * passed to the adapter.
     */
    private int num;
    /**
     * The same instance is passed to the adapter on every setData, so clearing or adding here
     * changes the adapter's data.
     */
    private List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> mList
            = new ArrayList<>();
    private ShareMoneyRecordToTeatedAdapter shareMoneyRecordToTeatedAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_money_record;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {
        Log.e("initialized", "initialized");
        // When the fragment is not added, arguments are not read and the fields keep their
        // defaults (num 0, currencyTradingId 0).
        if (isAdded()) {
            currencyTradingId = getArguments().getInt("currencyTradingId");
            page = 1;
            isRefresh = true;
            isUpLoad = false;
            // The static value is read only here, so later changes to it are not seen by this
            // fragment.
            num = ShareMoneyRecordActivity.number;
            Log.e("number", "number :" + ShareMoneyRecordActivity.number);
        }
        initRefresh();
        // The first request goes out before the adapter exists. Its response uses
        // shareMoneyRecordToTeatedAdapter, which is assigned further down in this method.
        initData();
        // Stays hidden until a response with code 100000 makes it visible.
        recyclerview.setVisibility(View.GONE);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        shareMoneyRecordToTeatedAdapter = new ShareMoneyRecordToTeatedAdapter(mContext);
        shareMoneyRecordToTeatedAdapter.setData(num, mList, currencyTradingId);
        recyclerview.setAdapter(shareMoneyRecordToTeatedAdapter);
        // Close action from a row goes to colseOrder; relation status action goes to
        // OrderStatusOnClick below.
        shareMoneyRecordToTeatedAdapter.setOrderColseOnClickListener(new ShareMoneyRecordToTeatedAdapter.OrderColseOnClickListener() {
            @Override
            public void orderColseOnClick(int status, int currencyTradingId, String currencyTradingNo, double money, int buyType, int type) {
                colseOrder(status, currencyTradingId, currencyTradingNo, money, buyType, type);
            }
        });
        shareMoneyRecordToTeatedAdapter.setOrderStatusOnClickListener(new ShareMoneyRecordToTeatedAdapter.OrderStatusOnClickListener() {
            @Override
            public void orderStatusOnClick(int orderStatus, int currencyTradingId, String currencyTradingNo, double money, String relevancyUserId, int buyType, int type) {
                OrderStatusOnClick(orderStatus, currencyTradingId, currencyTradingNo, money, relevancyUserId, buyType, type);
            }
        });
    }

    /**
     * Sends a status update that includes relationId. On success it reloads from page 1 with
     * isRefresh set, so the next response replaces mList.
     */
    private void OrderStatusOnClick(final int orderStatus, int currencyTradingId, String currencyTradingNo, double money, String relevancyUserId, int buyType, int type) {
        // 点击关联或取消关联
        JSONObject object = new JSONObject();
        // JSONObject.put throws for NaN or infinite money. The exception is only printed, and the
        // request is still sent with the fields put so far.
        try {
            object.put("status", orderStatus);
            object.put("id", currencyTradingId);
            object.put("orderId", currencyTradingNo);
            object.put("money", money);
            // relationId is the only field this body adds over the one colseOrder sends.
            object.put("relationId", relevancyUserId);
            object.put("type", type);
            object.put("buyType", buyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("statuinfo", object.toString());
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/CurrencyTrading/updateCurrencyType.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {

                    // Network errors are ignored here: no message and no reload.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关联", response);
                        Gson gson = new Gson();
                        UpdateCurrencyTypeBean updateCurrencyTypeBean = gson.fromJson(response, UpdateCurrencyTypeBean.class);
                        // 100000 is the code both endpoints in this fragment treat as success. On
                        // success the list reloads from page 1 and replaces its contents.
                        if (updateCurrencyTypeBean.getCode() == 100000) {
                            page = 1;
                            isRefresh = true;
                            initData();
                        } else {
                            ToastUtils.showMessageDefault(updateCurrencyTypeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the same body as OrderStatusOnClick but without relationId. On success it shows a
     * toast and reloads page 1.
     */
    private void colseOrder(int status, int currencyTradingId, String currencyTradingNo, double money, int buyType, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("id", currencyTradingId);
            object.put("orderId", currencyTradingNo);
            object.put("money", money);
            object.put("type", type);
            object.put("buyType", buyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/CurrencyTrading/updateCurrencyType.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关联", response);
                        Gson gson = new Gson();
                        UpdateCurrencyTypeBean updateCurrencyTypeBean = gson.fromJson(response, UpdateCurrencyTypeBean.class);
                        if (updateCurrencyTypeBean.getCode() == 100000) {
                            ToastUtils.showMessageDefault("已取消关联");
                            page = 1;
                            isRefresh = true;
                            initData();
                        } else {
                            ToastUtils.showMessageDefault(updateCurrencyTypeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends currPage=page, pageSize 10, num and status 1. For example, after two pull-ups from
     * page 1 it requests currPage 3 with pageSize 10.
     */
    private void initData() {
        // 共享币交易列表
        JSONObject object = new JSONObject();
        try {
            object.put("currPage", page);
            object.put("pageSize", 10);
            object.put("num", num);
            object.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/CurrencyTrading/selectCurrencyHistory.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Skips the callback once the fragment is detached, because getString and
                        // the bound views need an attached fragment.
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
                        Log.e("共享币列表", response);
                        Gson gson = new Gson();
                        SelectCurrencyHistoryBean selectCurrencyHistoryBean = gson.fromJson(response, SelectCurrencyHistoryBean.class);
                        if (selectCurrencyHistoryBean.getCode() == 100000) {
                            recyclerview.setVisibility(View.VISIBLE);
                            List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> list
                                    = selectCurrencyHistoryBean.getData().getPlist().getList();
                            // isRefresh is tested first. If a pull-up happens during a refresh,
                            // the first response replaces the list and leaves isUpLoad true, so
                            // the following response is appended.
                            if (isRefresh) {
                                mList.clear();
                                mList.addAll(list);
                                shareMoneyRecordToTeatedAdapter.setData(num, mList, ShareMoneyRecordToTeatedFragment.this.currencyTradingId);
                                refresh.setRefreshing(false);
                                isRefresh = false;
                                // The empty state depends only on refresh results, never on an
                                // appended page.
                                if (mList.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                // An empty page shows the no-more-data message and page keeps its
                                // incremented value.
                                if (list.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mList.addAll(list);
                                    shareMoneyRecordToTeatedAdapter.setData(num, mList, ShareMoneyRecordToTeatedFragment.this.currencyTradingId);
                                }
                                isUpLoad = false;
                                refresh.setPullUpRefreshing(false);
                            }
                        } else {
                            // Any code other than 100000 goes through loadFailed with the server's
                            // message.
                            loadFailed(selectCurrencyHistoryBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Resets the paging state after a failed request. A failed pull-up rolls page back, so page 3
     * failing returns to 2 and the next pull-up asks for 3 again. Both flags are cleared and both
     * indicators stopped, whichever request failed.
     */
    private void loadFailed(String message) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // BOTH enables pull-down, which calls onRefresh, and pull-up, which calls onPullUpRefresh.
        refresh.setMode(SwipeRefresh.Mode.BOTH);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refresh.setOnPullUpRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // Pull-down always starts over at page 1 and replaces the list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Page advances before the request is sent; loadFailed takes it back if the request fails.
        page++;
        isUpLoad = true;
        initData();
    }
}
