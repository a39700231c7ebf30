// Stand-in for the vendor's WebRtcAudioTrack (speaker device): holds the playout callback the audio device calls.
package org.webrtc.audio;

public class WebRtcAudioTrack {
    public interface WebRtcAudioTrackCallback {
        void onWebRtcAudioTracking(byte[] audioData);
    }

    static WebRtcAudioTrackCallback audioTrackCallback;

    public static void setWebRtcAudioTrackCallback(WebRtcAudioTrackCallback callback) {
        audioTrackCallback = callback;
    }
}
