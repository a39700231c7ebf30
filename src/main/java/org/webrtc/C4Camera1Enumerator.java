/*
 * Adds a createCapturer overload that builds a View-bound C4Camera1Capturer with texture capture
 * off.
 */
package org.webrtc;

import android.view.View;

public class C4Camera1Enumerator extends Camera1Enumerator {
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler, View view) {
        return new C4Camera1Capturer(deviceName, eventsHandler, false, view);
    }
}
