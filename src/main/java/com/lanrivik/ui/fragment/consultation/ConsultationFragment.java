/*
 * Shows a screen with an auto-playing image banner above a list that loads ten items per page.
 * initialized sets up the refresh layout and installs the adapter over the shared mData list. It
 * then starts two independent POST requests: one fills topImages and recommendList for the banner,
 * the other fills mData. onRefresh and onPullUpRefresh only set page and one of the
 * isRefresh/isUpLoad flags before calling initData. Its response handler reads those flags to
 * choose between replacing and appending, and loadFailed clears them again. Both requests send the
 * current user's token as a header.
 */
package com.lanrivik.ui.fragment.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.ConsultationAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.InformationListBean;
import com.lanrivik.model.net.bean.RecommendInforBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.activity.consultation.ConsultationDetailsActivity;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.utils.GlideImageLoader;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:
 * 资讯
 */


public class ConsultationFragment extends BaseFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {


    /**
     * Set in onCreateView and released in onDestroyView. Unbinding nulls the bound views, which is
     * why the list callbacks check refresh for null before touching the UI.
     */
    Unbinder unbinder;
    @BindView(R.id.top_banner)
    Banner topBanner;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * isRefresh starts true, so the first initData call from initialized is handled as a refresh
     * and replaces mData. isUpLoad marks a pull-up in flight. The response handler checks
     * isRefresh first, so if both were set the refresh branch runs.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * One-based page number, sent as curr_page. onRefresh resets it to 1 and each pull-up adds
     * one; a pull-up that fails takes it back.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter through setData. Each response mutates it
     * and passes it back to setData so the list redraws.
     */
    private List<InformationListBean.DataBean> mData = new ArrayList<>();
    private ConsultationAdapter consultationAdapter;
    /**
     * Cover image URLs for the banner. They are filled in initBanner's response and read by
     * setTopBanner each time it runs.
     */
    private List<String> topImages = new ArrayList<>();
    /**
     * Stays null until the recommend request succeeds. The banner click handler indexes into it by
     * banner position.
     */
    private List<RecommendInforBean.DataBean> recommendList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {
        /**
         * 初始化刷新控件
         */
        initRefresh();

        // canScrollVertically returns false, so this RecyclerView does not consume vertical
        // scrolling itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(linearLayoutManager);

        consultationAdapter = new ConsultationAdapter(mContext);
        consultationAdapter.setData(mData);
        recyclerview.setAdapter(consultationAdapter);

        // initData runs with page 1 and isRefresh true from the field defaults. setTopBanner runs
        // right away with whatever topImages holds, before the recommend response arrives.
        initData();
        initBanner();
        /**
         * banner配置
         */
        setTopBanner();
    }


    /**
     * 推荐条目
     */
    private void initBanner() {

        JSONObject object = new JSONObject();

        try {
            object.put("","");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Errors on this request are ignored, so the banner keeps its current images when the call
        // fails.
        OkHttpUtils
                .postString()
                .url("https://server.example/service/webappapi/information/recommendInfor.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext,false, false, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }


                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("banner",response);

                        Gson gson = new Gson();

                        RecommendInforBean recommendInforBean = gson.fromJson(response, RecommendInforBean.class);

                        // 100000 is the success code this fragment checks in both responses. Any
                        // other code shows the server's message as a toast.
                        if (recommendInforBean.getCode() == 100000){

                            recommendList = recommendInforBean.getData();

                            // Cover images are appended in the order of recommendList, so banner
                            // position i opens recommendList.get(i).
                            for (RecommendInforBean.DataBean dataBean : recommendList) {
                                topImages.add(dataBean.getCoverImg());
                                // The banner is restarted once per image with the list built so
                                // far. After the loop it holds every cover, in recommendList
                                // order.
                                setTopBanner();
                            }
                        }else {
                            ToastUtils.showMessageDefault(recommendInforBean.getMessage());
                        }

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * banner配置
     */
    private void setTopBanner() {

        // topBanner is null once the view is unbound, so a late response leaves the banner
        // untouched.
        if (topBanner != null){
            //设置banner样式
            topBanner.setBannerStyle(1);
            //设置图片加载器
            topBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            topBanner.setImages(topImages);
            //设置banner动画效果
            topBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播，默认为true
            topBanner.isAutoPlay(true);
            //设置轮播时间
            topBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            topBanner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            topBanner.start();

            // The listener is installed again on every call. Position i opens recommendList.get(i)
            // because the covers were appended in that list's order.
            topBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    RecommendInforBean.DataBean dataBean = recommendList.get(position);

                    Intent intent = new Intent(mContext, ConsultationDetailsActivity.class);
                    // The detail screen receives the chosen item only through the informationId
                    // extra.
                    intent.putExtra("informationId",dataBean.getInformationId());
                    startActivity(intent);
                    Log.e("OnBannerClick","position："+position+"informationId :"+dataBean.getInformationId());
                }
            });
        }
    }

