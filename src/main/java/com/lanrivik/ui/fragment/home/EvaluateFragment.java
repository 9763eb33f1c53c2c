/*
 * Shows one campus's reviews as a star rating, a review count and four category scores above a
 * paged review list. initialized reads campusId from the arguments, sets up the refresh layout,
 * sends the first request and then installs the adapter over listInfo. Each successful response
 * redraws the header from its payload, then replaces or appends list items depending on isRefresh
 * and isUpLoad. loadFailed clears those flags after an error. getScrollableView hands the
 * RecyclerView to ScrollFragment.
 */
package com.lanrivik.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.adapter.EvaluateAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.model.net.bean.OrgReviewListBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.ScrollFragment;
import com.lanrivik.utils.DecideWorkpointsManage;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateFragment extends ScrollFragment implements SwipeRefresh.OnRefreshListener, SwipeRefreshLayout.OnPullUpRefreshListener {

    @BindView(R.id.evaluate_recyclerView)
    RecyclerView evaluateRecyclerView;
    @BindView(R.id.evaluate_refresh)
    SwipeRefreshLayout evaluateRefresh;
    Unbinder unbinder;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_environmental_score)
    TextView tvEnvironmentalScore;
    @BindView(R.id.tv_teacher_score)
    TextView tvTeacherScore;
    @BindView(R.id.tv_service_score)
    TextView tvServiceScore;
    @BindView(R.id.tv_effect_score)
    TextView tvEffectScore;
    @BindView(R.id.ll_bitmap)
    LinearLayout llBitmap;
    /**
     * isRefresh starts true, so the first response replaces listInfo and decides whether the empty
     * placeholder shows. isUpLoad marks a pull-up in flight.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;
    /**
     * One-based page number sent as pageNum. A pull-up adds one, and loadFailed takes it back if
     * that request fails.
     */
    private int page = 1;
    private EvaluateAdapter evaluateAdapter;
    private List<OrgReviewListBean.DataBean.CampusAppraiseListBean.ListBean> listInfo = new ArrayList<>();
    /**
     * Read from the "campusId" argument. If it is null, JSONObject.put drops the key, so the
     * request body carries only the paging values.
     */
    private String campusId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initialized() {

        // getArguments is read only while the fragment is added; otherwise campusId stays null.
        if (isAdded()){
            campusId = getArguments().getString("campusId");
            Log.e("campusId","campusId"+campusId);
        }

        /**
         * 初始化刷新控件
         */
        initRefresh();

        /**
         * 请求列表
         */
        initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);

        evaluateRecyclerView.setLayoutManager(linearLayoutManager);

        evaluateAdapter = new EvaluateAdapter(mContext);
        evaluateAdapter.setData(listInfo);
        evaluateRecyclerView.setAdapter(evaluateAdapter);




    }


    /**
     * 获取评论列表
     */
    private void initData() {

        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
            // With page 2 and campus "A", the body is pageNum "2", pageSize "10", campusId "A".
            object.put("campusId",campusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url("https://server.example/service/webappapi/campus/campusReviewList.do")
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(object))
                .build()
                .execute(mContext,false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks return early once the fragment is detached, so a late
                        // response never touches the views or the flags.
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

                        Log.e("评论机构的列表",response);

                        Gson gson = new Gson();

                        OrgReviewListBean orgReviewListBean = gson.fromJson(response, OrgReviewListBean.class);

                        if (orgReviewListBean.getCode() == 100000) {

                            List<OrgReviewListBean.DataBean.CampusAppraiseListBean.ListBean> list = orgReviewListBean.getData().getCampusAppraiseList().getList();

                            double totalScore = orgReviewListBean.getData().getTotalScore();

                            // The overall score goes to DecideWorkpointsManage as a string,
                            // together with the five star views, and then teacherAverage is called
                            // on it.
                            DecideWorkpointsManage decideWorkpointsManage = new DecideWorkpointsManage(ivStar1,
                                    ivStar2, ivStar3, ivStar4, ivStar5, String.valueOf(totalScore));
                            decideWorkpointsManage.teacherAverage();

                            // The header is rewritten from every successful response, pull-ups
                            // included, so it shows the values from the latest page fetched.
                            int appraiseCount = orgReviewListBean.getData().getAppraiseCount();

                            tvTotalScore.setText("共"+appraiseCount+"人评论");

                            OrgReviewListBean.DataBean.CampusAppraiseBean campusAppraise = orgReviewListBean.getData().getCampusAppraise();

                            tvEnvironmentalScore.setText("环境"+campusAppraise.getEnvironmentalScore()+"分");
                            tvTeacherScore.setText("师资"+campusAppraise.getTeacherScore()+"分");
                            tvServiceScore.setText("服务"+campusAppraise.getServiceScore()+"分");
                            tvEffectScore.setText("效果"+campusAppraise.getEffectScore()+"分");


                            if (isRefresh) {

                                listInfo.clear();
                                listInfo.addAll(list);
                                evaluateAdapter.setData(listInfo);
                                evaluateRefresh.setRefreshing(false);
                                isRefresh = false;

                                // The placeholder shows only when a refresh returns no reviews.
                                // Pull-ups never change its visibility.
                                if (listInfo.size() == 0){
                                    llBitmap.setVisibility(View.VISIBLE);
                                }else {
                                    llBitmap.setVisibility(View.GONE);
                                }
                            } else if (isUpLoad) {

                                if (list.size() <= 0){
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                }else {
                                    listInfo.addAll(list);
                                    evaluateAdapter.setData(listInfo);

                                }
                                isUpLoad = false;
                                evaluateRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(orgReviewListBean.getMessage());
                        }


                    }
                });
    }

    /**
     * Failure path for network errors and non-success codes. If a pull-up was in flight, page
     * steps back; for example, a failed page 2 returns page to 1, so the next pull-up retries 2.
     * Both flags are cleared and both indicators stopped before the toast.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        evaluateRefresh.setRefreshing(false);
        evaluateRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields against the root view that super.onCreateView
        // supplies.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化控件
     */
    private void initRefresh() {

        // PULL_FROM_END sets the layout up for the pull-up gesture. The first page comes from the
        // initial request, which is handled as a refresh because isRefresh starts true.
        evaluateRefresh.setMode(SwipeRefresh.Mode.PULL_FROM_END);
        evaluateRefresh.setOnRefreshListener(this);
        evaluateRefresh.setOnPullUpRefreshListener(this);
        evaluateRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));

    }

    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        initData();
    }

    @Override
    public View getScrollableView() {
        return evaluateRecyclerView;
    }

    @Override
    public void onPullUpRefresh() {
        // page advances before the request so initData sends the next page number.
        page++;
        isUpLoad = true;
        initData();
    }
}
