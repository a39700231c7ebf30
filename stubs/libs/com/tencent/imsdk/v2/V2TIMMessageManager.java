// Stand-in for the Tencent IM SDK (a chat service host): sends messages into the in-memory conversations;
// deliver(sender, text) (stand-in only) plays the service handing another user's message to the logged-in user.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    /** Stand-in only: a text from user {@code sender} arrives in their conversation, then the listeners hear of it on the main thread. */
    public void deliver(String sender, String text) {
        V2TIMMessage message = createTextMessage(text);
        message.sender = sender;
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        conversations.add(conversations.getConversation(V2TIMConversation.V2TIM_C2C, sender, null), message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(message);
            }
        });
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.text = text;
        return message;
    }

    public void sendMessage(V2TIMMessage message, V2TIMConversation conversation, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            manager.reply(callback, V2TIMManager.ERR_REFUSED, "not logged in");
            return;
        }
        message.sender = manager.getLoginUser();
        V2TIMManager.getConversationManager().add(conversation, message);
        manager.reply(callback, 0, null);
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        synchronized (conversations) {
            for (V2TIMConversation conversation : conversations.conversations.values()) {
                conversation.messages.remove(message);
            }
        }
        V2TIMManager.getInstance().reply(callback, 0, null);
    }
}
