// Stand-in for WebRTC's RendererCommon (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
