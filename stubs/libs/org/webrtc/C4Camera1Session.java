// Stand-in for the vendor's C4 Camera1 session (camera device): opens the camera and previews into the given view; frames go nowhere.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class C4Camera1Session implements CameraSession {
    private final Camera camera;

    private C4Camera1Session(Camera camera) {
        this.camera = camera;
    }

    public static Camera create(CreateSessionCallback callback, Events events, boolean captureToTexture,
                                Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, int cameraId,
                                int width, int height, int framerate, View view) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            parameters.setPreviewFrameRate(framerate);
            camera.setParameters(parameters);
            if (view instanceof SurfaceView) {
                camera.setPreviewDisplay(((SurfaceView) view).getHolder());
            } else if (view instanceof TextureView && ((TextureView) view).getSurfaceTexture() != null) {
                camera.setPreviewTexture(((TextureView) view).getSurfaceTexture());
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            callback.onFailure("Failed to open camera " + cameraId + ": " + e.getMessage());
            return null;
        }
        callback.onDone(new C4Camera1Session(camera));
        return camera;
    }

    @Override
    public void stop() {
        camera.stopPreview();
        camera.release();
    }
}
