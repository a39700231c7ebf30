// Stand-in for Umeng push (a push service host): registration hands back this install's device token, and
// deliver(UMessage) (stand-in only) plays the push service by handing a message to the message handler.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application: a restarted app gets a new one. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    /** Calls back on the main thread with the device token, made on the first registration and kept in the app's files. */
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            prefs.edit().putString("device_token", token).commit();
        }
        final String deviceToken = token;
        main.post(() -> callback.onSuccess(deviceToken));
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** Stand-in only: hands the message to the message handler on the main thread, as the push service would. */
    public void deliver(final UMessage message) {
        main.post(() -> messageHandler.handleMessage(context, message));
    }
}
