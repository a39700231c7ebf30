// Stand-in for WebRTC's VideoSink (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
