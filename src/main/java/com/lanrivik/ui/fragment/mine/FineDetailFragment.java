/*
 * Shows the user's fine-detail records as a vertical list fetched page by page from the server,
 * with more pages loaded when the user pulls up at the end. initialized hooks up the pull-up
 * control, sends the page-1 request, then attaches an adapter that holds the same rebirthList the
 * response handler fills. Each successful response replaces the list on the first load (isRefresh)
 * or appends to it on a pull-up (isUpLoad), and loadFailed handles network errors and non-success
 * codes. The callbacks do nothing once fineDetailRefresh is null, which unbinding in onDestroyView
 * causes.
 */
package com.lanrivik.ui.fragment.mine;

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
import com.lanrivik.adapter.FineDetailsAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.FineDetailBean;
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
 * @Title: FineDetailFragment
 * @Package: com.lanrivik.ui.fragment.mine
 * @Description: 提成明细
 */

public class FineDetailFragment extends ScrollFragment implements SwipeRefreshLayout.OnPullUpRefreshListener {
    /**
     * Set in onCreateView and used in onDestroyView; unbinding nulls the bound view fields, which
     * the network callbacks test before touching the UI.
     */
    Unbinder unbinder;
    @BindView(R.id.fine_detail_recyclerView)
    RecyclerView fineDetailRecyclerView;
    @BindView(R.id.fine_detail_refresh)
    SwipeRefreshLayout fineDetailRefresh;

    private FineDetailsAdapter fineDetailsAdapter;
    /**
     * Page number sent as pageNum, starting at 1. onPullUpRefresh raises it before the request and
     * loadFailed lowers it after a failed pull-up, e.g. 2 goes to 3, the request fails and it
     * returns to 2, so the next pull-up asks for page 3 again.
     */
    private int page = 1;
    /**
     * True only until the first successful response, which replaces the list contents; isUpLoad
     * marks an outstanding next-page request whose result is appended.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;

    /**
     * The one list instance the adapter is given; the callback clears or extends it and hands it
     * to the adapter again.
     */
    private List<FineDetailBean.DataBean.RebirthListBean> rebirthList = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fine_detail;
    }

    @Override
    protected void initialized() {
        initRefresh();
        initData();

        // The adapter is built after initData has been called, and it receives the same list
        // object the response handler later fills.
        fineDetailRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fineDetailsAdapter = new FineDetailsAdapter(mContext);
        fineDetailsAdapter.setData(rebirthList);
        fineDetailRecyclerView.setAdapter(fineDetailsAdapter);

    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values go as strings, so page 2 sends {"pageNum":"2","pageSize":"10"}.
            jsonObject.put("pageNum", String.valueOf(page));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body with the current user's token in the token header; results come back
        // through the StringCallback below.
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi//classOrder/getFineDetail.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null view field means the view has been unbound, so a late error is
                        // dropped instead of touching a destroyed layout.
                        if (null == fineDetailRefresh) {
                            return;
                        }
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (null == fineDetailRefresh) {
                            return;
                        }
                        Log.e("提成明细", response);
                        Gson gson = new Gson();
                        FineDetailBean fineDetailBean = gson.fromJson(response, FineDetailBean.class);
                        // Only code 100000 is handled as success; any other code passes the
                        // server's message to loadFailed.
                        if (fineDetailBean.getCode() == 100000) {
                            List<FineDetailBean.DataBean.RebirthListBean> list = fineDetailBean.getData().getRebirthList();

                            // If neither flag is set, the data is discarded and neither spinner is
                            // changed.
                            if (isRefresh) {
                                rebirthList.clear();
                                rebirthList.addAll(list);
                                fineDetailsAdapter.setData(rebirthList);
                                fineDetailRefresh.setRefreshing(false);
                                isRefresh = false;
                            } else if (isUpLoad) {
                                // An empty next page leaves the list as it is and shows the
                                // no-more-data toast; the pull-up spinner is stopped either way.
                                if (list.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    rebirthList.addAll(list);
                                    fineDetailsAdapter.setData(rebirthList);
                                }
                                isUpLoad = false;
                                fineDetailRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(fineDetailBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Common failure path: steps the page back only when a pull-up failed, clears both flags,
     * stops both spinners and shows the message as a toast.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        fineDetailRefresh.setRefreshing(false);
        fineDetailRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    public View getScrollableView() {
        return fineDetailRecyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view the superclass returns; unbinder keeps the
        // handle for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls fineDetailRecyclerView and fineDetailRefresh, which is what the callbacks' null
        // checks detect.
        unbinder.unbind();
    }

    /**
     * 刷新设置
     */
    private void initRefresh() {
        // Only a pull-up listener is registered, so every load after the first comes from
        // onPullUpRefresh.
        fineDetailRefresh.setMode(SwipeRefresh.Mode.PULL_FROM_END);
        fineDetailRefresh.setOnPullUpRefreshListener(this);
        fineDetailRefresh.setColorSchemeColors(getResources().getColor(R.color.color_43a4b5));
    }

    @Override
    public void onPullUpRefresh() {
        // Raised before initData so the request carries the next page number.
        page++;
        isUpLoad = true;
        initData();
    }
}
