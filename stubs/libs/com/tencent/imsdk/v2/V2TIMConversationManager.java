// Stand-in for the Tencent IM SDK (a chat service host): the logged-in user's conversations, in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    /** In order of the last message, oldest first. */
    final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    private V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null) {
            listener.onConversationChanged();
        }
    }

    /** Finds the conversation with a user, or starts one; it is listed once a message is sent in it. */
    public synchronized V2TIMConversation getConversation(int type, String userID, String showName) {
        V2TIMConversation conversation = conversations.get(userID);
        if (conversation == null) {
            conversation = new V2TIMConversation(type, userID, showName);
        } else if (showName != null && !showName.isEmpty()) {
            conversation.showName = showName;
        }
        return conversation;
    }

    /** Pinned conversations first, then the latest first. */
    public synchronized List<V2TIMConversation> getConversationList() {
        List<V2TIMConversation> list = new ArrayList<>(conversations.values());
        Collections.reverse(list);
        Collections.sort(list, new Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                return Boolean.compare(b.pinned, a.pinned);
            }
        });
        return list;
    }

    public synchronized void pinConversation(String userID, boolean pinned) {
        V2TIMConversation conversation = conversations.get(userID);
        if (conversation != null) {
            conversation.pinned = pinned;
        }
        changed();
    }

    public synchronized void deleteConversation(String userID) {
        V2TIMConversation conversation = conversations.remove(userID);
        if (conversation != null) {
            conversation.messages.clear();
        }
        changed();
    }

    synchronized void add(V2TIMConversation conversation, V2TIMMessage message) {
        conversations.remove(conversation.userID);
        conversation.messages.add(message);
        conversations.put(conversation.userID, conversation);
        changed();
    }

    synchronized void clear() {
        conversations.clear();
        changed();
    }
}
