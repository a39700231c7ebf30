// Stand-in for WebRTC's VideoDecoder (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public interface VideoDecoder {
    class Settings {
        public final int width;
        public final int height;

        public Settings(int numberOfCores, int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    class DecodeInfo {
    }

    interface Callback {
    }

    VideoCodecStatus initDecode(Settings settings, Callback decodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus decode(EncodedImage frame, DecodeInfo info);

    boolean getPrefersLateDecoding();

    String getImplementationName();
}
