// Stand-in for WebRTC's JavaAudioDeviceModule (WebRTC is a native renderer/device library that can't run here).
package org.webrtc.audio;

public class JavaAudioDeviceModule {
    public static class AudioSamples {
        private final byte[] data;

        public AudioSamples(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
