/*
 * Started-only FaceService that registers itself with ServiceHelper on creation and announces this
 * by broadcast.
 */
package com.quavirex.android.sdk;

import android.content.Intent;
import android.os.IBinder;

import com.quavirex.android.sdk.api.ServiceHelper;

public class RegularFaceService extends FaceService {
    public final String TAG = RegularFaceService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.getInstance().setDevice(this);
        isServiceAttached = true;
        Intent intent = new Intent();
        intent.setAction(FaceServiceBroadcastReceiver.BROADCAST_FACESERVICE_CONNECTED);
        sendBroadcast(intent);

    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }


    // not a sticky service: if the process is killed, the OS does not recreate it automatically
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
