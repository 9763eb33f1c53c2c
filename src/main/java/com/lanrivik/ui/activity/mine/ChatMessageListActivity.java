/*
 * Lists the chat conversations held by the JMessage IM client. onResume fetches the list and
 * attaches a new adapter, so the screen shows the client's current conversations each time it
 * returns to the foreground. The back button only finishes the activity.
 */
package com.lanrivik.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.lanrivik.R;
import com.lanrivik.adapter.ChatMessageListAdapter;
import com.lanrivik.ui.activity.BaseActivity;

import java.util.List;

public class ChatMessageListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private List<Conversation> conversationList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_message_list;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initialized() {
        initTitle("会话列表", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so conversations that changed while another screen was open
        // show up here.
        conversationList = JMessageClient.getConversationList();
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ChatMessageListAdapter chatMessageListAdapter = new ChatMessageListAdapter(mContext, conversationList);
        recyclerview.setAdapter(chatMessageListAdapter);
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
}
