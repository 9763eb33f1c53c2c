/*
 * Shows the message centre screen, with a back icon, a RecyclerView and a pull-to-refresh layout
 * that ButterKnife binds in onCreate. Tapping back finishes the activity.
 */
package com.lanrivik.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrivik.R;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

/**
 * 功    能：消息中心
 */

public class MessageActivity extends BaseActivity implements View.OnClickListener,SwipeRefresh.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.message_recyclerview)
    RecyclerView messageRecyclerview;
    @BindView(R.id.message_refresh)
    SwipeRefreshLayout messageRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields only after super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish();
                break;
                default:break;
        }
    }

    //初始化下拉刷新
    private void initRefresh(){
        // BOTH mode enables pulling from either end of the list, and each pull is routed to this
        // activity's onRefresh.
        messageRefresh.setMode(SwipeRefresh.Mode.BOTH);
        messageRefresh.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {

    }
}
