// Stand-in for the Tencent IM SDK (a chat service host): a conversation and the messages sent in it, in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final int type;
    final String userID;
    String showName;
    boolean pinned;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(int type, String userID, String showName) {
        this.type = type;
        this.userID = userID;
        this.showName = showName;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName == null || showName.isEmpty() ? userID : showName;
    }

    public boolean isPinned() {
        return pinned;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Only in this stub: Tencent's V2TIMConversation has no message list, and history is fetched
     * through the message manager.
     */
    public List<V2TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }
}
