/*
 * Checks the decoder's frame gate under Robolectric, rendering into a FaceTextureView whose frame
 * width and rotation fields are read back. The helper builds 16-byte frames of a chosen type,
 * completeness, width and rotation, always 480 high. The test decodes once before init, then feeds
 * frames in an order that shows output waits for a complete key frame. A delta of a new width then
 * gives no output while the view takes the new width. release runs in finally.
 */
package org.webrtc;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidMediaCodecDecoderTest {

    private static EncodedImage frame(EncodedImage.FrameType type, boolean complete, int width, int rotation) {
        return EncodedImage.builder().setBuffer(ByteBuffer.wrap(new byte[16])).setFrameType(type)
                .setCompleteFrame(complete).setEncodedWidth(width).setEncodedHeight(480).setRotation(rotation)
                .createEncodedImage();
    }

    /** Decoding starts at a complete key frame after each init, and follows the frame size. */
    @Test
    public void decodingStartsAtACompleteKeyFrameAfterEachInit() {
        FaceTextureView view = new FaceTextureView(RuntimeEnvironment.getApplication());
        AndroidMediaCodecDecoder decoder = new AndroidMediaCodecDecoder(view);
        EncodedImage key = frame(EncodedImage.FrameType.VideoFrameKey, true, 640, 90);
        EncodedImage delta = frame(EncodedImage.FrameType.VideoFrameDelta, true, 640, 90);
        // Decoding before initDecode is refused as uninitialized.
        assertEquals(VideoCodecStatus.UNINITIALIZED, decoder.decode(key, null));

        assertEquals(VideoCodecStatus.OK, decoder.initDecode(new VideoDecoder.Settings(1, 640, 480), null));
        try {
            assertEquals(640, view.frameWidth);
            // A null frame is a parameter error, not a case of no output.
            assertEquals(VideoCodecStatus.ERR_PARAMETER, decoder.decode(null, null));
            assertEquals(VideoCodecStatus.NO_OUTPUT, decoder.decode(delta, null));
            // A key frame marked incomplete does not open decoding, though its rotation of 90
            // already reaches the view.
            assertEquals(VideoCodecStatus.NO_OUTPUT, decoder.decode(frame(EncodedImage.FrameType.VideoFrameKey, false, 640, 90), null));
            assertEquals(90, view.frameRotation);
            assertEquals(VideoCodecStatus.OK, decoder.decode(key, null));
            // Once a complete key frame has passed, delta frames of the same size decode too.
            assertEquals(VideoCodecStatus.OK, decoder.decode(delta, null));

            assertEquals(VideoCodecStatus.NO_OUTPUT, decoder.decode(frame(EncodedImage.FrameType.VideoFrameDelta, true, 320, 90), null));
            assertEquals(320, view.frameWidth);
        } finally {
            assertEquals(VideoCodecStatus.OK, decoder.release());
        }
    }
}
