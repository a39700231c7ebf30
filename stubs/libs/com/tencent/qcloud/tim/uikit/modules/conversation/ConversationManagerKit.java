// Stand-in for Tencent's TUIKit chat UI kit: reads the IM SDK stand-in's conversations and refreshes the layouts showing them.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<ConversationLayout> layouts = new ArrayList<>();

    private ConversationManagerKit() {
        final Handler main = new Handler(Looper.getMainLooper());
        V2TIMManager.getConversationManager().setConversationListener(() -> main.post(() -> {
            for (ConversationLayout layout : new ArrayList<>(layouts)) {
                layout.refresh();
            }
        }));
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    void attach(ConversationLayout layout) {
        if (!layouts.contains(layout)) {
            layouts.add(layout);
        }
    }

    /**
     * Returns the list at once, where TUIKit's loadConversation hands its result to an
     * IUIKitCallBack.
     */
    public List<ConversationInfo> loadConversation() {
        List<ConversationInfo> list = new ArrayList<>();
        for (V2TIMConversation conversation : V2TIMManager.getConversationManager().getConversationList()) {
            list.add(new ConversationInfo(conversation));
        }
        return list;
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(ConversationInfo conversation) {
        V2TIMManager.getConversationManager().pinConversation(conversation.getId(), !conversation.isTop());
    }

    public void deleteConversation(ConversationInfo conversation) {
        V2TIMManager.getConversationManager().deleteConversation(conversation.getId());
    }

    /** Stops refreshing the layouts shown so far. */
    public void destroyConversation() {
        layouts.clear();
    }
}
