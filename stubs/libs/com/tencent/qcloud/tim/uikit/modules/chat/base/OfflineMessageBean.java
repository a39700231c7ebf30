// Stand-in for Tencent's TUIKit chat UI kit: the chat a pushed message belongs to.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public int chatType;
    public String sender;
}
