// Stand-in for WebRTC's YuvHelper (native libyuv copies, done here in Java).
package org.webrtc;

import java.nio.ByteBuffer;

public class YuvHelper {
    /** Copies the three planes into dst packed: Y, then U, then V. */
    public static void I420Copy(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
                                int srcStrideV, ByteBuffer dst, int width, int height) {
        // Nothing checks dst's size here, so a short buffer fails part way with
        // IndexOutOfBoundsException; WebRTC throws IllegalArgumentException before copying.
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int sizeY = width * height;
        copyPlane(srcY, srcStrideY, dst, 0, width, 1, width, height);
        copyPlane(srcU, srcStrideU, dst, sizeY, chromaWidth, 1, chromaWidth, chromaHeight);
        copyPlane(srcV, srcStrideV, dst, sizeY + chromaWidth * chromaHeight, chromaWidth, 1, chromaWidth, chromaHeight);
    }

    /** Copies Y packed, then U and V interleaved (NV12). */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
                                  int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int sizeY = width * height;
        copyPlane(srcY, srcStrideY, dst, 0, width, 1, width, height);
        copyPlane(srcU, srcStrideU, dst, sizeY, chromaWidth * 2, 2, chromaWidth, chromaHeight);
        copyPlane(srcV, srcStrideV, dst, sizeY + 1, chromaWidth * 2, 2, chromaWidth, chromaHeight);
    }

    private static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstOffset,
                                  int dstStride, int pixelStride, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst.put(dstOffset + y * dstStride + x * pixelStride, src.get(y * srcStride + x));
            }
        }
    }
}
