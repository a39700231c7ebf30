/*
 * Android service base that owns the signaling client, the audio manager and a map of calls keyed
 * by job id, and moves one service state through OFFLINE, READY, BUSY and RELEASING. initialize
 * must run first: it creates the connection map, stores the parameters, sets the call intents and
 * opens or reconfigures signaling with this service as its listener. Signaling callbacks then
 * change the state, and most of them push it with faceStateCodes to every registered observer.
 * connect and incoming calls each build a FaceConnection and set BUSY, so a call that arrives
 * while busy is rejected automatically. release, logout and onCloseReply tear the service down.
 */
package com.quavirex.android.sdk;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.quavirex.android.sdk.MediaClient.AppRTCAudioManager;
import com.quavirex.android.sdk.SignalingClient.SignalingClient;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.storage.StorageManagerPreferences;
import com.quavirex.android.sdk.storage.StorageUtils;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.RCUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FaceService extends Service implements SignalingClient.SignalingClientListener, IFaceService {
    public static final String TAG = "DEV_FaceService";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no instance
     * is alive.
     */
    public static FaceService service = null;  // the global instance of this class

    /**
     * Keys of the initialize parameter map; the username and display name values equal the keys
     * that getUsername and getDisplayName read back.
     */
    public static class ParameterKeys {
        public static final String SIGNALING_DOMAIN = "signalingDomain";
        public static final String SIGNALING_SECURE_ENABLED = "signalingSecureEnable";
        public static final String SIGNALING_USERNAME = "pref_sip_user";
        public static final String SIGNALING_PASSWORD = "pref_sip_password";
        public static final String SIGNALING_DISPLAYNAME = "pref_displayname";
        public static final String INTENT_INCOMING_CALL = "incoming-call-intent";
        public static final String INTENT_INCOMING_MESSAGE = "incoming-message-intent";
    }

    /**
     * Notified in insertion order; duplicates are allowed, so an observer added twice is called
     * twice.
     */
    public  List<FaceStateObserver>                  observerList          = new ArrayList<>();
    public  Intent                                   callIntent            = null;
    public  Intent                                   messageIntent         = null;
    /**
     * Keyed by job id and null until initialize, so connect, incoming calls and the lookups below
     * all require initialize first.
     */
    public  HashMap<String, FaceConnection>          connections           = null;

    public  SignalingClient                          signalingClient       = null;
    public  AppRTCAudioManager                       audioManager          = null;
    public  boolean                                  isServiceAttached     = false;
    public  FaceServiceState                         state                 = FaceServiceState.OFFLINE;

    public StorageManagerPreferences smp = null;
    /**
     * When false, connect treats the service as READY even if signaling never opened.
     */
    public boolean requireRegister = true;
    /**
     * Last status code sent to observers with the state; some transitions change the state without
     * updating it.
     */
    public FaceClient.ErrorCodes faceStateCodes = FaceClient.ErrorCodes.SUCCESS;

    public static FaceService getInstance() {
        return service;
    }

    public void addObserver(FaceStateObserver l) {
        observerList.add(l);
    }

    /**
     * call(data) runs before the connection is stored because the map key is read from getJobId
     * afterwards. After this the state is BUSY, so a second connect throws
     * ERROR_CONNECTION_DEVICE_NOT_READY unless registration is off.
     */
    public IFaceConnection connect(HashMap<String, Object> data, FaceConnectionListener l) throws FaceException {
        RCUtils.validateConnectionParms(data);
        // 不需要注册时,同样可以发起电话呼叫
        if (!requireRegister) {
            // This overrides OFFLINE and BUSY alike, so with registration off the busy check below
            // never fails.
            state = FaceServiceState.READY;
        }
        if (state != FaceServiceState.READY) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_CONNECTION_DEVICE_NOT_READY);
        }

        // update the state and create the new conn
        state = FaceServiceState.BUSY;

        // 封装 FaceConnection 对象
        FaceConnection connection = new FaceConnection.Builder(false, FaceConnection.ConnectionState.PENDING, this, signalingClient, audioManager)
                .listener(l)
                .peer((String)data.get("username"))
                .customHeaders((HashMap<String, String>) data.get("sip-headers"))
                .build();
        connection.call(data);
        connections.put(connection.getJobId(), connection);
        faceStateCodes = FaceClient.ErrorCodes.SUCCESS;
        this.notifyObserver();

        return connection;
    }

    /**
     * Throws instead of returning null, so callers may only pass job ids still in the map;
     * removeConnection makes an id unknown.
     */
    public SignalingClient.SignalingClientCallListener getConnectionByJobId(String jobId) {
        if (connections.containsKey(jobId))
            return connections.get(jobId);
        else
            throw new RuntimeException("No FaceConnection exists to handle message with jobid: " + jobId);
    }

    public String getDisplayName() {
        // Returns an empty string when nothing is stored, for example after logout clears the
        // preferences.
        return smp.getString("pref_displayname", "");
    }

    public FaceClient.ErrorCodes getFaceStateCodes() {
        return faceStateCodes;
    }

    /**
     * Returns the first CONNECTED connection in HashMap iteration order, or null if there is none;
     * when several are connected, which one is returned is unspecified.
     */
    public IFaceConnection getLiveConnection() {
        for (Map.Entry<String, FaceConnection> entry : connections.entrySet()) {
            FaceConnection candidate = entry.getValue();
            if (candidate.state == FaceConnection.ConnectionState.CONNECTED) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Only incoming calls still CONNECTING match, which is the state onCallArrivedEvent gives
     * them; outgoing calls start as PENDING and never match.
     */
    public FaceConnection getPendingConnection() {
        for (Map.Entry<String, FaceConnection> entry : connections.entrySet()) {
            FaceConnection candidate = entry.getValue();
            if (candidate.incoming && candidate.state == FaceConnection.ConnectionState.CONNECTING) {
                return candidate;
            }
        }
        return null;
    }

    public FaceServiceState getState() {
        return state;
    }

    public String getUsername() {
        return smp.getString("pref_sip_user", "");
    }

    /**
     * Each call resets the state to OFFLINE and replaces the connection map, dropping every
     * tracked call. The audio manager is created only once, and an existing signaling client is
     * reconfigured instead of reopened. A FaceException from validation or setIntent is logged and
     * swallowed, the state stays OFFLINE and the later steps are skipped.
     */
    public void initialize(Context context, HashMap<String, Object> data) {
        try {
            state = FaceServiceState.OFFLINE;
            RCUtils.validateDeviceParms(data);
            connections = new HashMap<>();
            StorageUtils.saveParams(smp, data);
            setIntent(data.get(ParameterKeys.INTENT_INCOMING_CALL), data.get(ParameterKeys.INTENT_INCOMING_MESSAGE));
            if (audioManager == null) {
                audioManager = AppRTCAudioManager.create(context);
                audioManager.init();
            }
            if (!isServiceInitialized()) {
                signalingClient = new SignalingClient();
                signalingClient.open(this, context, data);
                FaceLogger.i(TAG, "initial");
            } else {
                signalingClient.reconfigure(data);
                FaceLogger.i(TAG, "reconfigure");
            }
        } catch (FaceException e) {
            FaceLogger.e(TAG, "initial failed service already initialized");
            e.printStackTrace();
        }
    }

    public boolean isServiceAttached() {
        return isServiceAttached;
    }

    /**
     * True while a client reference is held; release and onCloseReply clear it, but logout and a
     * failed onOpenReply only close it.
     */
    public boolean isServiceInitialized() {
        return signalingClient != null;
    }

    /**
     * Acts only when preferences exist and hold entries. The client is closed but its reference is
     * kept, so isServiceInitialized stays true and a later initialize reconfigures instead of
     * opening.
     */
    public void logout(){
        if (smp != null){
            if (smp.getAllEntries().size() > 0){
                FaceLogger.e(TAG, "logout() 清除登陆状态");
                smp.clear();

                if (audioManager != null) {
                    audioManager.close();
                    audioManager = null;
                }
                if (signalingClient != null) {
                    signalingClient.close();
                }
                this.state = FaceServiceState.RELEASING;
                faceStateCodes = FaceClient.ErrorCodes.SUCCESS;
                this.notifyObserver();

            }else {
                FaceLogger.e(TAG, "未登陆");
            }
        } else {
            FaceLogger.e(TAG, "服务未连接");
        }
    }


    /**
     * Callers set state and faceStateCodes before calling, so each observer receives the new pair.
     */
    public void notifyObserver() {
        for(FaceStateObserver c : observerList) {
            c.onFaceStateChanged(state, faceStateCodes);
        }
    }

    /**
     * Example: a from of "<sip:alice@host>" becomes "sip:alice@host". callIntent must already be
     * set through setIntent, because it is used directly when not busy.
     */
    public void onCallArrivedEvent(String jobId, String from, String sdp, HashMap<String, String> customHeaders) {
        // we need to remove the beginning < and ending > in JSON if it exists
        from = from.replaceAll("^<", "").replaceAll(">$", "");

        // 封装 FaceConnection 对象
        FaceConnection connection = new FaceConnection.Builder(true, FaceConnection.ConnectionState.CONNECTING, this, signalingClient, audioManager)
                .jobId(jobId)
                .incomingCallSdp(sdp)
                .peer(from)
                .deviceAlreadyBusy(state == FaceServiceState.BUSY)
                .customHeaders(customHeaders)
                .build();
        // keep reference to the connection
        connections.put(jobId, connection);
        // If we are already busy, we reject the connection automatically
        if (state == FaceServiceState.BUSY) {
            // The busy call is still stored under its job id, then rejected; the state stays BUSY
            // for the existing call.
            connection.reject();
        } else {
            // update the state of this service
            state = FaceServiceState.BUSY;
            audioManager.playRingingSound();
            callIntent.setAction("com.quavirex.android.sdk.ACTION_INCOMING_CALL");
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.putExtra("com.quavirex.android.sdk.EXTRA_DID", from);
            callIntent.putExtra("com.quavirex.android.sdk.VIDEO_ENABLED", true);
            if (customHeaders != null) {
                callIntent.putExtra("com.quavirex.android.sdk.CUSTOM_HEADERS", customHeaders);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras with this call's.
            PendingIntent pendIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                pendIntent.send();
            } catch (PendingIntent.CanceledException x) {
                // Ringing has already started when this unchecked exception is thrown.
                throw new RuntimeException("Pending Intent cancelled", x);
            }
        }
    }

    public void onCloseReply(String jobid, FaceClient.ErrorCodes statusCode, String statusMessage) {
        // close the service down, nothing more to do
        stopSelf();
        state = FaceServiceState.OFFLINE;
        signalingClient = null;
        this.notifyObserver();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FaceLogger.i(TAG, "%% onCreate");
        // Preferences must exist before any getter or initialize runs, so subclasses call
        // super.onCreate first.
        smp = new StorageManagerPreferences(this, "com.quavirex.android.sdk.storage_preferences");
        service = this;  // the global instance of this service
    }

    @Override
    public void onDestroy() {
        FaceLogger.i(TAG, "%% onDestroy");
        service = null;
        // Skipped once release or onCloseReply has nulled the client, so teardown does not run
        // twice.
        if (isServiceInitialized())
            release();  // automatically release itself if terminated by OS
    }

    public void onErrorEvent(String deviceId, FaceDeviceListener.RCConnectivityStatus connectivityStatus, FaceClient.ErrorCodes statusCode, String statusMessage) {
        // The foreground notification is removed even for SUCCESS; only a real error drops the
        // state to OFFLINE, and observers are not notified here.
        stopForeground(true);
        if (statusCode != FaceClient.ErrorCodes.SUCCESS) {
            if (isServiceAttached)
                FaceLogger.e(TAG, statusMessage + "  失败");
            else
                FaceLogger.w(TAG, "服务未连接  onError");
            state = FaceServiceState.OFFLINE;
        }
    }

    public void onConnectivityEvent(String deviceId, FaceDeviceListener.RCConnectivityStatus connectivityStatus) {
        // Examples: BUSY with WiFi stays BUSY; BUSY with None becomes OFFLINE and shows a toast;
        // OFFLINE with Cellular becomes READY; OFFLINE with None is unchanged. Observers are
        // notified with SUCCESS in every case.
        if (state != FaceServiceState.OFFLINE && connectivityStatus == FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone) {
            state = FaceServiceState.OFFLINE;
            Toast.makeText(this, "网络状态变化", Toast.LENGTH_SHORT).show();
        } else if (connectivityStatus != FaceDeviceListener.RCConnectivityStatus.RCConnectivityStatusNone && state != FaceServiceState.BUSY)
            state = FaceServiceState.READY;
        Log.i(TAG, "onConnectivityEvent: ");
        faceStateCodes = FaceClient.ErrorCodes.SUCCESS;
        this.notifyObserver();
    }

    public void onMessageArrivedEvent(String fromJid, String cookie, String body) {
    }

    public void onMessageReply(String statusCode, FaceClient.ErrorCodes success, String failed) {
    }

    /**
     * On failure the client is closed but its reference is kept; observers receive the failure
     * code together with OFFLINE.
     */
    public void onOpenReply(String deviceId, FaceDeviceListener.RCConnectivityStatus connectivityStatus, FaceClient.ErrorCodes statusCode, String statusMessage) {
        if (statusCode == FaceClient.ErrorCodes.SUCCESS) {
            state = FaceServiceState.READY;
        } else {
            state = FaceServiceState.OFFLINE;
            signalingClient.close();
        }
        faceStateCodes = statusCode;
        this.notifyObserver();
    }

    @Override
    public void onReconfigureReply(String jobId, FaceDeviceListener.RCConnectivityStatus connectivityStatus, FaceClient.ErrorCodes statusCode, String statusMessage) {
        // Same outcome as onOpenReply, except that the client is not closed on failure.
        if (statusCode == FaceClient.ErrorCodes.SUCCESS) {
            state = FaceServiceState.READY;
        } else {
            state = FaceServiceState.OFFLINE;
        }
        faceStateCodes = statusCode;
        this.notifyObserver();
    }

    public void onRegisteringEvent(String jid) {
        // Observers are not notified, so they learn of this state only on the next notifying
        // event.
        state = FaceServiceState.OFFLINE;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Releases audio and signaling when the user removes the app's task.
        this.release();
    }

    /**
     * Returns true whenever cached parameters exist, even if initialize then fails, because
     * initialize swallows its errors.
     */
    public boolean reInitialize(Context context) {
        if(! (StorageUtils.getParams(smp).isEmpty())) {
            FaceLogger.e(TAG, "有缓存登录信息，正在重新登录");
            initialize(context, StorageUtils.getParams(smp));
            return true;
        }else{
            FaceLogger.e(TAG, "无缓存登录信息，请重新登录");
            return false;
        }
    }

    public void release() {
        FaceLogger.i(TAG, "release() 释放服务");

        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        if (signalingClient != null) {
            signalingClient.close();
        }
        // Observers see RELEASING while signalingClient is still set; it is nulled last so
        // onDestroy does not release again. faceStateCodes keeps its previous value.
        this.state = FaceServiceState.RELEASING;
        isServiceAttached = false;
        this.notifyObserver();
        signalingClient = null;

    }

    public void removeConnection(String jobId) {
        // Only the map entry is removed; the state is left as it is, so BUSY is not reset here.
        connections.remove(jobId);
    }

    public void removeObserver(FaceStateObserver l) {
        observerList.remove(l);
    }

    public void sendMessage(String buddyName, Map<String, String> data) throws FaceException {
    }


    public void setFaceStateCodes(FaceClient.ErrorCodes faceStateCodes) {
        this.faceStateCodes = faceStateCodes;
    }

    /**
     * Both values must be Strings, parsed as intent-scheme URIs, or both Intents; any other mix,
     * null included, leaves both fields unchanged. Fields are assigned only after both parses
     * succeed, so a bad message URI also keeps the old call intent.
     */
    public void setIntent(Object incomingCall, Object incomingMessage) throws FaceException {
        // handle the incoming call intent
        if (incomingCall instanceof String && incomingMessage instanceof String) {
            // PARSE INTENTS
            Intent callParsed;
            try {
                callParsed = Intent.parseUri((String) incomingCall, Intent.URI_INTENT_SCHEME);
            }
            catch (URISyntaxException x) {
                throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_INTENT_CALL_MISSING);
            }
            Intent messageParsed;
            try {
                messageParsed = Intent.parseUri((String) incomingMessage, Intent.URI_INTENT_SCHEME);
            }
            catch (URISyntaxException x) {
                throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_REGISTER_INTENT_MESSAGE_MISSING);
            }
            callIntent = callParsed;
            messageIntent = messageParsed;
        } else if (incomingCall instanceof Intent && incomingMessage instanceof Intent) {
            callIntent = (Intent) incomingCall;
            messageIntent = (Intent)incomingMessage;
        }
    }
    @Override
    public void setRequireRegister(boolean required) {
        // Read on each connect, so a change applies from the next outgoing call.
        requireRegister = required;
    }
}
