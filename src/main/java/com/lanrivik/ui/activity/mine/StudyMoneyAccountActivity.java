/*
 * Shows the user's coin balance and a paged history list. initData POSTs a JSON page request with
 * the user's token and parses the reply with Gson into two lists that the adapter reads. Pull-down
 * resets page to 1 and replaces the lists, while pull-up increments page and appends to them. The
 * shared response handler uses the isRefresh and isUpLoad flags to tell which mode it is in, and
 * loadFailed clears both flags. Loading and the adapter setup only happen in initialized(), and
 * only when a token exists.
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
import com.lanrivik.adapter.StudyMoneyAccountAdapter;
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

/**
 * 易学币账户
 */
public class StudyMoneyAccountActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;                                   //返回键
    @BindView(R.id.tv_study_money)
    TextView tvStudyMoney;                              //易学币
    @BindView(R.id.tv_balance_content)
    TextView tvBalanceContent;                          //余额
    @BindView(R.id.study_account_refresh)
    SwipeRefreshLayout studyAccountRefresh;             //下拉刷新
    @BindView(R.id.study_account_recyclerview)
    RecyclerView studyAccountRecyclerview;              //RecyclerView
    private StudyMoneyAccountAdapter studyMoneyAccountAdapter;  //适配器
    /**
     * Starts true so the first load from initialized() takes the replace branch; onRefresh sets it
     * again, and the response handler or loadFailed clears it.
     */
    private boolean isRefresh = true;                           //下拉刷新
    /**
     * Set by onPullUpRefresh so the next response appends; cleared after each pull-up response or
     * failure.
     */
    private boolean isUpLoad = false;                           //上拉刷新
    /**
     * 1-based page sent as pageNum; pull-down resets it to 1, pull-up increments it before the
     * request, and loadFailed undoes that increment.
     */
    private int page = 1;
    /**
     * Owned by the activity and passed to the adapter; edited in place and then handed over again
     * through setData.
     */
    private List<FineBalance.DataBean.MonthlyDonsumptionListBean> mMonthlyDonsumptionList = new ArrayList<>();              //金币明细
    /**
     * Filled alongside mMonthlyDonsumptionList: both are cleared or appended from the same reply.
     */
    private List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> mWalletCheckinoutLists = new ArrayList<>();     //RecyclerView 金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_money_account;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.study_money), 0);
        initRefresh();
        // Without a token no request is sent and no layout manager or adapter is set, so the list
        // stays empty.
        if (!TextUtils.isEmpty(getMyAppUser().getToken())) {
            initData();
            studyAccountRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL
                    , false));
            studyMoneyAccountAdapter = new StudyMoneyAccountAdapter(mContext);
            // Gives the adapter the same list instances that the response handler later clears and
            // fills.
            studyMoneyAccountAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
            studyAccountRecyclerview.setAdapter(studyMoneyAccountAdapter);
        }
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
            default:
                break;
        }
    }

    private void initData(){
        // Values are sent as strings; pageSize stays 10 while pageNum follows the page field.
        JSONObject object = new JSONObject();
        try {
            object.put("moneyType", String.valueOf(2));
            object.put("pageSize", String.valueOf(10));
            object.put("pageNum", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token header identifies the user; the body is the JSON text built above.
        OkHttpUtils.postString().url("https://server.sharing.example/app/webappapi/integral/fineBalance.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build().execute(mContext, true, false, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures go through loadFailed so both spinners stop and a pulled-up
                // page number is rolled back.
                loadFailed(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("余额明细", response);
                Gson gson = new Gson();
                FineBalance fineBalance = gson.fromJson(response, FineBalance.class);
                // Only a reply code of 100000 updates the views and lists; any other code goes to
                // loadFailed with the server's message.
                if (fineBalance.getCode() == 100000) {
                    tvStudyMoney.setText(String.valueOf(fineBalance.getData().getBalance()));
                    // The frozen-amount text is set only when the value is nonzero; otherwise
                    // tvBalanceContent keeps its current text.
                    if (fineBalance.getData().getFrozenMoney() != 0){
                        tvBalanceContent.setText("您发布的" + fineBalance.getData().getFrozenMoney() + "易学币当前为冻结状态");
                    }
                    List<FineBalance.DataBean.MonthlyDonsumptionListBean> monthlyDonsumptionList = fineBalance.getData()
                            .getMonthlyDonsumptionList();
                    List<List<FineBalance.DataBean.WalletCheckinoutListsBean>> walletCheckinoutLists = fineBalance
                            .getData()
                            .getWalletCheckinoutLists();
                    // isRefresh is checked first, so if both flags were set the reply replaces the
                    // lists rather than appending.
                    if (isRefresh) {
                        // Clear then addAll keeps the list objects the adapter already holds.
                        mMonthlyDonsumptionList.clear();
                        mMonthlyDonsumptionList.addAll(monthlyDonsumptionList);
                        mWalletCheckinoutLists.clear();
                        mWalletCheckinoutLists.addAll(walletCheckinoutLists);
                        studyMoneyAccountAdapter.setData(mMonthlyDonsumptionList,mWalletCheckinoutLists);
                        studyAccountRefresh.setRefreshing(false);
                        isRefresh = false;
                    } else if (isUpLoad) {
                        // 上拉加载更多
                        if (monthlyDonsumptionList.size() <= 0) {
                            ToastUtils.showMessageDefault(
                                    getString(R.string.there_is_no_more_data));
                        } else {
                            mMonthlyDonsumptionList.addAll(monthlyDonsumptionList);
                            mWalletCheckinoutLists.addAll(walletCheckinoutLists);
                            studyMoneyAccountAdapter.setData(mMonthlyDonsumptionList, mWalletCheckinoutLists);
                        }
                        isUpLoad = false;
                        studyAccountRefresh.setPullUpRefreshing(false);
                    }
                } else {
                    loadFailed(fineBalance.getMessage());
                }

            }
        });
    }

    /**
     * Resets paging state after any failure. For example, if pull-up moved page from 2 to 3 and
     * the request failed, page returns to 2, so the next pull-up asks for 3 again.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        studyAccountRefresh.setRefreshing(false);
        studyAccountRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }


    private void initRefresh() {

        // BOTH enables pull-down and pull-up, which are delivered to onRefresh and onPullUpRefresh
        // of this activity.
        studyAccountRefresh.setMode(SwipeRefresh.Mode.BOTH);
        studyAccountRefresh.setOnRefreshListener(this);
        studyAccountRefresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page; the reply then replaces both lists.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Incremented before initData so the request carries the next page number.
        page++;
        isUpLoad = true;
        initData();
    }
}
