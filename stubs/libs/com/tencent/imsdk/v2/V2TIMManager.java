// Stand-in for the Tencent IM SDK (a chat service host): login state and profile, kept in memory; callbacks run on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    /**
     * One code stands for every refusal here; the IM SDK reports a distinct error code for each
     * cause.
     */
    static final int ERR_REFUSED = -1;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;
    private final V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /** Any non-empty user id is accepted; another user's login drops the previous user's conversations. */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        // The userSig argument is never checked in this stub, unlike the IM SDK, whose server
        // verifies it and fails the login on a bad signature.
        if (TextUtils.isEmpty(userID)) {
            reply(callback, ERR_REFUSED, "userID is empty");
            return;
        }
        if (!userID.equals(loginUser)) {
            CONVERSATION_MANAGER.clear();
            selfInfo.setFaceUrl(null);
            selfInfo.setNickname(null);
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        reply(callback, 0, null);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        reply(callback, 0, null);
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    public synchronized String getLoginUser() {
        return loginStatus == V2TIM_STATUS_LOGINED ? loginUser : null;
    }

    /** Stores the fields that are set. */
    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            reply(callback, ERR_REFUSED, "not logged in");
            return;
        }
        if (info.getFaceUrl() != null) {
            selfInfo.setFaceUrl(info.getFaceUrl());
        }
        if (info.getNickName() != null) {
            selfInfo.setNickname(info.getNickName());
        }
        reply(callback, 0, null);
    }

    public synchronized V2TIMUserFullInfo getSelfInfo() {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
        copy.setFaceUrl(selfInfo.getFaceUrl());
        copy.setNickname(selfInfo.getNickName());
        return copy;
    }

    void reply(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
