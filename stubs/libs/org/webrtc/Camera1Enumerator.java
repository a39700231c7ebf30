// Stand-in for WebRTC's Camera1Enumerator: lists the device's cameras through android.hardware.Camera.
package org.webrtc;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class Camera1Enumerator {
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            // WebRTC's names also give the facing and orientation.
            names[i] = "Camera " + i;
        }
        return names;
    }

    public static int getCameraIndex(String deviceName) {
        return Integer.parseInt(deviceName.substring("Camera ".length()));
    }
}
