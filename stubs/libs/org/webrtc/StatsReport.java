// Stand-in for WebRTC's StatsReport (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public class StatsReport {
}
