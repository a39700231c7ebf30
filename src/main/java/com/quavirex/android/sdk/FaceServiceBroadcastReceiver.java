/*
 * Broadcast receiver that turns the service-connected broadcast into a callback on the listener
 * given at construction. RegularFaceService sends this action from its onCreate.
 */
package com.quavirex.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FaceServiceBroadcastReceiver extends BroadcastReceiver {

    public OnFaceServiceConnectedListener onFaceServiceConnectedListener;

    public static final String BROADCAST_FACESERVICE_CONNECTED = "com.quavirex.facertc.FaceServiceConnected";

    public FaceServiceBroadcastReceiver(OnFaceServiceConnectedListener listener){
        this.onFaceServiceConnectedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null listener are ignored.
        if (intent.getAction().equals(BROADCAST_FACESERVICE_CONNECTED)) {
            if (onFaceServiceConnectedListener != null) {
                Log.i("jdoe", "onReceive: ");
                onFaceServiceConnectedListener.onFaceServiceConnected();
            }
        }
    }

    public interface OnFaceServiceConnectedListener {
        void onFaceServiceConnected();
    }
}
