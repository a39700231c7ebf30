// Stand-in for WebRTC's CameraVideoCapturer (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public interface CameraVideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
    }

    void startCapture(int width, int height, int framerate);

    void stopCapture();
}
