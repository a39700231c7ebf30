// Stand-in for WebRTC's CameraSession (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public interface CameraSession {
    interface CreateSessionCallback {
        void onDone(CameraSession session);

        void onFailure(String error);
    }

    interface Events {
    }

    void stop();
}
