/*
 * Shows a paged list of goods, asked for ten at a time for the goodsId extra and a sort code kept
 * in categoryId. Pull-down refresh and every sort choice reset page to 1 and set isRefresh, so the
 * next response replaces the list; pull-up advances page and sets isUpLoad, so the response is
 * appended. The one handler in initData picks its branch from these two flags and clears the flag
 * it served, while loadFailed clears both after an error. The ranking popup sends its four choices
 * back into onClick, and tapping an item opens GoodsDetailsActivity for that item's id.
 */
package com.lanrivik.ui.activity.mall;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.GoodListAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.GoodListBean;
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

public class GoodListActivity extends BaseActivity implements View.OnClickListener,SwipeRefresh.OnRefreshListener,SwipeRefreshLayout.OnPullUpRefreshListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_rading_area)
    TextView tvRadingArea;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.ll_tab)
    RelativeLayout llTab;
    @BindView(R.id.good_list_recyclerview)
    RecyclerView goodListRecyclerview;
    @BindView(R.id.good_list_refresh)
    SwipeRefreshLayout goodListRefresh;
    private PopupWindow popWindow;
    /**
     * page starts at 1 and is sent as curr_page with each request.
     */
    private int page = 1;
    /**
     * Sort code sent as category; 4 is also what the tv_rank choice sets, so the first list
     * matches that option.
     */
    private int categoryId = 4;
    /**
     * isRefresh starts true so the first response replaces the empty list rather than being
     * ignored.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    private List<GoodListBean.DataBean> mData = new ArrayList<>();
    private GoodListAdapter goodListAdapter;
    private String goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_list;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvRanking.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        // Sent unchanged as the id field of every page request.
        goodsId = getIntent().getStringExtra("goodsId");
        // The request starts before the adapter and the refresh layout are set up below, and its
        // handler uses goodListAdapter and goodListRefresh, so those assignments need to have run
        // first.
        initData();
        initRefresh();
        initTitle(getResources().getString(R.string.title_good_list), 0);
        goodListRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        goodListAdapter = new GoodListAdapter(mContext);
        goodListAdapter.setData(mData);
        goodListRecyclerview.setAdapter(goodListAdapter);
        goodListAdapter.setItemOnClickListener(new GoodListAdapter.ItemOnClickListener() {
            @Override
            public void itemOnClick(int goodsId) {
                //商品详情
                Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
                intent.putExtra("goodsId",String.valueOf(goodsId));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // All four fields go out as JSON strings, not numbers; page 2 with sort 3 posts
            // curr_page "2", page_size "10" and category "3".
            object.put("curr_page", String.valueOf(page));
            object.put("page_size", String.valueOf(10));
            object.put("id", goodsId);
            object.put("category", String.valueOf(categoryId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url("https://api.example/app/webappapi/shop/goodsList.do")
                .addHeader("token",getMyAppUser().getToken())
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
                        Log.e("商品列表", response);
                        Gson gson = new Gson();
                        GoodListBean goodListBean = gson.fromJson(response, GoodListBean.class);
                        // Only code 100000 is handled. Any other code, like a failed request, shows
                        // a message, stops the refresh indicators, clears both flags and takes
                        // back the page a pull-up advanced.
                        if (goodListBean.getCode() == 100000) {
                            List<GoodListBean.DataBean> data = goodListBean.getData();
                            //刷新
                            if (isRefresh) {
                                mData.clear();
                                mData.addAll(data);
                                goodListAdapter.setData(mData);
                                goodListRefresh.setRefreshing(false);
                                isRefresh = false;
                            } else if (isUpLoad) {
                                // An empty page ends the pull-up with a toast and leaves mData and
                                // the adapter as they were.
                                if (data.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    mData.addAll(data);
                                    goodListAdapter.setData(mData);
                                }
                                isUpLoad = false;
                                goodListRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(goodListBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs for transport errors and for any response code other than 100000.
     */
    private void loadFailed(String message) {
        goodListRefresh.setRefreshing(false);
        goodListRefresh.setPullUpRefreshing(false);
        // This has to run before isUpLoad is cleared below: after a pull-up moved page from 2 to
        // 3, a failure sets it back to 2, so the next pull-up asks for 3 again.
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
            case R.id.tv_ranking:
                showRankingPop();
                break;
            // Each sort choice restarts at page 1 as a refresh, with codes 3 for high to low, 1
            // for favourable comments, 2 for low to high and 4 for the default ranking. popWindow
            // is set when these run because the four views exist only in the popup built by
            // showRankingPop.
            case R.id.tv_high_to_low:
                page = 1;
                isRefresh = true;
                categoryId = 3;
                tvRanking.setText(getString(R.string.high_to_low));
                popWindow.dismiss();
                initData();
                break;
            case R.id.tv_favourable_comment:
                page = 1;
                isRefresh = true;
                categoryId = 1;
                tvRanking.setText(getString(R.string.favourable_comment));
                popWindow.dismiss();
                initData();
                break;
            case R.id.tv_low_to_high:
                page = 1;
                isRefresh = true;
                categoryId = 2;
                tvRanking.setText(getString(R.string.low_to_high));
                popWindow.dismiss();
                initData();
                break;
            case R.id.tv_rank:
                page = 1;
                isRefresh = true;
                categoryId = 4;
                tvRanking.setText(getString(R.string.ranking));
                popWindow.dismiss();
                initData();
                break;
        }
    }

    /**
     * A new PopupWindow is built on each tap and replaces the popWindow reference. This activity
     * is the click listener for its four options, so their taps arrive in onClick.
     */
    private void showRankingPop() {
        popWindow = new PopupWindow(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_ranking_goods, null);
        TextView tv_rank = inflate.findViewById(R.id.tv_rank);
        TextView tv_favourable_comment = inflate.findViewById(R.id.tv_favourable_comment);
        TextView tv_low_to_high = inflate.findViewById(R.id.tv_low_to_high);
        TextView tv_high_to_low = inflate.findViewById(R.id.tv_high_to_low);
        tv_rank.setOnClickListener(this);
        tv_favourable_comment.setOnClickListener(this);
        tv_low_to_high.setOnClickListener(this);
        tv_high_to_low.setOnClickListener(this);
        popWindow.setContentView(inflate);
        // 设置宽度
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        popWindow.setFocusable(true);
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击弹窗外,弹窗消失
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(llTab);
    }

    private void initRefresh() {
        // Mode.BOTH goes with the two listeners set here: onRefresh for pull-down and
        // onPullUpRefresh for pull-up.
        goodListRefresh.setMode(SwipeRefresh.Mode.BOTH);
        goodListRefresh.setOnRefreshListener(this);
        goodListRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        goodListRefresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts at page 1 but leaves categoryId alone, so the current sort is kept.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // page is advanced before the request. A failed request takes it back; an empty result
        // does not.
        page++;
        isUpLoad = true;
        initData();
    }

}
