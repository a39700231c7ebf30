// Stand-in for the Tencent IM SDK (a chat service host): sends messages into the in-memory conversations.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {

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
