// Stand-in for the Tencent IM SDK (a chat service host): a text message kept in memory.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    String sender;
    String text;

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }
}
