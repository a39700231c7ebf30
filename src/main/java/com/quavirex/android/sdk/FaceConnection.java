/*
 * Holds one call's state and drives its media. A Builder fills the fields; call or accept then
 * start media and the signalling step. The SignalingClient callbacks onCallConnectedEvent and
 * onCallDisconnectedEvent move the state and attach or tear down video. hangup and a remote
 * disconnect both run stopMedia, which releases the sound, the camera, the views, the EGL context,
 * the USB receiver and the floating window. The local and remote views are each created only while
 * their field is null, and both share one lazily made EglBase.
 */
package com.quavirex.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavirex.android.sdk.MediaClient.AppRTCAudioManager;
import com.quavirex.android.sdk.SignalingClient.SignalingClient;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.PercentFrameLayout;
import com.quavirex.android.sdk.util.VideoViewArea;

import java.util.HashMap;
import java.util.UUID;

import org.webrtc.C4Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.FaceGLSurfaceView;
import org.webrtc.FaceTextureView;
import org.webrtc.SurfaceViewRenderer;

/**
 * One call: its state, its signalling job, the video it shows in the call's VideoViewArea and
 * the local camera.
 */
@SuppressWarnings("deprecation")
public class FaceConnection implements IFaceConnection, SignalingClient.SignalingClientCallListener {
    public static final String TAG = "DEV_FaceConnection";

    public enum ConnectionState {
        PENDING,
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    /**
     * Set by the builder, then CONNECTING in call, CONNECTED on the connected event and
     * DISCONNECTED on hangup or the disconnect event. Once DISCONNECTED, hangup,
     * onCallConnectedEvent and openFloatWindow do nothing.
     */
    public ConnectionState state;
    public boolean incoming;
    public FaceService device;
    public SignalingClient signalingClient;
    public AppRTCAudioManager audioManager;
    public FaceConnectionListener listener;
    public String peer;
    public HashMap<String, String> customHeaders;
    /**
     * Names the call to the signalling client; call replaces it with a random UUID, and accept and
     * hangup send it back.
     */
    public String jobId;
    public String incomingCallSdp;
    public boolean deviceAlreadyBusy;

    public boolean localAudioMuted = false;
    public boolean remoteAudioMuted = false;
    public boolean localVideoHided = false;
    public boolean localVideoClosed = false;
    public VideoViewArea videoViewArea;
    public EglBase eglBase;
    public View localView;
    public View remoteView;
    public CameraVideoCapturer capturer;
    /**
     * Grows by one on each switch and is taken modulo the camera count, so it wraps around.
     */
    public int cameraIndex = 0;
    /**
     * Registered in startMedia and unregistered in stopMedia.
     */
    public USBBroadcastReceiver usbReceiver;
    public View floatWindow;

    public static class Builder {
        /**
         * The builder writes into one instance, so calling build twice returns the same object.
         */
        private final FaceConnection connection = new FaceConnection();

        public Builder(boolean incoming, ConnectionState state, FaceService device, SignalingClient signalingClient, AppRTCAudioManager audioManager) {
            connection.incoming = incoming;
            connection.state = state;
            connection.device = device;
            connection.signalingClient = signalingClient;
            connection.audioManager = audioManager;
        }

        public Builder listener(FaceConnectionListener listener) {
            connection.listener = listener;
            return this;
        }

        public Builder peer(String peer) {
            connection.peer = peer;
            return this;
        }

        public Builder customHeaders(HashMap<String, String> customHeaders) {
            connection.customHeaders = customHeaders;
            return this;
        }

        public Builder jobId(String jobId) {
            connection.jobId = jobId;
            return this;
        }

        public Builder incomingCallSdp(String incomingCallSdp) {
            connection.incomingCallSdp = incomingCallSdp;
            return this;
        }

        public Builder deviceAlreadyBusy(boolean deviceAlreadyBusy) {
            connection.deviceAlreadyBusy = deviceAlreadyBusy;
            return this;
        }

        public FaceConnection build() {
            return connection;
        }
    }

    /**
     * Places the outgoing call under a new job id.
     */
    public void call(HashMap<String, Object> parameters) throws FaceException {
        if (signalingClient == null) {
            // Thrown before any field changes, so a failed call leaves the connection as it was.
            throw new FaceException(FaceClient.ErrorCodes.ERROR_CONNECTION_DEVICE_NOT_READY);
        }
        jobId = UUID.randomUUID().toString();
        state = ConnectionState.CONNECTING;
        // The parameters must carry a VideoViewArea under "video-view" for any video to appear;
        // without it videoViewArea stays null and videoShown is false.
        startMedia(parameters);
        audioManager.playCallingSound();
        signalingClient.call(jobId, parameters);
        listener.onConnecting(this);
    }

