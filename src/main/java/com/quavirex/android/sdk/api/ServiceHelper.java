/*
 * Provides a process-wide singleton that forwards calls to a RegularFaceService held in device,
 * which must be supplied through setDevice. initService and release only start and stop the
 * service through intents and never touch device. Each forwarding method checks device first and,
 * when it is null, logs and returns a fallback: an empty string, null, OFFLINE,
 * ERROR_CONNECTION_DEVICE_NOT_READY, false, or nothing.
 */
package com.quavirex.android.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.FaceStateObserver;
import com.quavirex.android.sdk.RegularFaceService;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;

import java.util.HashMap;

public class ServiceHelper {

    public static final String TAG = "sdkdev ServiceHelper";
    /**
     * Created eagerly during class initialization, so getInstance never returns null and needs no
     * locking.
     */
    public static final ServiceHelper instance = new ServiceHelper();

    /**
     * Null until setDevice is called; the null checks in each method are the only guard against
     * using it before then.
     */
    public RegularFaceService  device = null;

    public static ServiceHelper getInstance(){
        return instance;
    }

    public void setDevice(RegularFaceService device) {
        this.device = device;
    }

    /**
     * Starting the service does not fill device, so calls made right after this still get the
     * fallbacks until setDevice runs.
     */
    public void initService(Context context){
        context.startService(new Intent(context, RegularFaceService.class));
    }

    public void release(Context context){
        // Does not clear device, so after stopping the service the helper keeps forwarding to the
        // old instance unless setDevice(null) is called.
        context.stopService(new Intent(context, RegularFaceService.class));
    }

    public void addObserver(FaceStateObserver faceStateObserver){
        if (device != null) {
            device.addObserver(faceStateObserver);
        } else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }

    public String getUsername(){
        if(device != null){
           return device.getUsername();
        }else {
            FaceLogger.e(TAG, "服务未连接");
            // An empty string here cannot be told apart from a service that really reports an
            // empty name, except through the log.
            return "";
        }
    }

    public String getDisplayName(){
        if(device != null){
           return device.getDisplayName();
        }else {
            FaceLogger.e(TAG, "服务未连接");
            return "";
        }
    }

    public IFaceConnection getPendingConnection(){
        if(device != null){
           return device.getPendingConnection();
        }else {
            FaceLogger.e(TAG, "服务未连接");
            return null;
        }
    }

    public IFaceService.FaceServiceState getState(){
        if(device != null){
           return device.getState();
        }else {
            FaceLogger.e(TAG, "服务未连接");
            // Callers get OFFLINE both when no service is attached and when the service itself
            // reports it; only the log tells the two apart.
            return IFaceService.FaceServiceState.OFFLINE;
        }
    }

    public FaceClient.ErrorCodes getFaceStateCodes(){
        if(device != null){
           return device.getFaceStateCodes();
        }else {
            FaceLogger.e(TAG, "服务未连接");
            return FaceClient.ErrorCodes.ERROR_CONNECTION_DEVICE_NOT_READY;
        }
    }

    public void initialize(Context context, HashMap<String, Object> map){
        if(device != null){
            device.initialize(context, map);
        }else {
            FaceLogger.e(TAG, "服务未开启");
        }
    }

    /**
     * Returns null in two cases, when there is no service and when the service throws
     * FaceException, so callers must null-check. The exception's stack trace is printed and the
     * exception is not rethrown.
     */
    public IFaceConnection connect(HashMap<String, Object> CallInfo, FaceConnectionListener sipConnectionListener){
        if (device == null) {
            FaceLogger.e(TAG, "服务未连接");
            return null;
        }
        try {
            return device.connect(CallInfo, sipConnectionListener);
        } catch (FaceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setRegisterEnabled(boolean enabled){
        if(device != null){
           // Forwards to the deprecated setRequireRegister under a different name.
           device.setRequireRegister(enabled);
        }else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }


    public boolean reInitialize(Context context){
        if(device != null){
           return device.reInitialize(context);
        }else {
            FaceLogger.e(TAG, "服务未连接");
            return false;
        }
    }

    public void logout(){
        if(device != null){
            device.logout();
        }else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }

}
