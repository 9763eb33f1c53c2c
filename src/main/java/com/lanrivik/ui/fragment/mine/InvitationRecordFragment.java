/*
 * Lists the users the current user has invited, fetched from the server ten per page and shown in
 * a vertical RecyclerView. initialized sets up pull-up loading, issues the page-1 request and then
 * installs an adapter over listInfo, the list the response handler edits in place. A successful
 * reply replaces listInfo on the first load (isRefresh) or appends to it after a pull-up
 * (isUpLoad); network errors and non-success codes go through loadFailed. Both callbacks return
 * early once onDestroyView has unbound the views and invitationRecordRefresh is null.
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
import com.lanrivik.adapter.InvitationRecordAdapter;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.InvitationRecordBean;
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
 * 邀请记录
 */

public class InvitationRecordFragment extends ScrollFragment implements SwipeRefreshLayout.OnPullUpRefreshListener {
    /**
     * Kept from onCreateView so onDestroyView can unbind; unbinding nulls the view fields the
     * callbacks check.
     */
    Unbinder unbinder;
    @BindView(R.id.invitation_record_recyclerView)
    RecyclerView invitationRecordRecyclerView;
    @BindView(R.id.invitation_record_refresh)
    SwipeRefreshLayout invitationRecordRefresh;

    private InvitationRecordAdapter invitationRecordAdapter;
    /**
     * Page number sent as pageNum, starting at 1: onPullUpRefresh raises it and loadFailed takes
     * it back after a failed pull-up, so e.g. page 4 failing leaves page at 3 and the next pull-up
     * retries 4.
     */
    private int page = 1;
    /**
     * True only until the first successful reply, whose items replace the list; isUpLoad marks a
     * next-page request whose items are appended.
     */
    private boolean isRefresh = true;
    private boolean isUpLoad = false;

    /**
     * The single list shared with the adapter; the callback clears or extends it and passes it
     * back to the adapter.
     */
    private List<InvitationRecordBean.DataBean.ListBean> listInfo = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invitation_record;
    }

    @Override
    protected void initialized() {
        initRefresh();
        initData();

        // The adapter is attached after initData has been called and gets the same list object the
        // callback later fills.
        invitationRecordRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        invitationRecordAdapter = new InvitationRecordAdapter(mContext);
        invitationRecordAdapter.setData(listInfo);
        invitationRecordRecyclerView.setAdapter(invitationRecordAdapter);
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Values are sent as strings, so page 1 sends {"pageNum":"1","pageSize":"10"}.
            jsonObject.put("pageNum", String.valueOf(page));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body with the current user's token header; replies arrive in the
        // StringCallback.
        OkHttpUtils.postString()
                .url("https://server.example/app/webappapi//classOrder/invitingUsersList.do")
                .addHeader("token", UserController.getInstance().getAppUser().getToken())
                .mediaType(UrlBuilder.JSON)
                .content(String.valueOf(jsonObject))
                .build()
                .execute(mContext, false, false, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null refresh view means the views are unbound, so the error is
                        // ignored.
                        if (null == invitationRecordRefresh) {
                            return;
                        }
                        loadFailed(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Same guard for success: a reply arriving after onDestroyView touches
                        // nothing.
                        if (null == invitationRecordRefresh) {
                            return;
                        }
                        Log.e("我的邀请列表", response);
                        Gson gson = new Gson();
                        InvitationRecordBean invitationRecordBean = gson.fromJson(response, InvitationRecordBean.class);
                        // Only code 100000 is treated as success; other codes pass the server
                        // message to loadFailed.
                        if (invitationRecordBean.getCode() == 100000) {
                            List<InvitationRecordBean.DataBean.ListBean> list = invitationRecordBean.getData().getList();
                            // With neither flag set, the reply is dropped and no spinner is
                            // changed.
                            if (isRefresh) {
                                listInfo.clear();
                                listInfo.addAll(list);
                                invitationRecordAdapter.setData(listInfo);
                                invitationRecordRefresh.setRefreshing(false);
                                isRefresh = false;
                            } else if (isUpLoad) {
                                // An empty next page keeps the current list and shows the
                                // no-more-data toast; the pull-up spinner stops in both branches.
                                if (list.size() <= 0) {
                                    ToastUtils.showMessageDefault(getString(R.string.there_is_no_more_data));
                                } else {
                                    listInfo.addAll(list);
                                    invitationRecordAdapter.setData(listInfo);
                                }
                                isUpLoad = false;
                                invitationRecordRefresh.setPullUpRefreshing(false);
                            }
                        } else {
                            loadFailed(invitationRecordBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared failure handling: page goes back one only for a failed pull-up, both flags are
     * cleared, both spinners stopped, and the message shown as a toast.
     */
    private void loadFailed(String message) {
        if (isUpLoad) {
            page--;
        }
        isRefresh = false;
        isUpLoad = false;
        invitationRecordRefresh.setRefreshing(false);
        invitationRecordRefresh.setPullUpRefreshing(false);
        ToastUtils.showMessageDefault(message);
    }

    @Override
    public View getScrollableView() {
        return invitationRecordRecyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view returned by the superclass and keeps the
        // handle for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls invitationRecordRecyclerView and invitationRecordRefresh, which the callbacks'
        // null checks depend on.
        unbinder.unbind();
    }

    /**
     * 刷新设置
     */
    private void initRefresh() {
        // Only the pull-up listener is registered, so later loads all come from onPullUpRefresh;
        // no colour scheme is set here.
        invitationRecordRefresh.setMode(SwipeRefresh.Mode.PULL_FROM_END);
        invitationRecordRefresh.setOnPullUpRefreshListener(this);
    }

    @Override
    public void onPullUpRefresh() {
        // Incremented before initData so the request asks for the following page.
        page++;
        isUpLoad = true;
        initData();
    }
}
