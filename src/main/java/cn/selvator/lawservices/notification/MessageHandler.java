/*
 * Receives pushes through the Umeng SDK handler: notification messages are posted through
 * PushNotificationHelper with their title and text, while building a Notification is left to the
 * SDK's default.
 */
package cn.selvator.lawservices.notification;

import android.app.Notification;
import android.content.Context;

import cn.selvator.lawservices.utils.PushNotificationHelper;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class MessageHandler extends UmengMessageHandler {
    @Override
    public void dealWithCustomMessage(Context context, UMessage message) {
        Map<String, String> extra = message.extra;
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage message) {
        // super is not called, so the SDK's own handling of this message is replaced by this call.
        PushNotificationHelper.INSTANCE.notifyMention(context, 2,
                message.title, message.text);

    }

    @Override
    public Notification getNotification(Context context, UMessage message) {

        return super.getNotification(context, message);
    }
}
