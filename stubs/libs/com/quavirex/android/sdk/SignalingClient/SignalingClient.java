// Stand-in for the SDK's SIP signalling client (the signalling server can't be had here): registration, calls and hang-ups are answered on the main looper.
package com.quavirex.android.sdk.SignalingClient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceDeviceListener;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class SignalingClient {
    public interface SignalingClientListener {
        void onOpenReply(String jobId, FaceDeviceListener.RCConnectivityStatus connectivityStatus, FaceClient.ErrorCodes status, String text);

        void onCloseReply(String jobId, FaceClient.ErrorCodes status, String text);

        void onReconfigureReply(String jobId, FaceDeviceListener.RCConnectivityStatus connectivityStatus, FaceClient.ErrorCodes status, String text);

        SignalingClientCallListener getConnectionByJobId(String jobId);
    }

    public interface SignalingClientCallListener {
        void onCallConnectedEvent(String jobId, HashMap<String, String> customHeaders);

        void onCallDisconnectedEvent(String jobId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SignalingClientListener listener;
    private Context context;

    public void open(final SignalingClientListener listener, Context context, HashMap<String, Object> parameters) {
        this.listener = listener;
        this.context = context.getApplicationContext();
        handler.post(() -> {
            FaceDeviceListener.RCConnectivityStatus status = connectivity();
            listener.onOpenReply(newJobId(), status, statusCode(status), "");
        });
    }

    public void reconfigure(HashMap<String, Object> parameters) {
        handler.post(() -> {
            FaceDeviceListener.RCConnectivityStatus status = connectivity();
            listener.onReconfigureReply(newJobId(), status, statusCode(status), "");
        });
    }

    public void close() {
        handler.post(() -> listener.onCloseReply(newJobId(), FaceClient.ErrorCodes.SUCCESS, ""));
    }

    /** The peer (a meeting room) answers at once. */
    public void call(final String jobId, HashMap<String, Object> parameters) {
        accept(jobId);
    }

    public void accept(final String jobId) {
        handler.post(() -> listener.getConnectionByJobId(jobId).onCallConnectedEvent(jobId, new HashMap<String, String>()));
    }

    public void disconnect(final String jobId) {
        handler.post(() -> listener.getConnectionByJobId(jobId).onCallDisconnectedEvent(jobId));
    }

    private FaceDeviceListener.RCConnectivityStatus connectivity() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusWiFi;
            case ConnectivityManager.TYPE_ETHERNET:
                return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusEthernet;
            default:
                return FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusCellular;
        }
    }

    private static FaceClient.ErrorCodes statusCode(FaceDeviceListener.RCConnectivityStatus status) {
        return status == FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone
                ? FaceClient.ErrorCodes.ERROR_DEVICE_NO_CONNECTIVITY : FaceClient.ErrorCodes.SUCCESS;
    }

    private static String newJobId() {
        return Long.toString(System.nanoTime());
    }
}
