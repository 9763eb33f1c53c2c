/*
 * Stand-in for the JMessage IM SDK (not served by any registry): one message as a conversation of
 * one user holds it. The sender's conversation and the receiver's each hold their own copy.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private static long lastId;

    private final long id;
    private final Conversation conversation;
    private final UserInfo fromUser;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    private BasicCallback onSendComplete;

    /** Made by the stand-in's Conversation and JMessageClient. */
    public Message(Conversation conversation, UserInfo fromUser, MessageContent content, MessageDirect direct, long createTime) {
        synchronized (Message.class) {
            id = ++lastId;
        }
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
        this.direct = direct;
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    /** The stand-in's: the conversation that holds this copy. */
    public Conversation getConversation() {
        return conversation;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    /** The stand-in's: the callback that JMessageClient.sendMessage answers. */
    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }
}
