/*
 * Reacts to a broadcast by showing a toast and vibrating, but only while ActivityStackManager
 * reports the app as not in the foreground.
 */
package cn.selvator.lawservices.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import cn.selvator.lawservices.action.ToastAction;
import cn.selvator.lawservices.helper.ActivityStackManager;

public class NewMessageBroadcast extends BroadcastReceiver implements ToastAction {

    private void makeSharke(Context context){
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Runs once for 4050 ms in total (1000+1000+2000+50).
        long[] pattern = {1000,1000,2000,50};//{停止,震动,停止,震动}
        vibrator.vibrate(pattern,-1);//-1为不重复震动，0为循环震动
    }

    /**
     * The intent is not read, so any broadcast this receiver gets triggers the same toast and
     * vibration.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ActivityStackManager.getInstance().isForeground()) {
            toast("接收到消息了");
            makeSharke(context);
        }
    }
}