    /**
     * 获取资讯列表
     */
    private void initData() {

        JSONObject object = new JSONObject();
        try {
            // Both paging values are sent as strings. For example, page 3 sends curr_page "3" and
            // page_size "10".
            object.put("curr_page", String.valueOf(page));
            object.put("page_size", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }

            OkHttpUtils
                    .postString()
                    .url("https://server.example/service/webappapi/information/informationList.do")
                    .addHeader("token", UserController.getInstance().getAppUser().getToken())
                    .mediaType(UrlBuilder.JSON)
                    .content(String.valueOf(object))
                    .build()
                    .execute(mContext,false, false, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (refresh == null) return;//界面已销毁
                            loadFailed(getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (refresh == null) return;//界面已销毁

                            Log.e("咨询列表",response);

                            Gson gson = new Gson();

                            InformationListBean informationListBean = gson.fromJson(response, InformationListBean.class);

                            if (informationListBean.getCode() == 100000) {

                                List<InformationListBean.DataBean> data = informationListBean.getData();

                                // A refresh replaces mData and stops the pull-down indicator. If
                                // neither flag is set, a successful response is parsed but nothing
                                // on screen changes.
                                if (isRefresh) {

                                    mData.clear();
                                    mData.addAll(data);
                                    consultationAdapter.setData(mData);
                                    refresh.setRefreshing(false);
                                    isRefresh = false;
                                } else if (isUpLoad) {

                                    // An empty page means nothing is appended, and a toast says
                                    // there is no more data.
                                    if (data.size() <= 0) {
                                        ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                    } else {
                                        mData.addAll(data);
                                        consultationAdapter.setData(mData);
                                    }
                                    // The flag is cleared and the pull-up indicator stopped here,
                                    // and on a failure too.
                                    isUpLoad = false;
                                    refresh.setPullUpRefreshing(false);
                                }

                            } else {
                                loadFailed(informationListBean.getMessage());
                            }

                        }
                    });



    }

    /**
     * Shared failure path for network errors and non-success codes. It stops both indicators and,
     * if a pull-up was in flight, steps page back so the same page is asked for next time. For
     * example, a failed request for page 3 returns page to 2, so the next pull-up asks for 3
     * again. Both flags are cleared last.
     */
    private void loadFailed(String message) {
        refresh.setRefreshing(false);
        refresh.setPullUpRefreshing(false);
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        ToastUtils.showMessageDefault(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view; ButterKnife binds the @BindView fields
        // against it, so those fields are usable only after this returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, and responses still in flight return early
        // through their refresh null check.
        unbinder.unbind();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        // BOTH allows the pull-down and the pull-up gestures, which arrive through onRefresh and
        // onPullUpRefresh.
        refresh.setMode(SwipeRefresh.Mode.BOTH);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
        refresh.setOnPullUpRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // Paging restarts from the first page, and isRefresh makes the response handler replace
        // the list instead of appending.
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public void onPullUpRefresh() {
        // page advances before the request so initData sends the next page number.
        page++;
        isUpLoad = true;
        initData();
    }
}
