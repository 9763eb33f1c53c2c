/*
 * Shows the reviews of one product and four rating figures above them, for the goodsId read from
 * the fragment arguments. initialized starts two independent requests with that id:
 * initStatisticsData writes the figures into four TextViews, and initData replaces the review list
 * shown by CommodityEvaluatAdapter. Pull-down refresh is turned off and onRefresh has no body, so
 * the data is loaded once per initialized call. getScrollableView reports the review RecyclerView
 * to ScrollFragment.
 */
package com.lanrivik.ui.fragment.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.CommodityEvaluatAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.CommodityEvaluateBean;
import com.lanrivik.model.net.bean.GoodsStatisticsBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价
 */
public class CommodityEvaluateFragment extends ScrollFragment implements SwipeRefresh.OnRefreshListener {
    @BindView(R.id.commdity_evaluate_recyclerview)
    RecyclerView commdityEvaluateRecyclerview;
    @BindView(R.id.commdity_evaluate_refresh)
    SwipeRefreshLayout commdityEvaluateRefresh;
    Unbinder unbinder;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_nice)
    TextView tvNice;
    @BindView(R.id.tv_moderate)
    TextView tvModerate;
    @BindView(R.id.tv_difference)
    TextView tvDifference;
    /**
     * Handed to the adapter; each successful review response clears it and refills it.
     */
    private List<CommodityEvaluateBean.DataBean> mData = new ArrayList<>();
    private CommodityEvaluatAdapter commodityEvaluatAdapter;
    /**
     * Sent as goods_id in both requests.
     */
    private String goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commdity_evaluate;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {
        if (isAdded()) {
            // goodsId must be supplied as a String argument; with a null value, org.json drops the
            // key, so neither request carries goods_id.
            goodsId = getArguments().getString("goodsId");
            Log.e("goodsId", goodsId);
        }

        initRefresh();
        // Both requests start here, before commodityEvaluatAdapter is assigned below; the list
        // response handler uses that adapter.
        initData();
        initStatisticsData();

        commdityEvaluateRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commodityEvaluatAdapter = new CommodityEvaluatAdapter(mContext);
        commodityEvaluatAdapter.setData(mData);
        commdityEvaluateRecyclerview.setAdapter(commodityEvaluatAdapter);

    }

    //初始化统计数据
    private void initStatisticsData() {
        JSONObject object = new JSONObject();
        try {
            // Only the product id is sent, and all four figures come back in one data object.
            object.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/evaluateCountStar.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // After onDestroyView unbinds, tvGood is null, so a response that arrives
                        // later is dropped instead of writing to cleared fields.
                        if (null == tvGood) return;
                        Log.e("评价统计", response);
                        Gson gson = new Gson();
                        GoodsStatisticsBean goodsStatisticsBean = gson.fromJson(response, GoodsStatisticsBean.class);
                        if (goodsStatisticsBean.getCode() == 100000) {
                            GoodsStatisticsBean.DataBean data = goodsStatisticsBean.getData();
                            // Each figure is wrapped in full-width parentheses, so a count of 12
                            // shows as （12）.
                            tvGood.setText("（" + data.getHaopingdu() + "）");
                            tvNice.setText("（" + data.getHaopin() + "）");
                            tvModerate.setText("（" + data.getZhongping() + "）");
                            tvDifference.setText("（" + data.getChaping() + "）");
                        } else {
                            ToastUtils.showMessageDefault(goodsStatisticsBean.getMessage());
                        }
                    }
                });
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi/shop/goodEvaluateList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("商品评价", response);
                        Gson gson = new Gson();
                        CommodityEvaluateBean commodityEvaluateBean = gson.fromJson(response, CommodityEvaluateBean.class);
                        if (commodityEvaluateBean.getCode() == 100000) {
                            // The whole list comes in one response, so it replaces the old
                            // contents rather than appending.
                            mData.clear();
                            List<CommodityEvaluateBean.DataBean> data = commodityEvaluateBean.getData();
                            mData.addAll(data);
                            commodityEvaluatAdapter.setData(mData);
                        } else {
                            ToastUtils.showMessageDefault(commodityEvaluateBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public View getScrollableView() {
        // Returns the review list as the scrollable view that ScrollFragment asks for.
        return commdityEvaluateRecyclerview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null, which is what the null check in
        // initStatisticsData detects.
        unbinder.unbind();
    }


    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // With DISABLED mode and an empty onRefresh, no gesture reloads the reviews.
        commdityEvaluateRefresh.setMode(SwipeRefresh.Mode.DISABLED);
        commdityEvaluateRefresh.setOnRefreshListener(CommodityEvaluateFragment.this);
    }

    @Override
    public void onRefresh() {

    }
}
