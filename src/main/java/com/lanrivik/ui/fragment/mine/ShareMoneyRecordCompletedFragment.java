/*
 * Shows one page-at-a-time list of share-money records fetched from the server, with pull-down to
 * reload from page 1 and pull-up to append the next page. initialized reads currencyTradingId from
 * the arguments and num from ShareMoneyRecordActivity.number, resets the paging state, sends the
 * first request and installs the adapter over mList. The response handler uses isRefresh to
 * replace mList and toggle the empty-state view, or isUpLoad to append; loadFailed handles network
 * errors and non-success codes. The RecyclerView stays hidden until a successful reply, and
 * callbacks return early when the fragment is no longer added.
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
import com.lanrivik.adapter.ShareMoneyRecordCompletedAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.SelectCurrencyHistoryBean;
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
 * @Title: ShareMoneyRecordCompletedFragment
 * @Package: com.lanrivik.ui.fragment.mine
 * @Description: 已完成的共享币记录列表
 */

public class ShareMoneyRecordCompletedFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {
    /**
     * Set in onCreateView; onDestroyView here only calls the superclass.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Empty-state view, shown when a refresh returns no records and hidden otherwise.
     */
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;

    private ShareMoneyRecordCompletedAdapter shareMoneyRecordCompletedAdapter;
    /**
     * Copied from ShareMoneyRecordActivity.number in initialized; sent in every request and passed
     * to the adapter with each setData.
     */
    private int num;
    /**
     * Sent as currPage; onRefresh resets it to 1, onPullUpRefresh raises it, and loadFailed lowers
     * it after a failed pull-up, e.g. 3 fails and returns to 2 so the next pull-up retries 3.
     */
    private int page = 1;
    private int currencyTradingId;
    /**
     * isRefresh marks a reload whose reply replaces mList; isUpLoad marks a pull-up whose reply is
     * appended.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * The list the adapter is given; the callback clears or extends it and hands it back with num
     * and currencyTradingId.
     */
    private List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_money_record;
    }

    @Override
    protected void initialized() {
        Log.e("initialized","initialized");
        // State is read and reset only while attached; otherwise earlier field values are used for
        // the first request.
        if (isAdded()) {
            // Read from the fragment's arguments and passed to the adapter alongside num.
            currencyTradingId = getArguments().getInt("currencyTradingId");
            page = 1;
            isRefresh = true;
            isUpLoad = false;
            num = ShareMoneyRecordActivity.number;
        }
        initRefresh();
        initData();
        // Hidden until a successful reply makes it visible, so a failed first load leaves the list
        // unseen.
        recyclerview.setVisibility(View.GONE);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        shareMoneyRecordCompletedAdapter = new ShareMoneyRecordCompletedAdapter(mContext);
        // The adapter is built after initData has been called and receives the same mList the
        // callback fills.
        shareMoneyRecordCompletedAdapter.setData(num, mList, currencyTradingId);
        recyclerview.setAdapter(shareMoneyRecordCompletedAdapter);
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the other record lists, values are sent as numbers, e.g.
            // {"currPage":1,"pageSize":10,"num":…,"status":2}.
            jsonObject.put("currPage", page);
            jsonObject.put("pageSize", 10);
            jsonObject.put("num", num);
            jsonObject.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/CurrencyTrading/selectCurrencyHistory.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Replies arriving after the fragment is detached are ignored, since
                        // getString and the views would need an attached fragment.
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
                        // Only code 100000 counts as success; other codes hand the server message
                        // to loadFailed.
                        if (selectCurrencyHistoryBean.getCode() == 100000) {
                            recyclerview.setVisibility(View.VISIBLE);
                            List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> listBeans = selectCurrencyHistoryBean.getData().getPlist().getList();

                            if (isRefresh) {
                                mList.clear();
                                mList.addAll(listBeans);
                                shareMoneyRecordCompletedAdapter.setData(num, mList, currencyTradingId);
                                refresh.setRefreshing(false);
                                isRefresh = false;

                                // The empty-state view reflects only the result of a refresh; an
                                // empty pull-up shows a toast instead.
                                if (mList.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                // An empty next page leaves mList unchanged and shows the
                                // no-more-data toast; the pull-up spinner stops either way.
                                if (listBeans.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mList.addAll(listBeans);
                                    shareMoneyRecordCompletedAdapter.setData(num, mList, currencyTradingId);
                                }
                                isUpLoad = false;
                                refresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(selectCurrencyHistoryBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared failure path: page steps back only after a failed pull-up, both flags are cleared,
     * both spinners stopped and the message shown as a toast.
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

    private void initRefresh() {
        // BOTH mode with both listeners registered lets the user reload from page 1 or load the
        // next page.
        refresh.setMode(SwipeRefresh.Mode.BOTH);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view returned by the superclass.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Returns to the first page and marks the next reply as a replacement, so mList is cleared
        // and refilled.
        page = 1;
        isRefresh = true;
        initData();

    }

    @Override
    public void onPullUpRefresh() {
        // Raised before initData so the request carries the next page number.
        page++;
        isUpLoad = true;
        initData();
    }
}
