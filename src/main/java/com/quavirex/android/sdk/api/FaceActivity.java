/*
 * Gives activities a base that binds to BindFaceService on each onStart and, once connected, keeps
 * the returned FaceService in device and registers itself as a state observer. device and
 * serviceBound are the shared state: onServiceConnected sets both, and onDestroy and
 * logoutForcibly tear them down. logoutForcibly drops the binding, shows a non-cancelable dialog,
 * waits briefly off the UI thread, then binds again and dismisses the dialog.
 */
package com.quavirex.android.sdk.api;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavirex.android.sdk.BindFaceService;
import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceService;
import com.quavirex.android.sdk.FaceStateObserver;
import com.quavirex.android.sdk.util.FaceLogger;

/**
 * Activity可集成此类，以简化异常状态处理。并且在Activity生命周期中控制SDK服务生命周期
 */
public class FaceActivity extends AppCompatActivity implements FaceStateObserver, ServiceConnection {

    public static final String TAG = "DEV_FaceActivity";
    public FaceService device;
    public boolean serviceBound = false;

    public FaceActivity(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unbinds only while the flag says bound, because Android throws IllegalArgumentException
        // when asked to unbind a connection that is not registered.
        if(serviceBound){
            unbindService(this);
            serviceBound = false;
        }
        if (device != null) {
            device.removeObserver(this);
        }
    }

    /**
     * 强制下线：解绑服务，短暂延迟后重新绑定服务
     */
    public AlertDialog forceLogoutDialog;
    public void logoutForcibly(){
        // Refuses while a forced logout is still running (dialog not yet cleared), while unbound,
        // or when the service is not READY. The || short-circuits, so device.state is read only
        // after serviceBound is confirmed.
        if(forceLogoutDialog != null || !serviceBound || device.state != IFaceService.FaceServiceState.READY){
            Toast.makeText(this,"Context error, cannot logout forcibly.",Toast.LENGTH_SHORT).show();
            return;
        }
        // Reports OFFLINE to this activity's own observer method before unbinding, so a subclass
        // overriding onFaceStateChanged still sees the state change even though the observer is
        // then removed.
        onFaceStateChanged(IFaceService.FaceServiceState.OFFLINE, FaceClient.ErrorCodes.ERROR_DEVICE_IS_RELEASING);
        unbindService(this);
        serviceBound = false;
        if (device != null) {
            device.removeObserver(this);
        }
        forceLogoutDialog = new AlertDialog.Builder(this)
                .setTitle("强制退出")
                .setMessage("退出中...")
                .setCancelable(false).create();
        forceLogoutDialog.show();
        // Cleared so nothing touches the old service during the wait; onServiceConnected fills it
        // again after the rebind.
        device = null;
        new Thread(()->{
            try {
                // The 800 ms pause runs on a separate thread so the UI thread is not blocked; an
                // interrupt only cuts the wait short.
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(()->{
                // A screen closed during the wait neither binds again nor owns a window for the dialog.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The bindService result is only logged. The dialog is dismissed and cleared
                // whether or not the bind succeeds, and clearing it is what lets logoutForcibly
                // run again.
                FaceLogger.e(TAG, "forceLogoutDialog rebindService："+ bindService(new Intent(this, BindFaceService.class), this, Context.BIND_AUTO_CREATE));
                forceLogoutDialog.dismiss();
                forceLogoutDialog = null;
            });
        }).start();

    }

    @Override
    public void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes codes) {
        FaceLogger.e("sdkdev", "onFaceStateChanged: " + state.name() + codes.toString());
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        FaceLogger.i(TAG, "onServiceConnected");
        // A binder of any other type throws ClassCastException here.
        device = ((BindFaceService.FaceServiceBinder) service).getService();
        device.addObserver(this);
        serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        FaceLogger.i(TAG, "onServiceDisconnected");
        // device and its observer registration are kept; only the flag drops, which makes
        // logoutForcibly refuse and makes onDestroy skip unbindService.
        serviceBound = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        FaceLogger.i("DEV_FaceActivity", "onStart()");
        Intent intent = new Intent(this, BindFaceService.class);
        FaceLogger.e(TAG, " bindService："+ bindService(intent, this, Context.BIND_AUTO_CREATE));
    }
}
