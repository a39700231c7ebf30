// Stand-in for Tencent's TUIKit chat UI kit: one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ConversationInfo {
    private final String id;
    private final String title;
    private final boolean group;
    private final boolean top;
    private final String lastMessage;

    public ConversationInfo(V2TIMConversation conversation) {
        id = conversation.getUserID();
        title = conversation.getShowName();
        group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        top = conversation.isPinned();
        V2TIMMessage last = conversation.getLastMessage();
        lastMessage = last == null ? "" : last.getText();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * Plain text here, where TUIKit's ConversationInfo.getLastMessage returns a MessageInfo.
     */
    public String getLastMessage() {
        return lastMessage;
    }
}
