/*
 * Callback contract for one call: connection state changes, sent digits, local and remote video
 * becoming available, errors with a FaceClient error code, WebRTC stats reports and message
 * arrival. Every callback except stats and messages passes the IFaceConnection it concerns.
 */
package com.quavirex.android.sdk;

import com.quavirex.android.sdk.api.IFaceConnection;

import java.util.HashMap;

import org.webrtc.StatsReport;

public interface FaceConnectionListener {
    // Connection State
    void onConnecting(IFaceConnection connection);
    void onDisconnected(IFaceConnection connection);
    void onConnected(IFaceConnection connection, HashMap<String, String> customHeaders);
    void onCancelled(IFaceConnection connection);
    void onDeclined(IFaceConnection connection);

    // Information
    void onDigitSent(IFaceConnection connection, int digit, String instanceId);

    // Media
    void onLocalVideo(IFaceConnection connection);
    void onRemoteVideo(IFaceConnection connection);

    // Error
    void onError(IFaceConnection connection, FaceClient.ErrorCodes errorCode, String errorMsg);

    // stats
    void onCallStatsReport(StatsReport[] reports);

    // Message
    void onMessageReceived(String fromUsername);
}
