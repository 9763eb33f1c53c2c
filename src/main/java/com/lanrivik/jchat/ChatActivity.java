/*
 * Opens a one-to-one conversation with the user named in the intent extras, lists its messages and
 * sends typed text. initialized creates the conversation, the row adapter and the first listing,
 * then registers for IM events. Each send and each incoming message for this conversation reloads
 * the whole list from the conversation. The conversation field is shared by every method and stays
 * null when it could not be created, in which case the screen closes at once.
 */
package com.lanrivik.jchat;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.lanrivik.MyApplication;
import com.lanrivik.R;
import com.lanrivik.adapter.ChatMessageListAdapter;
import com.lanrivik.ui.activity.BaseActivity;
import com.lanrivik.utils.ToastUtils;

/**
 * The chat with one user (extras targetId, targetAppKey): its messages, oldest first, and a box
 * to send text. Needs the IM login made with the app's login.
 */
public class ChatActivity extends BaseActivity {
    private Conversation mConversation;
    private ArrayAdapter<Message> mAdapter;
    private EditText etInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initialized() {
        etInput = (EditText) findViewById(R.id.et_chat_input);
        mConversation = Conversation.createSingleConversation(getIntent().getStringExtra(MyApplication.TARGET_ID),
                getIntent().getStringExtra(MyApplication.TARGET_APP_KEY));
        // Nothing else can work without a conversation. The screen shows a message and closes, and
        // the early return stops the adapter from being made and events from being registered.
        if (mConversation == null) {
            ToastUtils.showMessageDefault(getString(R.string.chat_not_logged_in));
            finish();
            return;
        }
        initTitle(mConversation.getTitle(), 0);
        // An ArrayAdapter given only a layout id needs that layout to be a single TextView, which
        // the cast below relies on. This override replaces the recycled view's text and alignment.
        mAdapter = new ArrayAdapter<Message>(this, R.layout.item_chat_message) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                view.setText(ChatMessageListAdapter.textOf(message));
                // Messages this user sent align to the end, and received ones to the start.
                view.setGravity(message.getDirect() == MessageDirect.send ? Gravity.END : Gravity.START);
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_chat)).setAdapter(mAdapter);
        showMessages();
        // Registration comes after the first listing, so an event always finds the adapter ready.
        // onDestroy unregisters it.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = etInput.getText().toString();
        // Blank or whitespace-only input is ignored, but other text is sent as typed, with its
        // surrounding spaces.
        if (mConversation == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message message = mConversation.createSendMessage(new TextContent(text));
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                // A non-zero code means the send failed, and the description that came with it is
                // shown as a toast.
                if (code != 0) {
                    ToastUtils.showMessageDefault(desc);
                }
            }
        });
        JMessageClient.sendMessage(message);
        // The box is emptied and the list reloaded at once, without waiting for the send result.
        etInput.setText("");
        showMessages();
    }

    private void showMessages() {
        // Showing the list marks the conversation read. The adapter is then refilled from scratch
        // with every stored message, and this happens again on each send or incoming message.
        mConversation.resetUnreadCount();
        mAdapter.clear();
        mAdapter.addAll(mConversation.getAllMessage());
    }

    public void onEventMainThread(MessageEvent event) {
        // Events for other conversations are ignored. The check compares objects by identity.
        if (event.getMessage().getConversation() == mConversation) {
            showMessages();
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}
