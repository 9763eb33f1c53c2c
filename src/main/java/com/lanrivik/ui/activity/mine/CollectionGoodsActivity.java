/*
 * Shows the signed-in user's favorited goods as a paged list and lets the user remove entries.
 * initData posts the current page number to the server, and its response handler uses the
 * isRefresh and isUpLoad flags to decide whether the result replaces goodsList or is appended to
 * it. Pulling down resets to page 1 and pulling up moves to the next page. Tapping an item opens a
 * confirm popup whose confirm button calls deleteGoods, which on success reloads from page 1.
 */
package com.lanrivik.ui.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.CollectionGoodsAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.FollowGoodsBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;
import com.lanrivik.widget.view.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 我的收藏--商品
 */

public class CollectionGoodsActivity extends BaseActivity implements View.OnClickListener, SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {
    @BindView(R.id.collection_goods_recyclerView)
    RecyclerView collectionGoodsRecyclerView;
    @BindView(R.id.collection_goods_refresh)
    SwipeRefreshLayout collectionGoodsRefresh;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    private CollectionGoodsAdapter collectionGoodsAdapter;
    /**
     * One-based page index sent as pageNum; pull-up increments it before requesting, and refresh,
     * deletion and loadFailed reset it or roll it back.
     */
    private int page = 1;
    /**
     * isRefresh starts true so the first initData response replaces the list and sets the empty
     * placeholder; a successful response arriving with both flags false changes nothing.
     */
    private boolean isRefresh = true, isUpLoad = false;
    private CustomPopWindow popWindow;
    /**
     * The same list instance is handed to the adapter, so it is cleared and extended in place
     * rather than replaced.
     */
    private List<FollowGoodsBean.DataBean> goodsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_goods;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle(getResources().getString(R.string.title_collection_goods), 0);
        initRefresh();
        initData();
        collectionGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        collectionGoodsAdapter = new CollectionGoodsAdapter(mContext);
        // The adapter receives the shared goodsList, which is still empty here, and each later
        // response refills this same list.
        collectionGoodsAdapter.setData(goodsList);
        collectionGoodsRecyclerView.setAdapter(collectionGoodsAdapter);
        collectionGoodsAdapter.setItemOnClickListener(new CollectionGoodsAdapter.ItemOnClickListener() {
            @Override
            public void onClick(String id) {
                // The adapter reports the tapped item's goods id, which the popup's confirm button
                // later sends to deleteGoods.
                showPop(id);
            }
        });
    }

    //弹出 取消关注
    private void showPop(final String id) {
        // A new popup is built per tap and kept in the field so the delete callback can dismiss
        // the one currently shown.
        popWindow = new CustomPopWindow(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_determine_or_cancel, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(id);
            }
        });
        popWindow.setContentView(view);

        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        // ivBack serves only as the anchor view; Gravity.CENTER with zero offsets places the popup
        // in the middle of the window.
        popWindow.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
    }

    //删除收藏
    private void deleteGoods(String id) {
        JSONObject object = new JSONObject();
        try {
            // The request body is a JSON object with the single key goods_id holding the tapped
            // item's id.
            object.put("goods_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/app/webappapi/shop/delfavoritesByGoodsId.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    // A network failure is ignored here, so the popup stays open and the list is
                    // unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除收藏的商品", response);
                        Gson gson = new Gson();
                        FollowGoodsBean followGoodsBean = gson.fromJson(response, FollowGoodsBean.class);
                        // 100000 is the success code checked here, the same value initData tests;
                        // any other code shows the server message and leaves the popup open.
                        if (followGoodsBean.getCode() == 100000) {
                            popWindow.dismiss();
                            // reload from the first page so the refreshed list is complete
                            page = 1;
                            // Setting isRefresh makes the reload replace the whole list instead of
                            // appending, so the removed item disappears.
                            isRefresh = true;
                            initData();
                            ToastUtils.showMessageDefault("已取消收藏");
                        } else {
                            ToastUtils.showMessageDefault(followGoodsBean.getMessage());
                        }
                    }
                });
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // Both values are sent as strings with a fixed page size of 10, so page 3 asks for
            // items 21 to 30.
            object.put("pageNum", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://server.example/app/webappapi/shop/favoritesList.do")
                .addHeader("token", getMyAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("关注的商品", response);
                        Gson gson = new Gson();
                        FollowGoodsBean followGoodsBean = gson.fromJson(response, FollowGoodsBean.class);
                        if (followGoodsBean.getCode() == 100000) {
                            List<FollowGoodsBean.DataBean> data = followGoodsBean.getData();
                            // A refresh, including the initial load and a reload after deletion,
                            // replaces everything; otherwise only a pending pull-up appends.
                            if (isRefresh) {
                                goodsList.clear();
                                goodsList.addAll(data);
                                collectionGoodsAdapter.setData(goodsList);
                                collectionGoodsRefresh.setRefreshing(false);
                                isRefresh = false;
                                // llBitmap serves as the empty-state view, shown only when the
                                // first page comes back with no items.
                                if (goodsList.size() == 0) {
                                    llBitmap.setVisibility(View.VISIBLE);
                                } else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else {
                                if (isUpLoad) {
                                    // An empty page means the end was reached, so a toast is shown
                                    // and the existing list is kept.
                                    if (data.size() <= 0) {
                                        ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                    } else {
                                        goodsList.addAll(data);
                                        collectionGoodsAdapter.setData(goodsList);
                                    }
                                    isUpLoad = false;
                                    // The pull-up indicator is stopped whether or not data
                                    // arrived, and isUpLoad is cleared so the next pull-up starts
                                    // fresh.
                                    collectionGoodsRefresh.setPullUpRefreshing(false);
                                }
                            }
                        } else {
                            // Server-side errors take the same path as network errors, so the
                            // indicators stop and the message is shown.
                            loadFailed(followGoodsBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Stops both indicators and clears both flags. If a pull-up failed, the page is rolled back so
     * the next pull-up asks for the same page again: from page 2, a pull-up sets 3, a failure
     * returns it to 2, and the next pull-up requests 3 again.
     */
    private void loadFailed(String message) {
        collectionGoodsRefresh.setRefreshing(false);
        collectionGoodsRefresh.setPullUpRefreshing(false);
        if (isUpLoad) page--;
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back arrow is the only view registered with this listener in initListener.
                defaultFinish();
                break;
        }
    }

    private void initRefresh() {
        // BOTH mode enables the pull-down listener (onRefresh) and the pull-up listener
        // (onPullUpRefresh).
        collectionGoodsRefresh.setMode(SwipeRefresh.Mode.BOTH);//上下拉
        collectionGoodsRefresh.setOnRefreshListener(this);
        collectionGoodsRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        collectionGoodsRefresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A pull-down restarts paging at page 1 and flags the response to replace the list.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // The page is advanced before the request is sent, and loadFailed undoes this if the
        // request fails.
        page++;
        isUpLoad = true;
        initData();
    }
}
