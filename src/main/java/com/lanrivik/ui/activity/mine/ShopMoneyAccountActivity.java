/*
 * Shows the user's balance, any frozen amount and a paged account history, fetched ten entries per
 * page by a JSON POST that carries the user's token. A pull-down refresh resets page to 1 and
 * replaces both lists, and a pull-up increments page and appends to them. The two boolean flags
 * tell the shared response handler which of these to do. Each path clears its flag and stops its
 * indicator when done, and loadFailed does the same for errors. No request is made while the token
 * is empty.
 */
package com.lanrivik.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.ShopMoneyAccountAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.FineBalance;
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

public class ShopMoneyAccountActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_shop_money)
    TextView tvShopMoney;
    @BindView(R.id.tv_balance_content)
    TextView tvBalanceContent;
    /**
     * Starts true so the first response, requested from initialized, replaces the lists the same
     * way a pull-down refresh does.
     */
    private boolean isRefresh = true;
    /**
     * Set only by onPullUpRefresh. When neither flag is set, a successful response updates the
     * header texts but leaves the lists alone.
     */
    private boolean isUpLoad = false;
    @BindView(R.id.shop_account_recyclerview)
    RecyclerView shopAccountRecyclerview;
    @BindView(R.id.shop_account_refresh)
    SwipeRefreshLayout shopAccountRefresh;
    /**
     * One-based page number sent as pageNum. It is 1 after a refresh, goes up by one per pull-up,
     * and comes back down by one if that pull-up fails.
     */
    private int page = 1;
    private ShopMoneyAccountAdapter shopMoneyAccountAdapter;
    /**
     * In every branch both lists are filled from the same response, so they are cleared and grown
     * together and handed to the adapter as a pair.
     */
    private List<FineBalance.DataBean.MonthlyDonsumptionListBean> mMonthlyDonsumptionList = new ArrayList<>();
    private List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> mWalletCheckinoutLists = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_money_account;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.shop_money), 0);
        initRefresh();
        // Without a token no request is made and no layout manager or adapter is attached, so the
        // list stays empty.
        if (!TextUtils.isEmpty(getMyAppUser().getToken())) {
            initData();
            shopAccountRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            shopMoneyAccountAdapter = new ShopMoneyAccountAdapter(mContext);
            shopMoneyAccountAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
            shopAccountRecyclerview.setAdapter(shopMoneyAccountAdapter);
        }
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // All three values are sent as strings. On page 3 the body is
            // {"moneyType":"1","pageSize":"10","pageNum":"3"}.
            jsonObject.put("moneyType", String.valueOf(1));
            jsonObject.put("pageSize", String.valueOf(10));
            jsonObject.put("pageNum", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/integral/fineBalance.do")
                .addHeader("token", getMyAppUser().getToken()).
                mediaType(UrlBuilder.JSON).content(String.valueOf(jsonObject)).
                build().execute(mContext, true, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadFailed(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("余额明细", response);
                Gson gson = new Gson();
                FineBalance fineBalance = gson.fromJson(response, FineBalance.class);
                // Only code 100000 counts as success. Any other code shows the server message,
                // leaves the lists unchanged and stops the refresh indicators.
                if (fineBalance.getCode() == 100000) {
                    tvShopMoney.setText(String.valueOf(fineBalance.getData().getBalance()));
                    // The frozen-amount line is written only when the amount is nonzero. Otherwise
                    // the view keeps whatever text it already had.
                    if (fineBalance.getData().getFrozenMoney() != 0) {
                        tvBalanceContent.setText("您发布的" + fineBalance.getData().getFrozenMoney() + "易购币当前为冻结状态");
                    }
                    List<FineBalance.DataBean.MonthlyDonsumptionListBean> monthlyDonsumptionList = fineBalance.getData().getMonthlyDonsumptionList();
                    List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> walletCheckinoutLists = fineBalance.getData().getWalletCheckinoutLists();
                    // Refresh takes precedence. If both flags are set, the response replaces the
                    // lists and isUpLoad stays set.
                    if (isRefresh) {
                        mMonthlyDonsumptionList.clear();
                        mMonthlyDonsumptionList.addAll(monthlyDonsumptionList);
                        mWalletCheckinoutLists.clear();
                        mWalletCheckinoutLists.addAll(walletCheckinoutLists);
                        shopMoneyAccountAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
                        shopAccountRefresh.setRefreshing(false);
                        isRefresh = false;
                    } else if (isUpLoad) {
                        // An empty monthly list is treated as the end of the data: nothing is
                        // appended and only a toast is shown.
                        if (monthlyDonsumptionList.size() <= 0) {
                            ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                        } else {
                            mMonthlyDonsumptionList.addAll(monthlyDonsumptionList);
                            mWalletCheckinoutLists.addAll(walletCheckinoutLists);
                            shopMoneyAccountAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
                        }
                        isUpLoad = false;
                        shopAccountRefresh.setPullUpRefreshing(false);
                    }
                } else {
                    loadFailed(fineBalance.getMessage());
                }
            }
        });
    }

    /**
     * Shared by network errors and non-success codes. A failed pull-up steps page back, so if page
     * 2 fails, page returns to 1 and the next pull-up asks for 2 again. Both flags and both
     * indicators are reset whichever request failed.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        shopAccountRefresh.setRefreshing(false);
        shopAccountRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    private void initRefresh() {
        // BOTH enables the pull-down and pull-up gestures, which are routed to onRefresh and
        // onPullUpRefresh below.
        shopAccountRefresh.setMode(SwipeRefresh.Mode.BOTH);
        shopAccountRefresh.setOnRefreshListener(this);
        shopAccountRefresh.setOnPullUpRefreshListener(this);
        shopAccountRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
    }

    @Override
    public void onRefresh() {
        // Only the flag is set here. The lists are cleared in the response handler, so the old
        // entries stay visible until new data arrives.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        page++;
        isUpLoad = true;
        initData();
    }
}
