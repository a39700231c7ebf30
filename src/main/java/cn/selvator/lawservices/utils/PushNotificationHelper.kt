/*
 * Defines four notification channels and posts notifications through the shared
 * NotificationCompatUtil helper. Each notify method picks a channel and an activity intent, builds
 * the notification through that helper, and applies the common icon in buildDefaultConfig before
 * posting it under the caller's id. The mention path reads the stored "is_lawyer" flag from
 * MMKVHelper to choose which case screen opens. The message and mention notifications use
 * expandable big-text style, while the call and notice notifications do not.
 */
package cn.selvator.lawservices.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import cn.selvator.lawservices.R
import cn.selvator.lawservices.common.MyActivity
import cn.selvator.lawservices.ui.activity.LawyerCaseActivity
import cn.selvator.lawservices.ui.activity.MyCaseActivity
import com.edison.common.utils.AppGlobals
import com.edison.common.utils.NotificationCompatUtil

object PushNotificationHelper {

    /**
     * The channel fields are created when the object is initialized, so AppGlobals.get() must
     * already return a context, or the !! throws.
     */
    @JvmField
    val MESSAGE = NotificationCompatUtil.Channel(
        id = "MESSAGE",
        name = AppGlobals.get()!!.getString(R.string.channel_message),
        importance = NotificationManager.IMPORTANCE_DEFAULT
    )

    /**
     * A pattern of 0 and 250 starts at once with a single short vibration.
     */
    @JvmField
    val MENTION = NotificationCompatUtil.Channel(
        id = "MENTION",
        name = AppGlobals.get()!!.getString(R.string.channel_mention),
        importance = NotificationManager.IMPORTANCE_HIGH,
        lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC,
        vibrationPattern = longArrayOf(0L, 250L)
    )

    @JvmField
    val NOTICE = NotificationCompatUtil.Channel(
        id = "NOTICE",
        name = AppGlobals.get()!!.getString(R.string.channel_notice),
        importance = NotificationManager.IMPORTANCE_LOW
    )

    /**
     * Following Android's pattern format, this waits 0 ms, vibrates for 4 s, pauses for 2 s and
     * vibrates for 4 s again; the sound points to a raw resource in this app's package.
     */
    @JvmField
    val CALL = NotificationCompatUtil.Channel(
        id = "CALL",
        name = AppGlobals.get()!!.getString(R.string.channel_call),
        importance = NotificationManager.IMPORTANCE_HIGH,
        lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC,
        vibrationPattern = longArrayOf(0L, 4000L, 2000L, 4000L),
        sound = Uri.parse("android.resource://${AppGlobals.get()!!.packageName}/${R.raw.iphone}")
    )

    /**
     * All four notify methods go through this function, so changing the small icon here changes it
     * for every channel.
     */
    private fun buildDefaultConfig(builder: NotificationCompat.Builder): Notification {
        builder.setSmallIcon(R.mipmap.logo_108)
        return builder.build()
    }

    /**
     * 来电提醒
     */
    fun notifyCall(context: Context, id: Int, title: String?, text: String?) {
        val intent = Intent(context, MyActivity::class.java)
        val builder =
            NotificationCompatUtil.createNotificationBuilder(context, CALL, title, text, intent)
        NotificationCompatUtil.notify(context, id, buildDefaultConfig(builder))
    }

    /**
     * 消息提醒，重要或者需要尽快响应，使用该 Channel
     * 该组件具备声音、振动、横幅显示等通知属性
     */
    fun notifyMention(context: Context, id: Int, title: String?, text: String?) {
        // A missing key decodes as false and opens MyCaseActivity; the !! throws only when the
        // MMKV instance is null.
        val isLawyer = MMKVHelper.decodeBoolean("is_lawyer")!!
        val intent = if (isLawyer) {
            Intent(context, LawyerCaseActivity::class.java)
        } else {
            Intent(context, MyCaseActivity::class.java)
        }
        val builder =
            NotificationCompatUtil.createNotificationBuilder(context, MENTION, title, text, intent)
        // With big-text style, long text can expand in the shade instead of being cut to one line.
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        NotificationCompatUtil.notify(context, id, buildDefaultConfig(builder))
    }

    /**
     * 常规消息通知，比较重要，使用该 Channel
     * 该组件具备声音、标记显示、锁屏通知等属性
     */
    fun notifyMessage(context: Context, id: Int, title: String?, text: String?) {
        val intent = Intent(context, MyActivity::class.java)
        val builder =
            NotificationCompatUtil.createNotificationBuilder(context, MESSAGE, title, text, intent)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        NotificationCompatUtil.notify(context, id, buildDefaultConfig(builder))
    }

    /**
     * 一般通知，不是特别重要，使用该 Channel
     * 该组件功能简单，不干扰用户情况下通知
     */
    fun notifyNotice(context: Context, id: Int, title: String?, text: String?) {
        val intent = Intent(context, MyActivity::class.java)
        val builder =
            NotificationCompatUtil.createNotificationBuilder(context, NOTICE, title, text, intent)
        NotificationCompatUtil.notify(context, id, buildDefaultConfig(builder))
    }
}
