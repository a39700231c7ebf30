// Stand-in for WebRTC's VideoCodecStatus (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public enum VideoCodecStatus {
    OK, ERROR, FALLBACK_SOFTWARE, NO_OUTPUT, UNINITIALIZED, TIMEOUT, ERR_PARAMETER
}
