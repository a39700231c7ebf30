package com.quavirex.android.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceLogger;

/**
 * 标准绑定服务
 */
public class BindFaceService extends FaceService {

    public final String TAG = "DEV_BindFaceService";

    /**
     * Marks the service as attached and hands each binding client a new binder that exposes this
     * instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        FaceLogger.i(TAG, "%% onBind");
        isServiceAttached = true;
        return new FaceServiceBinder();
    }

    /**
     * Exposes the service object itself, so a bound client calls its methods directly instead of
     * through an interface.
     */
    public class FaceServiceBinder extends Binder {
        public FaceService getService() {
            return BindFaceService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        FaceLogger.i(TAG, "%% onUnbind");
        // Releases only when idle, so a busy job keeps running without clients. Returning true
        // makes Android call onRebind, not onBind, when clients return later.
        isServiceAttached = false;
        //如果服务正在工作，则不释放，继续后台工作
        if (state != IFaceService.FaceServiceState.BUSY) {
            FaceLogger.i(TAG, "%%  FaceServiceState state is not BUSY, we are releasing!");
            release();
        }
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        FaceLogger.i(TAG, "%% onRebind");
        // Only restores the attached flag.
        isServiceAttached = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FaceLogger.i(TAG, "%% onStartCommand");
        // 被系统杀死后不自动重启
        return START_NOT_STICKY;
    }
}
