/*
 * Receiver that adjusts a call's video when USB devices come and go, tying camera count to the
 * FaceConnection given at construction.
 */
package com.quavirex.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

public class USBBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "USBReceiver";
    public FaceConnection faceConnection ;

    public USBBroadcastReceiver(FaceConnection faceConnection) {
         this.faceConnection  = faceConnection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            Log.d(TAG, "设备插入");

            // Any attached USB device triggers this check, so the video track is reattached
            // whenever at least one camera exists, not only for cameras.
            if(Camera.getNumberOfCameras()>0){
                Log.i(TAG, "onReceive: 摄像头");
                faceConnection.reAttachVideoTrack();
            }
        } else if (android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            Log.d(TAG, "设备拔出");
            // Acts only when no camera remains; on one specific Build.MODEL the call is also hung
            // up before the video track is removed.
            if(Camera.getNumberOfCameras()==0){
                if(Build.MODEL.equals("SE818")){
                    faceConnection.hangup();
                }
                Log.i(TAG, "onReceive: 无摄像头");
                 faceConnection.removeVideoTrack();
            }
        }


    }
}
