// Stand-in for the Tencent IM SDK (a chat service host): result callback.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
