/*
 * Shows one row per IM conversation from a list the caller owns, with the title, the latest
 * message's text and an unread badge. The constructor keeps the caller's list itself, so the
 * caller changes that list and then notifies the adapter. getItemCount reads 0 for a null list. A
 * tap on a row opens ChatActivity for that conversation, passing its target id and app key as
 * extras under the MyApplication keys.
 */
package com.lanrivik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.lanrivik.MyApplication;
import com.lanrivik.R;
import com.lanrivik.jchat.ChatActivity;

import java.util.List;

/**
 * The IM conversations: who, the last message and the unread count; a row opens the chat.
 */
public class ChatMessageListAdapter extends RecyclerView.Adapter<ChatMessageListAdapter.ConversationHolder> {
    private final Context mContext;
    private final List<Conversation> mList;

    public ChatMessageListAdapter(Context context, List<Conversation> list) {
        mContext = context;
        mList = list;
    }

    /** The text a message shows (only text messages are sent here). */
    public static String textOf(Message message) {
        // Returns an empty string when there is no message or its content is not TextContent, so
        // the last-message line is blanked rather than keeping a recycled row's text.
        return message != null && message.getContent() instanceof TextContent ? ((TextContent) message.getContent()).getText() : "";
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, int position) {
        final Conversation conversation = mList.get(position);
        holder.tvName.setText(conversation.getTitle());
        holder.tvLast.setText(textOf(conversation.getLatestMessage()));
        int unread = conversation.getUnReadMsgCnt();
        // The count is always written, but the badge is hidden unless it is above zero: 3 shows
        // "3", and 0 hides the view.
        holder.tvUnread.setText(String.valueOf(unread));
        holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and replaces the recycled row's listener, so a tap
        // uses the conversation now bound to this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra(MyApplication.TARGET_ID, conversation.getTargetId());
                intent.putExtra(MyApplication.TARGET_APP_KEY, conversation.getTargetAppKey());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ConversationHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvLast;
        final TextView tvUnread;

        ConversationHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_conversation_name);
            tvLast = (TextView) itemView.findViewById(R.id.tv_conversation_last);
            tvUnread = (TextView) itemView.findViewById(R.id.tv_conversation_unread);
        }
    }
}
