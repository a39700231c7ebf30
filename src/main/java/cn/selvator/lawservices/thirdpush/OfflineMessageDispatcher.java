/*
 * Converts between an OfflineMessageBean and the JSON carried in an intent's "ext" extra.
 * parseOfflineMessage reads that extra from an incoming intent. redirect writes a bean into the
 * same extra of an intent that starts TxChatActivity. Both use the same key and the same shared
 * Gson, so a bean written by redirect can be read back by parseOfflineMessage.
 */
package cn.selvator.lawservices.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.selvator.lawservices.ui.activity.TxChatActivity;

import com.edison.common.utils.AppGlobals;
import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * An offline chat push opens the app with the message's chat as JSON in the "ext" extra.
 */
public final class OfflineMessageDispatcher {

    private static final String EXT = "ext";

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        String ext = intent == null ? null : intent.getStringExtra(EXT);
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            OfflineMessageBean bean = GsonFactory.getSingletonGson().fromJson(ext, OfflineMessageBean.class);
            // A bean with an empty sender is treated like no message, so a caller only needs a
            // null check.
            return bean == null || TextUtils.isEmpty(bean.sender) ? null : bean;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Opens the chat of the pushed message.
     */
    public static void redirect(OfflineMessageBean bean) {
        Context context = AppGlobals.INSTANCE.get();
        Intent intent = new Intent(context, TxChatActivity.class);
        intent.putExtra(EXT, GsonFactory.getSingletonGson().toJson(bean));
        // The context comes from a global holder rather than a calling activity, and starting an
        // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
