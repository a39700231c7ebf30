// Stand-in for WebRTC's BitrateAdjuster (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public interface BitrateAdjuster {
    void reportEncodedFrame(int size);

    int getAdjustedBitrateBps();
}
