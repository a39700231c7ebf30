// Stand-in for WebRTC's EncodedImage (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

import java.nio.ByteBuffer;

public class EncodedImage {
    public enum FrameType { VideoFrameKey, VideoFrameDelta }

    public final ByteBuffer buffer;
    public final int encodedWidth;
    public final int encodedHeight;
    public final FrameType frameType;
    public final int rotation;
    public final boolean completeFrame;

    private EncodedImage(Builder b) {
        buffer = b.buffer;
        encodedWidth = b.encodedWidth;
        encodedHeight = b.encodedHeight;
        frameType = b.frameType;
        rotation = b.rotation;
        completeFrame = b.completeFrame;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ByteBuffer buffer;
        private int encodedWidth;
        private int encodedHeight;
        private FrameType frameType;
        private int rotation;
        private boolean completeFrame;

        public Builder setBuffer(ByteBuffer buffer) {
            this.buffer = buffer;
            return this;
        }

        public Builder setEncodedWidth(int encodedWidth) {
            this.encodedWidth = encodedWidth;
            return this;
        }

        public Builder setEncodedHeight(int encodedHeight) {
            this.encodedHeight = encodedHeight;
            return this;
        }

        /** Nothing reads the capture time here. */
        public Builder setCaptureTimeNs(long captureTimeNs) {
            // The capture time is dropped, unlike WebRTC's EncodedImage, which keeps it in its
            // captureTimeNs and captureTimeMs fields.
            return this;
        }

        public Builder setFrameType(FrameType frameType) {
            this.frameType = frameType;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setCompleteFrame(boolean completeFrame) {
            this.completeFrame = completeFrame;
            return this;
        }

        public EncodedImage createEncodedImage() {
            return new EncodedImage(this);
        }
    }
}
