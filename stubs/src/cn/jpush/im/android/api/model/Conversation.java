/*
 * Stand-in for the JMessage IM SDK (not served by any registry): a single conversation of the
 * logged-in user with another user, with its messages (oldest first) and unread count. The
 * conversations themselves are kept by JMessageClient, the in-memory IM service.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unreadCount;
    private long lastTime = System.currentTimeMillis();

    /** Made by the stand-in's JMessageClient. */
    public Conversation(UserInfo target) {
        this.target = target;
    }

    /** The logged-in user's conversation with this user, made if there is none; null when logged out. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        UserInfo me = JMessageClient.getMyInfo();
        return me == null ? null : JMessageClient.conversationOf(me.getUserName(), new UserInfo(userName, appKey));
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public String getTargetAppKey() {
        return target.getAppKey();
    }

    public String getTitle() {
        return target.getUserName();
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** The stand-in's: when a message last came or went, else when the conversation was made. */
    public long getLastTime() {
        return lastTime;
    }

    /** A message from the logged-in user, kept here; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        Message message = new Message(this, JMessageClient.getMyInfo(), content, MessageDirect.send, System.currentTimeMillis());
        add(message);
        return message;
    }

    /** The stand-in's: keeps a message; one received counts as unread. */
    public void add(Message message) {
        messages.add(message);
        lastTime = message.getCreateTime();
        if (message.getDirect() == MessageDirect.receive) unreadCount++;
    }
}
