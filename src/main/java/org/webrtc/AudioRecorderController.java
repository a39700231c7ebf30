/*
 * Collects PCM buffers from WebRTC's playback and capture callbacks into two bounded queues while
 * running, and lets callers poll them. start sets the flag under lock and installs the callbacks,
 * and stop clears the flag so they discard data. pollAudioSample returns playback data only. A
 * private path takes one buffer from each queue and averages them as 16-bit samples.
 */
package org.webrtc;

import com.quavirex.android.sdk.util.FaceLogger;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

public class AudioRecorderController {
    public static final String TAG = "RecordedAudioToFile";

    /**
     * Capture buffers go in the in queue and playback buffers in the out queue. Each holds at most
     * 100, and offer drops new buffers while it is full.
     */
    public LinkedBlockingQueue<byte[]> mAudioInQueue = new LinkedBlockingQueue<byte[]>(100);
    public LinkedBlockingQueue<byte[]> mAudioOutQueue = new LinkedBlockingQueue<byte[]>(100);
    public static final int QUEUE_MAX_COUNT = 100;

    /**
     * Checked by both callbacks before queueing; written under lock.
     */
    public boolean isRunning = false;

    public final Object lock = new Object();

    /**
     * Returns null for empty input, a null first buffer, or any buffer that is null or differs in
     * length; a single buffer is returned unchanged. Bytes are read as little-endian signed 16-bit
     * samples, summed per position in an int and divided by the count, e.g. 1000 and -3000 give
     * -1000. The result overwrites rawData[0], which is returned.
     */
    private byte[] averageMix(byte[][] rawData) {
        if (rawData == null || rawData.length == 0) {
            return null;
        }
        byte[] data1 = rawData[0];
        if (data1 == null) {
            return null;
        }
        int rawDataCount = rawData.length;
        if (rawData.length == 1) {
            return data1;
        }
        for (int i = 0; i < rawData.length; i++) {
            if (rawData[i] == null || rawData[i].length != data1.length) {
                return null;
            }
        }

        int len = data1.length / 2;
        short[][] shortData = new short[rawData.length][len];
        for (int i = 0; i < rawDataCount; i++) {
            for (int j = 0; j < len; j++) {
                shortData[i][j] = (short) (((rawData[i][j * 2] & 0xff) | ((rawData[i][j * 2 + 1] & 0xff) << 8)));
            }
        }
        short[] avgData = new short[len];
        for (int j = 0; j < len; j++) {
            int sum = 0;
            for (int i = 0; i < rawDataCount; i++) {
                sum += shortData[i][j];
            }
            avgData[j] = (short) (sum / rawDataCount);
        }
        for (int i = 0; i < len; i++) {
            rawData[0][i * 2] = (byte) (avgData[i] & 0xff);
            rawData[0][i * 2 + 1] = (byte) ((avgData[i] & 0xff00) >> 8);
        }
        return data1;
    }

    /**
     * Returns null if either queue is empty. The shorter buffer is zero-padded to the longer
     * length so averageMix's length check passes, and the tail of the mix is the longer buffer's
     * samples halved. Capture audio sits in slot 0, so it holds the result.
     */
    private byte[] pollMixAudioSample() {
        byte[] audio1FrameData = mAudioOutQueue.poll();
        byte[] audio2FrameData = mAudioInQueue.poll();
        if (audio1FrameData == null || audio2FrameData == null) {
            return null;
        }
        int l1 = audio1FrameData.length;
        int l2 = audio2FrameData.length;
        int maxL = Math.max(l1, l2);
        byte[][] mixbytes = new byte[2][maxL];
        for (int i = 0; i < l2; i++) {
            mixbytes[0][i] = audio2FrameData[i];
        }
        for (int i = 0; i < l1; i++) {
            mixbytes[1][i] = audio1FrameData[i];
        }
        return averageMix(mixbytes);
    }

    /**
     * Returns the oldest playback buffer or null; capture buffers stay queued.
     */
    public byte[] pollAudioSample() {
        byte[] audio1FrameData = mAudioOutQueue.poll();
        if (audio1FrameData == null) {
            return null;
        }
        return audio1FrameData;
    }

    /**
     * Static setters are used, so each call replaces earlier callbacks; they stay installed after
     * stop, and only the isRunning check stops queueing.
     */
    private void setupAudioDataCallback() {
        WebRtcAudioTrack.setWebRtcAudioTrackCallback(new WebRtcAudioTrack.WebRtcAudioTrackCallback() {
            @Override
            public void onWebRtcAudioTracking(byte[] audioData) {
                if (isRunning) {
                    mAudioOutQueue.offer(audioData);
                }
            }
        });
        WebRtcAudioRecord.setWebRtcAudioRecordCallback(new WebRtcAudioRecord.WebRtcAudioRecordCallback() {
            @Override
            public void onWebRtcAudioRecording(JavaAudioDeviceModule.AudioSamples audio) {
                if (isRunning) {
                    mAudioInQueue.offer(audio.getData());
                }
            }
        });
    }

    public boolean start() {
        FaceLogger.d(TAG, "start");
        synchronized (lock) {
            isRunning = true;
        }
        setupAudioDataCallback();
        return true;
    }

    public void stop() {
        FaceLogger.d(TAG, "stop");
        synchronized (lock) {
            isRunning = false;
        }
    }
}
