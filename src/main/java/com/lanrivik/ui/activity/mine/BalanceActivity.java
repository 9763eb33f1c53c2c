/*
 * Shows the wallet balance and a paged list of monthly spending, each month with its check-in and
 * check-out entries, loaded 10 records per page. Pull-down refresh resets to page 1 and sets
 * isRefresh, and pull-up advances the page and sets isUpLoad. Both then call initData, whose
 * response handler uses those flags to replace or append the two parallel lists held by the
 * adapter. loadFailed clears both flags, stops both spinners and undoes a failed page advance.
 */
package com.lanrivik.ui.activity.mine;

import android.content.Intent;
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
import com.lanrivik.adapter.BalaceAdapter;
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

public class BalanceActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.balace_recyclerview)
    RecyclerView balaceRecyclerview;
    private BalaceAdapter balaceAdapter;
    @BindView(R.id.tv_balace)
    TextView tvBalace;
    @BindView(R.id.tv_withdrawals)
    TextView tvWithdrawals;
    @BindView(R.id.balace_refresh)
    SwipeRefreshLayout balaceRefresh;
    // 刷新状态
    private boolean isRefresh = true;
    // 上拉加载状态
    private boolean isUpLoad = false;
    // 页码
    private int page = 1;
    /**
     * Parallel lists: entry i here belongs to entry i of mWalletCheckinoutLists. They are always
     * cleared or appended together, and the adapter receives these same list objects.
     */
    private List<FineBalance.DataBean.MonthlyDonsumptionListBean> mMonthlyDonsumptionList = new ArrayList<>();
    private List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> mWalletCheckinoutLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balace;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvWithdrawals.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_balace), 0);
        // Without a token nothing is loaded and no adapter is attached, so the list stays empty.
        if (!TextUtils.isEmpty(getMyAppUser().getToken())) {
            initRefresh();
            initData();
            balaceRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            balaceAdapter = new BalaceAdapter(mContext);
            balaceAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
            balaceRecyclerview.setAdapter(balaceAdapter);
        }
    }

    private void initData() {
        // All three values are sent as strings: money type 3, page size 10 and the current page
        // number.
        JSONObject object = new JSONObject();
        try {
            object.put("moneyType", String.valueOf(3));
            object.put("pageSize", String.valueOf(10));
            object.put("pageNum", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/meilong/webappapi/integral/fineBalance.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, true, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("余额明细", response);
                        Gson gson = new Gson();
                        FineBalance fineBalance = gson.fromJson(response, FineBalance.class);
                        if (fineBalance.getCode() == 100000) {
                            // The balance text is updated on every success, whatever the paging
                            // flags are.
                            tvBalace.setText(String.valueOf(fineBalance.getData().getBalance()));
                            List<FineBalance.DataBean.MonthlyDonsumptionListBean> monthlyDonsumptionList = fineBalance.getData().getMonthlyDonsumptionList();
                            List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> walletCheckinoutLists = fineBalance.getData().getWalletCheckinoutLists();
                            // isRefresh starts true, so the first load also goes through this
                            // branch and replaces both lists.
                            if (isRefresh) {
                                mMonthlyDonsumptionList.clear();
                                mMonthlyDonsumptionList.addAll(monthlyDonsumptionList);
                                mWalletCheckinoutLists.clear();
                                mWalletCheckinoutLists.addAll(walletCheckinoutLists);
                                balaceAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
                                balaceRefresh.setRefreshing(false);
                                isRefresh = false;
                            } else if (isUpLoad) {
                                if (monthlyDonsumptionList.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mMonthlyDonsumptionList.addAll(monthlyDonsumptionList);
                                    mWalletCheckinoutLists.addAll(walletCheckinoutLists);
                                    balaceAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
                                }
                                isUpLoad = false;
                                balaceRefresh.setPullUpRefreshing(false);
                            }

                        } else {
                            loadFailed(fineBalance.getMessage());
                        }
                    }
                });
    }

    private void loadFailed(String message) {
        if (isUpLoad) {
            // Undoes the increment from onPullUpRefresh. For example, if loading page 3 fails,
            // page goes back to 2, so the next pull-up asks for page 3 again.
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        balaceRefresh.setRefreshing(false);
        balaceRefresh.setPullUpRefreshing(false);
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
            case R.id.tv_withdrawals:
                // Withdrawal first goes through VerificationCodeActivity, with the type
                // "withdrawals" telling it which flow this is.
                Intent intent = new Intent(mContext, VerificationCodeActivity.class);
                intent.putExtra("type", "withdrawals");
                startActivity(intent);
                break;
        }
    }

    private void initRefresh() {
        // BOTH enables pull-down refresh and pull-up loading, which reach onRefresh and
        // onPullUpRefresh.
        balaceRefresh.setMode(SwipeRefresh.Mode.BOTH);
        balaceRefresh.setOnRefreshListener(this);
        balaceRefresh.setOnPullUpRefreshListener(this);
        balaceRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 and marks the next response as a replacement rather than an
        // append.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Moves to the next page before the request, so initData sends the new page number.
        page++;
        isUpLoad = true;
        initData();
    }
}
