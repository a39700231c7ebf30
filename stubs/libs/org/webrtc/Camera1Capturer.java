// Stand-in for WebRTC's Camera1Capturer: no native capture pipeline; starting capture opens a session through createCameraSession.
package org.webrtc;

import android.content.Context;

public class Camera1Capturer implements CameraVideoCapturer {
    private final String cameraName;
    private final CameraEventsHandler eventsHandler;
    private CameraSession session;

    public Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    /**
     * This stub's body is empty, so startCapture opens no camera unless a subclass overrides it;
     * in WebRTC this method opens a Camera1Session.
     */
    public void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events,
                                    Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, String cameraName,
                                    int width, int height, int framerate) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        stopCapture();
        createCameraSession(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession session) {
                Camera1Capturer.this.session = session;
            }

            @Override
            public void onFailure(String error) {
                if (eventsHandler != null) {
                    eventsHandler.onCameraError(error);
                }
            }
        }, null, null, null, cameraName, width, height, framerate);
    }

    @Override
    public void stopCapture() {
        if (session != null) {
            session.stop();
            session = null;
        }
    }
}
