/*
 * Camera1 capturer that creates its sessions through C4Camera1Session with a View, and keeps the
 * camera returned so a camera controller can be built around it.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

@SuppressWarnings("deprecation")
public class C4Camera1Capturer extends Camera1Capturer {
    /**
     * Kept here to pass on to C4Camera1Session.create.
     */
    public final boolean captureToTexture;
    public View view;

    /**
     * Replaced each time a session is created.
     */
    public Camera camera;

    public C4Camera1Capturer(
            String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture, View view) {
        super(cameraName, eventsHandler, captureToTexture);
        this.captureToTexture = captureToTexture;
        this.view = view;
    }

    @Override
    public void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback, CameraSession.Events events, Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width, int height, int framerate) {
        // The camera index is looked up from the camera name before the session is created.
        camera = C4Camera1Session.create(
                createSessionCallback, events, captureToTexture, applicationContext, surfaceTextureHelper,
                Camera1Enumerator.getCameraIndex(cameraName), width, height, framerate, view);
    }

    /**
     * Passes a new C4CameraEntity wrapping the current camera to intance on each call.
     */
    public C4CameraController getCameraController() {
        C4CameraController controller = C4CameraController.controllerInstance;
        // A controller built on an earlier session's camera is dropped for this session's.
        if (controller != null && controller.getC4CameraEntity().camera != camera) {
            controller.destroy();
        }
        return C4CameraController.intance(new C4CameraEntity(camera));
    }
}
