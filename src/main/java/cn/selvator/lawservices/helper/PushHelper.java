package cn.selvator.lawservices.helper;

import android.content.Context;

import cn.selvator.lawservices.notification.MessageHandler;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.hjq.http.EasyLog;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Registers this install with the push service: the device token is kept under "deviceToken"
 * (sent with login) and pushed messages go to MessageHandler.
 */
public final class PushHelper {

    public static void init(Context context) {
        PushAgent agent = PushAgent.getInstance(context);
        agent.setMessageHandler(new MessageHandler());
        agent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                MMKVHelper.INSTANCE.encode("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                EasyLog.print("推送注册失败：" + errCode + " " + errDesc);
            }
        });
    }
}
