/*
 * Shows paged search results for a goods name passed in the launching Intent. Pulling down reloads
 * from page 1 and pulling up appends the next page. Each refresh listener sets page and one of two
 * flags, isRefresh or isUpLoad, then calls initData. The response handler reads the flags to
 * choose between replacing and appending, and loadFailed resets them. The first load runs with
 * isRefresh already true, so it replaces the list.
 */
package com.lanrivik.ui.activity.mall;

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
import com.lanrivik.adapter.SearchGoodsAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.SearchGoodsBean;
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

/***
 * 查找商品
 * */

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    private String goodsName;
    private SearchGoodsAdapter searchGoodsAdapter;
    /**
     * Page sent as curr_page, starting at 1; loadFailed undoes the increment after a failed
     * pull-up.
     */
    private int page = 1;
    /**
     * Only one flag is meant to be true per request; if neither is set, a successful response
     * changes nothing.
     */
    private boolean isRefresh = true, isUpLoad = false;
    private List<SearchGoodsBean.DataBean> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchgoods;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initRefresh();
        initTitle("商品搜索", 0);
        goodsName = getIntent().getStringExtra("goodsName");
        initData();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        searchGoodsAdapter = new SearchGoodsAdapter(mContext);
        searchGoodsAdapter.setData(mData);
        recyclerview.setAdapter(searchGoodsAdapter);
    }

    /**
     * Posts the search name, a page size of 10 and the current page, the two numbers sent as
     * strings.
     */
    private void initData() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("page_size", String.valueOf(10));
            jsonObject.put("curr_page", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url("https://api.example/app/webappapi/shop/search.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("搜索商品列表", response);
                        Gson gson = new Gson();
                        SearchGoodsBean searchsGoodsBean = gson.fromJson(response, SearchGoodsBean.class);
                        if (searchsGoodsBean.getCode() == 100000) {
                            List<SearchGoodsBean.DataBean> data = searchsGoodsBean.getData();
                            // Replace branch: stops the pull-down spinner and shows the empty view
                            // when no goods come back.
                            if (isRefresh) {
                                mData.clear();
                                mData.addAll(data);
                                searchGoodsAdapter.setData(mData);
                                refresh.setRefreshing(false);
                                isRefresh = false;
                                if(mData.size() == 0){
                                    llBitmap.setVisibility(View.VISIBLE);
                                }else{
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {
                                // An empty page only shows a no-more-data toast and leaves the
                                // list unchanged.
                                if (data.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mData.addAll(data);
                                    searchGoodsAdapter.setData(mData);
                                }
                                isUpLoad = false;
                                refresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(searchsGoodsBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Stops both spinners and undoes the page increment of a failed pull-up: a failure while
     * loading page 3 puts page back to 2, so the next pull-up asks for 3 again. It then clears
     * both flags and shows the message.
     */
    private void loadFailed(String message) {
        refresh.setRefreshing(false);
        refresh.setPullUpRefreshing(false);
        if (isUpLoad) page--;
        isRefresh = false;
        isUpLoad = false;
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
        // BOTH turns on pull-down refresh and pull-up loading, which reach onRefresh and
        // onPullUpRefresh.
        refresh.setMode(SwipeRefresh.Mode.BOTH);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so the response replaces the whole list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Advances before the request so initData sends the next page number.
        page++;
        isUpLoad = true;
        initData();
    }
}
