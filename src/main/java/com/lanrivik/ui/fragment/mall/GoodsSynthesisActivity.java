/*
 * Shows a paged, sortable list of goods in all categories and loads it from a JSON POST endpoint.
 * initialized sets up the refresh layout for pulling both ways, starts the first request and
 * attaches the adapter to the shared mData list. Pull-down, pull-up and the four sort options in
 * the ranking popup each change page, type and the isRefresh/isUpLoad flags, then call initData.
 * Its callback reads those flags to decide whether the new page replaces mData or is appended to
 * it. Failures go through loadFailed, which stops both spinners and undoes the page step of a
 * failed pull-up.
 */
package com.lanrivik.ui.fragment.mall;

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
import com.lanrivik.adapter.GoodsSynthesisAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.GoodsSynthersisBean;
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

//          综合分类界面
public class GoodsSynthesisActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnPullUpRefreshListener, SwipeRefresh.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @BindView(R.id.iv_img_right)
    ImageView ivImgRight;
    @BindView(R.id.ll_tab)
    RelativeLayout llTab;
    @BindView(R.id.tv_rading_area)
    TextView tvRadingArea;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.good_list_recyclerview)
    RecyclerView goodListRecyclerview;
    @BindView(R.id.good_list_refresh)
    SwipeRefreshLayout goodListRefresh;
    /**
     * Page number sent as pageNum, starting at 1. Pull-up increments it before the request, and
     * loadFailed steps it back if that request fails.
     */
    private int page = 1;
    /**
     * Sort mode sent as type, set by the popup options in onClick: 1 ranking, 2 favourable
     * comment, 3 low to high, 4 high to low.
     */
    private int type = 1;
    private GoodsSynthesisAdapter goodsSynthesisAdapter;
    /**
     * True while the next response should replace the list. It starts true so the first response
     * after initialized fills mData, and it is cleared after a successful refresh and by
     * loadFailed.
     */
    private boolean isRefresh = true;
    /**
     * True while a pull-up response should be appended. If both flags are false, a response is
     * parsed but changes nothing.
     */
    private boolean isUpLoad = false;
    /**
     * Backing list handed to the adapter through setData; cleared on refresh and extended on
     * pull-up.
     */
    private List<GoodsSynthersisBean.DataBean> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_synthesis;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        // Only the back arrow and the ranking label get listeners here; the popup items are wired
        // in showRankingPop each time it opens.
        tvRanking.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("全部分类", 0);
        initRefresh();
        initData();
        goodListRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        goodsSynthesisAdapter = new GoodsSynthesisAdapter(mContext);
        goodsSynthesisAdapter.setData(mData);
        goodListRecyclerview.setAdapter(goodsSynthesisAdapter);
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
            // Each sort option restarts at page 1 in replace mode with a new type, updates the
            // label, closes the popup and reloads. popWindow is already set here, since these
            // views exist only inside it.
            case R.id.tv_rank://排名
                page = 1;
                isRefresh = true;
                type = 1;
                tvRanking.setText(getString(R.string.ranking));
                popWindow.dismiss();
                initData();
                break;
            case R.id.tv_favourable_comment://好评
                page = 1;
                isRefresh = true;
                type = 2;
                tvRanking.setText(getString(R.string.favourable_comment));
                popWindow.dismiss();
                initData();
                break;
            case R.id.tv_low_to_high://低到高
                page = 1;
                isRefresh = true;
                type  =  3;
                tvRanking.setText(getString(R.string.low_to_high));
                popWindow.dismiss();
                initData();
                break;
            case R.id.tv_high_to_low://高到低
                page = 1;
                isRefresh = true;
                type = 4;
                tvRanking.setText(getString(R.string.high_to_low));
                popWindow.dismiss();
                initData();
                break;
        }
    }

    //          请求数据
    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // All values go out as strings, e.g. page 2 with type 3 sends pageNum "2", pageSize
            // "10", type "3".
            object.put("pageNum",String.valueOf(page));
            object.put("pageSize",String.valueOf(10));
            object.put("type",String.valueOf(type));
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // The token header comes from the logged-in user; the page size is fixed at 10.
        OkHttpUtils.postString()
                .url("https://server.example/service/webappapi/classification/allClassification.do")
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
                        Log.e("商品综合分类", response);
                        Gson gson = new Gson();
                        GoodsSynthersisBean goodsSynthersisBean = gson.fromJson(response, GoodsSynthersisBean.class);
                        // Only code 100000 counts as success; any other code shows the server's
                        // message through loadFailed.
                        if (goodsSynthersisBean.getCode() == 100000) {
                            List<GoodsSynthersisBean.DataBean> data = goodsSynthersisBean.getData();
                            // A refresh replaces the whole list, so an empty page leaves it empty,
                            // and then stops the pull-down spinner.
                            if (isRefresh) {
                                mData.clear();
                                mData.addAll(data);
                                goodsSynthesisAdapter.setData(mData);
                                goodListRefresh.setRefreshing(false);
                                isRefresh = false;
                            }else if (isUpLoad){
                                // An empty page on pull-up leaves mData unchanged and shows a
                                // no-more-data toast instead.
                                if (data.size() <= 0){
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                }else {
                                    mData.addAll(data);
                                    goodsSynthesisAdapter.setData(mData);
                                }
                                isUpLoad = false;
                                goodListRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(goodsSynthersisBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared failure path for network errors and non-success codes. If a pull-up was in flight,
     * page moves back, e.g. from 3 to 2, so the next pull-up asks for the same page again. Both
     * flags are cleared, so no mode is pending afterwards.
     */
    private void loadFailed(String message) {
        goodListRefresh.setRefreshing(false);
        goodListRefresh.setPullUpRefreshing(false);
        if (isUpLoad) page--;
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }

    private PopupWindow popWindow;

    /**
     * Builds a new popup each time the ranking label is tapped and shows it below the tab bar
     * llTab. Its four items share this activity's onClick, which maps them to type 1 to 4. Being
     * focusable and outside-touchable with a background drawable lets a tap outside close it.
     */
    private void showRankingPop() {
        popWindow = new PopupWindow(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_ranking_goods, null);
        TextView tv_rank = inflate.findViewById(R.id.tv_rank);
        TextView tv_favourable_comment = inflate.findViewById(R.id.tv_favourable_comment);
        TextView tv_low_to_high = inflate.findViewById(R.id.tv_low_to_high);
        TextView tv_high_to_low = inflate.findViewById(R.id.tv_high_to_low);
        tv_rank.setOnClickListener(this);//排名
        tv_favourable_comment.setOnClickListener(this);//好评
        tv_low_to_high.setOnClickListener(this);//低到高
        tv_high_to_low.setOnClickListener(this);//高到低
        popWindow.setContentView(inflate);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(llTab);
    }

    private void initRefresh() {
        // BOTH enables pull-down (onRefresh) and pull-up (onPullUpRefresh), the two listeners
        // registered here.
        goodListRefresh.setMode(SwipeRefresh.Mode.BOTH);
        goodListRefresh.setOnRefreshListener(this);
        goodListRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        goodListRefresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads page 1 in replace mode and keeps the current sort type.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // Pull-up asks for the next page in append mode, e.g. with page 1 shown it requests page
        // 2.
        page++;
        isUpLoad = true;
        initData();
    }
}
