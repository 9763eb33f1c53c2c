package com.lanrivik.jchat.entity;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.lanrivik.MyApplication;
import com.lanrivik.jchat.ChatActivity;

/**
 * Registered with the IM client by MyApplication: a tap on a message's notification opens the
 * chat with the user who sent it.
 */
public class NotificationClickEventReceiver {
    private final Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        UserInfo from = event.getMessage().getFromUser();
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra(MyApplication.TARGET_ID, from.getUserName());
        intent.putExtra(MyApplication.TARGET_APP_KEY, from.getAppKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