    @Override
    public void accept(HashMap<String, Object> parameters) {
        // Only an incoming call still in CONNECTING can be accepted; any other state returns
        // silently.
        if (!incoming || state != ConnectionState.CONNECTING) {
            return;
        }
        audioManager.stopSound();
        startMedia(parameters);
        signalingClient.accept(jobId);
    }

    public void reject() {
        hangup();
    }

    @Override
    public void hangup() {
        // Repeated hangups are ignored, so stopMedia and the disconnect signal run once per call.
        if (state == ConnectionState.DISCONNECTED) {
            return;
        }
        state = ConnectionState.DISCONNECTED;
        stopMedia();
        signalingClient.disconnect(jobId);
    }

    public String getJobId() {
        return jobId;
    }

    @Override
    public void onCallConnectedEvent(String jobId, HashMap<String, String> customHeaders) {
        // A connect event arriving after a local hangup is dropped, so no media is restarted.
        if (state == ConnectionState.DISCONNECTED) {
            return;
        }
        FaceLogger.i(TAG, "onCallConnectedEvent: " + peer);
        state = ConnectionState.CONNECTED;
        audioManager.stopSound();
        listener.onConnected(this, customHeaders);
        startRemoteVideo();
        // If startMedia already showed the local camera, this returns at once because localView is
        // set.
        startLocalVideo();
    }

    /**
     * The service is READY again once its last call is gone, unless the listener has logged out
     * meanwhile.
     */
    @Override
    public void onCallDisconnectedEvent(String jobId) {
        FaceLogger.i(TAG, "onCallDisconnectedEvent: " + peer);
        state = ConnectionState.DISCONNECTED;
        stopMedia();
        // The connection is removed first so that the emptiness check below does not count this
        // call.
        device.removeConnection(jobId);
        if (listener != null) {
            listener.onDisconnected(this);
        }
        // The service returns to READY only when it was BUSY and no call is left, so a service in
        // any other state keeps that state.
        if (device.state == IFaceService.FaceServiceState.BUSY && device.connections.isEmpty()) {
            device.state = IFaceService.FaceServiceState.READY;
            device.notifyObserver();
        }
    }

    private void startMedia(HashMap<String, Object> parameters) {
        // A missing entry leaves videoViewArea null; an entry of another type throws
        // ClassCastException.
        videoViewArea = (VideoViewArea) parameters.get("video-view");
        usbReceiver = new USBBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        device.registerReceiver(usbReceiver, filter);
        // Shows the local camera before the call connects only when Config enables it; otherwise
        // the camera starts on the connected event.
        if (Config.getInstance().isOpenCallingLocalCamera()) {
            startLocalVideo();
        }
    }

    private void stopMedia() {
        if (audioManager != null) {
            audioManager.stopSound();
        }
        // Capture stops before the layouts and views are released, because the capturer was
        // created with localView as its output.
        stopCapture();
        if (videoViewArea != null) {
            releaseLayout(videoViewArea.localLayout);
            releaseLayout(videoViewArea.remoteLayout);
        }
        localView = null;
        remoteView = null;
        // Released after the views that used its context, and set to null so eglContext builds a
        // fresh one for a later call.
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (usbReceiver != null) {
            device.unregisterReceiver(usbReceiver);
            usbReceiver = null;
        }
        closeFloatWindow();
    }

    private void releaseLayout(PercentFrameLayout layout) {
        // Only layouts that hold views are released, so a call that never showed video skips this
        // step.
        if (!layout.getViews().isEmpty()) {
            layout.release();
            layout.removeView();
        }
    }

    private boolean videoShown() {
        return videoViewArea != null && Config.getInstance().isVideoEnable();
    }

    /**
     * Creates the EglBase on first use and gives both views the same context.
     */
    private EglBase.Context eglContext() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase.getEglBaseContext();
    }

    private void startRemoteVideo() {
        if (!videoShown() || remoteView != null) {
            return;
        }
        Context context = videoViewArea.getContext();
        String renderType = Config.getInstance().getRenderType();
        // The Config render type picks the remote view class; any unrecognised value falls back to
        // SurfaceViewRenderer.
        if (Config.RENDER_TEXTUREVIEW.equals(renderType)) {
            remoteView = new FaceTextureView(context);
        } else if (Config.RENDER_CUSTOM_GL_SURFACE_VIEW.equals(renderType)) {
            remoteView = new FaceGLSurfaceView(context);
        } else {
            remoteView = new SurfaceViewRenderer(context);
        }
        videoViewArea.remoteLayout.addView(eglContext(), remoteView, PercentFrameLayout.ViewType.REMOTE_VIEW, false, false);
        listener.onRemoteVideo(this);
    }

