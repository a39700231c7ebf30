/*
 * Checks AudioRecorderController by firing the static WebRTC playout and recording callbacks by
 * hand and reading its two queues. The first test counts the frames let in while started and shows
 * none get in after stop. The second calls the private mixer by reflection on hand-filled queues
 * of 16-bit little-endian samples.
 */
package org.webrtc.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.AudioRecorderController;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderControllerTest {

    /** The call's audio is queued only while the controller runs, at most 100 frames. */
    @Test
    public void queuesDeviceAudioOnlyWhileRunningAndBoundedTo100() {
        AudioRecorderController controller = new AudioRecorderController();
        controller.start();
        byte[] first = {1, 2};
        WebRtcAudioTrack.audioTrackCallback.onWebRtcAudioTracking(first);
        for (int i = 0; i < 120; i++) {
            WebRtcAudioTrack.audioTrackCallback.onWebRtcAudioTracking(new byte[2]);
        }
        WebRtcAudioRecord.audioRecordCallback.onWebRtcAudioRecording(new JavaAudioDeviceModule.AudioSamples(new byte[2]));
        // 121 playout frames were offered but the queue holds 100, and the first poll still
        // returns the first frame, so the frames past the limit are the ones dropped.
        assertEquals(100, controller.mAudioOutQueue.size());
        assertEquals(1, controller.mAudioInQueue.size());
        assertSame(first, controller.pollAudioSample());

        controller.mAudioOutQueue.clear();
        // The queue is emptied before stop, so a null poll proves that the frame sent after stop
        // was not queued.
        controller.stop();
        WebRtcAudioTrack.audioTrackCallback.onWebRtcAudioTracking(first);
        assertNull(controller.pollAudioSample());
    }

    /** Rules: mixing averages the two sides' samples, padding the shorter frame. */
    @Test
    public void mixAveragesLittleEndianSamplesPaddingTheShorterFrame() throws Exception {
        AudioRecorderController controller = new AudioRecorderController();
        // microphone: 100, -100; playout: 300 (one sample, padded with 0)
        controller.mAudioInQueue.offer(new byte[]{100, 0, (byte) 0x9c, (byte) 0xff});
        controller.mAudioOutQueue.offer(new byte[]{0x2c, 0x01});
        Method mix = AudioRecorderController.class.getDeclaredMethod("pollMixAudioSample");
        mix.setAccessible(true);
        // Each sample is the halved sum: (100 + 300) / 2 = 200, and (-100 + 0) / 2 = -50, which is
        // 0xce, 0xff.
        assertArrayEquals(new byte[]{(byte) 200, 0, (byte) 0xce, (byte) 0xff}, (byte[]) mix.invoke(controller));
        controller.mAudioOutQueue.offer(new byte[2]);
        // With the microphone queue now empty, a playout frame alone gives no mix.
        assertNull(mix.invoke(controller));
    }
}
