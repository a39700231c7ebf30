/*
 * Declares the contract of the call service: setup and re-setup, logout, starting a connection,
 * reading the current user, connections and state, and sending a message, plus state-change
 * observation inherited from FaceStateObservable. It also fixes the intent action and extra keys
 * that senders and receivers must match exactly.
 */
package com.quavirex.android.sdk.api;

import android.content.Context;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.FaceStateObservable;
import com.quavirex.android.sdk.util.FaceException;

import java.util.HashMap;
import java.util.Map;

public interface IFaceService extends FaceStateObservable {
    String ACTION_INCOMING_CALL = "com.quavirex.android.sdk.ACTION_INCOMING_CALL";
    String ACTION_RESUME_CALL = "com.quavirex.android.sdk.ACTION_RESUME_CALL";

    String ACTION_INCOMING_MESSAGE = "com.quavirex.android.sdk.ACTION_INCOMING_MESSAGE";

    String ACTION_OUTGOING_CALL = "com.quavirex.android.sdk.ACTION_OUTGOING_CALL";
    String EXTRA_DID = "com.quavirex.android.sdk.EXTRA_DID";
    /**
     * The value of this key, and of EXTRA_CUSTOM_HEADERS, lacks the EXTRA_ segment that the other
     * extra keys carry, so these values cannot be rebuilt from the constant names.
     */
    String EXTRA_VIDEO_ENABLED = "com.quavirex.android.sdk.VIDEO_ENABLED";

    String EXTRA_CUSTOM_HEADERS = "com.quavirex.android.sdk.CUSTOM_HEADERS";

    String EXTRA_MESSAGE_TEXT = "com.quavirex.android.sdk.EXTRA_MESSAGE_TEXT";

    void initialize(Context context, HashMap<String, Object> fcm);
    /**
     * 重新初始化配置
     */
    boolean reInitialize(Context context);

    @Deprecated
    void setRequireRegister(boolean requireRegister);

    void logout();

    /**
     * May throw FaceException; ServiceHelper.connect turns that into a null return.
     */
    IFaceConnection connect(HashMap<String, Object> callInfo, FaceConnectionListener sipConnectionListener) throws FaceException;

    String getUsername();
    String getDisplayName();
    IFaceConnection getPendingConnection();


    IFaceConnection getLiveConnection();

    FaceServiceState getState();

    FaceClient.ErrorCodes getFaceStateCodes();


    void sendMessage(String to, Map<String, String> headers) throws FaceException;


    /**
     * FaceActivity.logoutForcibly proceeds only in READY, and ServiceHelper.getState reports
     * OFFLINE when no service is attached.
     */
    enum FaceServiceState {
        RELEASING,
        OFFLINE,
        READY,
        BUSY
    }

}