    private void startLocalVideo() {
        if (!videoShown() || localView != null) {
            return;
        }
        localView = new SurfaceViewRenderer(videoViewArea.getContext());
        videoViewArea.localLayout.addView(eglContext(), localView, PercentFrameLayout.ViewType.LOCAL_VIEW, true, true);
        startCapture();
        listener.onLocalVideo(this);
    }

    /**
     * The camera previews into the local view; there is nothing to capture without one.
     */
    private void startCapture() {
        // Nothing starts without a local view, when the user closed local video, while a capturer
        // already runs, or on a device with no camera.
        if (localView == null || localVideoClosed || capturer != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        C4Camera1Enumerator enumerator = new C4Camera1Enumerator();
        String[] names = enumerator.getDeviceNames();
        // For example, cameraIndex 3 with two camera names picks names[1].
        capturer = enumerator.createCapturer(names[cameraIndex % names.length], null, localView);
        // The resolution is "widthxheight", so "640x480" captures at 640 by 480 at the configured
        // frame rate.
        String[] size = Config.getInstance().getPreferredVideoResolution().split("x");
        capturer.startCapture(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Config.getInstance().getPreferredVideoFrameRate());
    }

    private void stopCapture() {
        if (capturer != null) {
            capturer.stopCapture();
            capturer = null;
        }
    }

    /**
     * Restarts capture under the same conditions as startCapture.
     */
    public void reAttachVideoTrack() {
        startCapture();
    }

    public void removeVideoTrack() {
        // Stops the camera but keeps localView and its layout in place.
        stopCapture();
    }

    @Override
    public void closeLocalVideo(boolean close) {
        // The flag is stored first because startCapture checks it; reopening restarts the camera
        // only if a local view exists.
        localVideoClosed = close;
        if (close) {
            stopCapture();
        } else {
            startCapture();
        }
    }

    @Override
    public void switchCamera() {
        // The index moves even when nothing is capturing, so the next capture uses the next
        // camera; a running capture restarts on it at once.
        cameraIndex++;
        if (capturer != null) {
            stopCapture();
            startCapture();
        }
    }

    @Override
    public boolean isLocalVideoHided() {
        return localVideoHided;
    }

    @Override
    public void hideLocalVideo(boolean hide) {
        // The flag is always stored, but the layout's view state changes only when a local view
        // exists.
        localVideoHided = hide;
        if (localView != null) {
            videoViewArea.localLayout.updateViewState(hide ? PercentFrameLayout.ViewState.HIDDEN : PercentFrameLayout.ViewState.SHOW);
        }
    }

    @Override
    public void switchWindowPicture() {
        // Swapping needs both views; with either missing nothing happens.
        if (localView != null && remoteView != null) {
            videoViewArea.switchWindowPicture();
        }
    }

    @Override
    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        // Only records the flag that isLocalAudioMuted returns.
        localAudioMuted = mute;
    }

    @Override
    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    @Override
    public boolean muteRemoteAudio(boolean mute) {
        // Returns false and leaves the flag unchanged unless the call is CONNECTED.
        if (state != ConnectionState.CONNECTED) {
            return false;
        }
        remoteAudioMuted = mute;
        return true;
    }

    @Override
    public void sendDtmf(String digits) {
        if (state == ConnectionState.CONNECTED) {
            // Only while CONNECTED; the listener receives SUCCESS's ordinal as the result code
            // together with the digits.
            listener.onDigitSent(this, FaceClient.ErrorCodes.SUCCESS.ordinal(), digits);
        }
    }

    /**
     * Sends the call screen to the background behind a small window over other apps; tapping it
     * brings activityClass back.
     */
    @Override
    public void openFloatWindow(Activity activity, final Class<?> activityClass) {
        // Keeps at most one window open, and never opens one for an ended call.
        if (floatWindow != null || state == ConnectionState.DISCONNECTED) {
            return;
        }
        // The application context outlives the activity, and starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        final Context context = activity.getApplicationContext();
        TextView window = new TextView(context);
        window.setText("通话中 " + peer);
        window.setTextColor(Color.WHITE);
        window.setBackgroundColor(0xCC2E7D32);
        window.setPadding(24, 24, 24, 24);
        window.setOnClickListener(v -> {
            closeFloatWindow();
            context.startActivity(new Intent(context, activityClass)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        });
        // Uses the overlay window type from API 26 and TYPE_PHONE before that; either type needs
        // the permission to draw over other apps.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the window to the top end corner of the screen.
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(window, params);
        floatWindow = window;
        // Passing true sends the whole task back even when this activity is not its root.
        activity.moveTaskToBack(true);
    }

    private void closeFloatWindow() {
        // Removes the window through its own context's WindowManager and clears the field so a new
        // window can be opened; the click handler and stopMedia both call this.
        if (floatWindow != null) {
            ((WindowManager) floatWindow.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatWindow);
            floatWindow = null;
        }
    }

    @Override
    public String getIncomingUserInfo() {
        return peer;
    }
}
