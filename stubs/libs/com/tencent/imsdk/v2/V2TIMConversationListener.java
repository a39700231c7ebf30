// Stand-in for the Tencent IM SDK (a chat service host): told when the conversation list changes.
package com.tencent.imsdk.v2;

public interface V2TIMConversationListener {
    void onConversationChanged();
}
