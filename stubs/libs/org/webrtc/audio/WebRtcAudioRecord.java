// Stand-in for the vendor's WebRtcAudioRecord (microphone device): holds the capture callback the audio device calls.
package org.webrtc.audio;

public class WebRtcAudioRecord {
    public interface WebRtcAudioRecordCallback {
        void onWebRtcAudioRecording(JavaAudioDeviceModule.AudioSamples samples);
    }

    static WebRtcAudioRecordCallback audioRecordCallback;

    public static void setWebRtcAudioRecordCallback(WebRtcAudioRecordCallback callback) {
        audioRecordCallback = callback;
    }
}
