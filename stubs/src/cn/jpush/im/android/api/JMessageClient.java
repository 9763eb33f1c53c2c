/*
 * Stand-in for the JMessage IM SDK (not served by any registry). It does the IM service's work
 * in memory on this machine: users log in and out (a user name seen for the first time is taken as
 * registered by the app's server, with the password given; a known one must give that password),
 * each user has single conversations, and a message sent is kept in the sender's conversation and
 * delivered to the receiver's conversation with the sender (unread count up). A receiver that is
 * logged in gets a MessageEvent and a notification at once; one that is logged out gets an
 * OfflineMessageEvent and a notification at the next login. Tapping the notification posts a
 * NotificationClickEvent. init() starts the service empty, as a new process does.
 */
package cn.jpush.im.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class JMessageClient {
    private static final String CLICK = "cn.jpush.im.android.NOTIFICATION_CLICK";
    private static final String CHANNEL = "jmessage";
    private static final Map<String, String> passwords = new HashMap<>();
    /** Each user's conversations, by the other user's name. */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** Messages that reached each user while logged out. */
    private static final Map<String, List<Message>> offline = new HashMap<>();
    private static Context context;
    private static String appKey;
    private static int notificationFlag;
    private static UserInfo me;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        passwords.clear();
        conversations.clear();
        offline.clear();
        me = null;
        EventBus.getDefault().clear();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appKey = meta == null ? null : meta.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Message message = find(intent.getLongExtra("messageId", 0));
                if (message != null) EventBus.getDefault().post(new NotificationClickEvent(message));
            }
        }, new IntentFilter(CLICK), Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        List<Message> missed;
        synchronized (JMessageClient.class) {
            if (passwords.containsKey(userName) && !Objects.equals(passwords.get(userName), password)) {
                callback.gotResult(1, "invalid password");
                return;
            }
            passwords.put(userName, password);
            me = new UserInfo(userName, appKey);
            missed = offline.remove(userName);
        }
        callback.gotResult(0, "Success");
        if (missed == null) return;
        Map<Conversation, List<Message>> byConversation = new LinkedHashMap<>();
        for (Message m : missed) {
            if (!byConversation.containsKey(m.getConversation())) byConversation.put(m.getConversation(), new ArrayList<Message>());
            byConversation.get(m.getConversation()).add(m);
        }
        for (Map.Entry<Conversation, List<Message>> e : byConversation.entrySet()) {
            EventBus.getDefault().post(new OfflineMessageEvent(e.getKey(), e.getValue()));
            notify(e.getValue().get(e.getValue().size() - 1));
        }
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return me;
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (getMyInfo() == null) callback.gotResult(2, "user not logged in");
        else if (avatar == null || !avatar.isFile()) callback.gotResult(3, "avatar file not found");
        else callback.gotResult(0, "Success");
    }

    /** The logged-in user's conversations, the latest first (empty when logged out). */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (me != null && conversations.containsKey(me.getUserName())) list.addAll(conversations.get(me.getUserName()).values());
        list.sort((a, b) -> Long.compare(b.getLastTime(), a.getLastTime()));
        return list;
    }

    /** The stand-in's: the owner's conversation with the target, made if there is none. */
    public static synchronized Conversation conversationOf(String owner, UserInfo target) {
        if (!conversations.containsKey(owner)) conversations.put(owner, new HashMap<String, Conversation>());
        Map<String, Conversation> own = conversations.get(owner);
        if (!own.containsKey(target.getUserName())) own.put(target.getUserName(), new Conversation(target));
        return own.get(target.getUserName());
    }

    /** Sends a message made by Conversation.createSendMessage to the other user of its conversation. */
    public static void sendMessage(Message message) {
        BasicCallback callback = message.getOnSendCompleteCallback();
        UserInfo sender = getMyInfo();
        if (sender == null) {
            if (callback != null) callback.gotResult(2, "user not logged in");
            return;
        }
        String receiver = message.getConversation().getTargetId();
        Conversation theirs = conversationOf(receiver, sender);
        Message copy = new Message(theirs, sender, message.getContent(), MessageDirect.receive, message.getCreateTime());
        boolean online;
        synchronized (JMessageClient.class) {
            theirs.add(copy);
            online = receiver.equals(sender.getUserName());
            if (!online) {
                if (!offline.containsKey(receiver)) offline.put(receiver, new ArrayList<Message>());
                offline.get(receiver).add(copy);
            }
        }
        if (callback != null) callback.gotResult(0, "Success");
        if (online) {
            EventBus.getDefault().post(new MessageEvent(copy));
            notify(copy);
        }
    }

    private static synchronized Message find(long id) {
        if (me == null || !conversations.containsKey(me.getUserName())) return null;
        for (Conversation c : conversations.get(me.getUserName()).values()) {
            for (Message m : c.getAllMessage()) if (m.getId() == id) return m;
        }
        return null;
    }

    /** Shows a message that reached the logged-in user in the notification bar. */
    private static void notify(Message message) {
        if (notificationFlag == 0 || context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
        Intent click = new Intent(CLICK).setPackage(context.getPackageName()).putExtra("messageId", message.getId());
        PendingIntent tap = PendingIntent.getBroadcast(context, (int) message.getId(), click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = message.getContent() instanceof TextContent ? ((TextContent) message.getContent()).getText() : "";
        Notification n = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFromUser().getUserName())
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify(message.getConversation().getTargetId().hashCode(), n);
    }
}
