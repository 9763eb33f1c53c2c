/*
 * Shows a paged history of currency trading rows for the signed-in user, and lets a row be linked
 * through a server update that opens its record screen on success. onResume resets to page 1 and
 * reloads, so the list is fetched again each time the fragment resumes. Pull-down and pull-up set
 * page and either isRefresh or isUpLoad before calling initData, whose reply replaces or extends
 * mList, the list the adapter shows. Callbacks return early once the fragment is detached, and
 * loadFailed clears the flags after errors.
 */
package com.lanrivik.ui.fragment.home;

import android.content.Intent;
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
import com.lanrivik.adapter.ShopShareMoneyAdapter;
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

public class ShopMoneyFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {

    @BindView(R.id.study_money_recyclerview)
    RecyclerView studyMoneyRecyclerview;
    @BindView(R.id.study_money_refresh)
    SwipeRefreshLayout studyMoneyRefresh;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    /**
     * Returned by ButterKnife.bind in onCreateView; it holds the binding that can clear the three
     * view fields again.
     */
    Unbinder unbinder;
    /**
     * 1-based page number sent as currPage; pull-up increments it and loadFailed rolls a failed
     * increment back.
     */
    private int page = 1;
    /**
     * True at start and after each onResume or pull-down, so the next reply replaces the list
     * instead of appending.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * Backing list shared with the adapter; refreshes clear and refill it, and pull-ups append to
     * it.
     */
    private List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> mList = new ArrayList<>();
    private ShopShareMoneyAdapter shopShareMoneyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_money;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    protected void initialized() {
        initRefresh();
        studyMoneyRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        shopShareMoneyAdapter = new ShopShareMoneyAdapter(mContext);
        shopShareMoneyAdapter.setData(mList);
        studyMoneyRecyclerview.setAdapter(shopShareMoneyAdapter);
        // A row click passes the row's status, ids, amount, type and buyType straight to relation.
        shopShareMoneyAdapter.setonClickIntoListenre(new ShopShareMoneyAdapter.onClickIntoListenre() {
            @Override
            public void onClick(int status, int currencyTradingId, String currencyTradingNo, double money, int type, int buyType) {
                relation(status, currencyTradingId, currencyTradingNo, money, type, buyType);

            }
        });
    }

    /*
     * 关联
     * */
    private void relation(int status, int currencyTradingId, String currencyTradingNo, double money, int type, int buyType) {
        // Sends the row's fields to the update endpoint under the server's names, with
        // currencyTradingId as id and currencyTradingNo as orderId, plus the user's token. On code
        // 100000 it opens ShareMoneyRecordActivity with currencyTradingId as an int extra; any
        // other code shows the server's message.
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
        OkHttpUtils.postString()
                .url("https://server.example/webappapi/CurrencyTrading/updateCurrencyType.do")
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
                            Intent intent = new Intent(mContext, ShareMoneyRecordActivity.class);
                            intent.putExtra("currencyTradingId", currencyTradingId);
                            startActivity(intent);

                        } else {
                            ToastUtils.showMessageDefault(updateCurrencyTypeBean.getMessage());
                        }
                    }
                });


    }

    /**
     * Requests page number page with 10 rows, using fixed values type 1, num 0 and status 0. The
     * reply is routed by the isRefresh and isUpLoad flags, which callers set first; for example,
     * onResume sends currPage 1, and the reply replaces mList.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("currPage", page);
            object.put("pageSize", 10);
            object.put("type", 1);
            object.put("num", 0);
            object.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/webappapi/CurrencyTrading/selectCurrencyHistory.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the fragment is detached. getString and the
                        // view fields need an attached fragment, so the callback does nothing in
                        // that case.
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
                            // Rows are read from data.plist.list of the reply.
                            List<SelectCurrencyHistoryBean.DataBean.PlistBean.ListBean> list = selectCurrencyHistoryBean.getData().getPlist().getList();
                            // A refresh replaces all rows and stops the pull-down spinner. It
                            // shows the empty-state layout only when the page had no rows.
                            if (isRefresh) {
                                mList.clear();
                                mList.addAll(list);
                                shopShareMoneyAdapter.setData(mList);
                                studyMoneyRefresh.setRefreshing(false);
                                isRefresh = false;
                                if (mList.size() == 0) {

                                    llBitmap.setVisibility(View.VISIBLE);

                                } else {
                                    llBitmap.setVisibility(View.GONE);

                                }
                            } else if (isUpLoad) {
                                //上拉加载
                                if (list.size() <= 0) {
                                    /**
                                     * 没有更多数据
                                     */
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    /**
                                     * 添加数据
                                     */
                                    mList.addAll(list);
                                    shopShareMoneyAdapter.setData(mList);
                                }
                                // Both the flag and the pull-up spinner reset whether or not the
                                // page was empty; an empty page leaves page where it is.
                                isUpLoad = false;
                                studyMoneyRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(selectCurrencyHistoryBean.getMessage());
                        }
                    }
                });

    }

    /**
     * Undoes a failed pull-up's increment, for example from 2 back to 1, so the next pull-up asks
     * for the same page again. It also clears both flags and both spinners and shows the message.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        studyMoneyRefresh.setRefreshing(false);
        studyMoneyRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view returned by the base class and keeps the
        // Unbinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // BOTH turns on pull-down refresh and pull-up loading, and this fragment handles both.
        studyMoneyRefresh.setMode(SwipeRefresh.Mode.BOTH);
        studyMoneyRefresh.setOnRefreshListener(this);
        studyMoneyRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        studyMoneyRefresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 with isRefresh set makes the reply replace mList.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Advances before the request so that currPage names the next page.
        page++;
        isUpLoad = true;
        initData();
    }
}
