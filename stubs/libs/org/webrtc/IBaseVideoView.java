// Stand-in for the vendor's IBaseVideoView (a renderer view contract of the vendor's WebRTC build).
package org.webrtc;

public interface IBaseVideoView {
    void updateFrameRotation(int rotation);

    void setFrameSize(int width, int height);

    boolean isNormalView();
}
