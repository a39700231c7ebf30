// Stand-in for WebRTC's VideoEncoder (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public interface VideoEncoder {
    class Settings {
        public final int numberOfCores;
        public final int width;
        public final int height;
        public final int startBitrate;
        public final int maxFramerate;
        public final boolean automaticResizeOn;

        public Settings(int numberOfCores, int width, int height, int startBitrate, int maxFramerate, boolean automaticResizeOn) {
            this.numberOfCores = numberOfCores;
            this.width = width;
            this.height = height;
            this.startBitrate = startBitrate;
            this.maxFramerate = maxFramerate;
            this.automaticResizeOn = automaticResizeOn;
        }
    }

    class EncodeInfo {
        public final EncodedImage.FrameType[] frameTypes;

        public EncodeInfo(EncodedImage.FrameType[] frameTypes) {
            this.frameTypes = frameTypes;
        }
    }

    class CodecSpecificInfo {
    }

    class BitrateAllocation {
    }

    /** Nothing reads the scaling settings here. */
    class ScalingSettings {
        public static final ScalingSettings OFF = new ScalingSettings(0, 0);

        /**
         * The thresholds are dropped and no on, low or high fields exist here, whereas WebRTC's
         * ScalingSettings keeps them and builds OFF with scaling off and null thresholds.
         */
        public ScalingSettings(int low, int high) {
        }
    }

    interface Callback {
        void onEncodedFrame(EncodedImage frame, CodecSpecificInfo info);
    }

    VideoCodecStatus initEncode(Settings settings, Callback encodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus encode(VideoFrame frame, EncodeInfo info);

    VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate);

    ScalingSettings getScalingSettings();

    String getImplementationName();

    boolean isHardwareEncoder();
}
