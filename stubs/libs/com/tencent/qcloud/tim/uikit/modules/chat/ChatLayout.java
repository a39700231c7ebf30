// Stand-in for Tencent's TUIKit chat UI kit: a chat screen showing the messages of one conversation and sending text into it through the IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {
    private final TextView titleBar;
    private final LinearLayout messageList;
    private final EditText input;
    private V2TIMConversation conversation;

    public ChatLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleBar = new TextView(context);
        titleBar.setPadding(32, 24, 32, 24);
        addView(titleBar);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(messageList);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("请输入消息");
        inputBar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendMessage(input.getText().toString()));
        inputBar.addView(send);
        addView(inputBar);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        conversation = V2TIMManager.getConversationManager().getConversation(chatInfo.getType(), chatInfo.getId(), chatInfo.getChatName());
        titleBar.setText(conversation.getShowName());
        showMessages();
    }

    /** Sends a text message to the chat set by setChatInfo; an empty text is not sent. */
    private void sendMessage(String text) {
        if (conversation == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text.trim());
        V2TIMManager.getMessageManager().sendMessage(message, conversation, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                input.setText("");
                showMessages();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败: " + desc);
            }
        });
    }

    /**
     * TUIKit's ChatLayout updates as messages arrive, while here the list is rebuilt only by
     * setChatInfo and after a send succeeds, and each row shows just the sender and the text.
     */
    private void showMessages() {
        messageList.removeAllViews();
        String self = V2TIMManager.getInstance().getSelfInfo().getNickName();
        for (V2TIMMessage message : conversation.getMessages()) {
            TextView row = new TextView(getContext());
            row.setPadding(32, 16, 32, 16);
            String sender = message.getSender().equals(V2TIMManager.getInstance().getLoginUser()) && !TextUtils.isEmpty(self) ? self : message.getSender();
            row.setText(sender + ": " + message.getText());
            messageList.addView(row);
        }
    }
}
