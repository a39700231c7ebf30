/*
 * Wraps an Android MediaCodec H.264 encoder as a WebRTC VideoEncoder. initEncode must come first:
 * it stores the settings and callback, sets running, configures and starts the codec, and starts
 * an output thread. Each encode call copies a frame's pixels into a codec input buffer in the
 * configured YUV layout and queues a builder holding that frame's metadata. The output thread
 * drains the codec's output. It saves the codec-config bytes, puts them in front of each key
 * frame, joins each frame with the oldest queued builder and hands the image to the callback.
 * release stops the thread, then stops and releases the codec.
 */
package org.webrtc;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.util.FaceLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressWarnings({"deprecation", "unused"})
public class AndroidMediaCodecEncoder implements VideoEncoder {
  public static final String TAG = "AndroidMediaCodecEncoder";

  // Frame builders waiting for output. The queue is unbounded, so each builder is kept until the
  // output frame that uses it arrives.
  public LinkedBlockingQueue<EncodedImage.Builder> encodedVideoFrameQueue;
  public final String mimeType;
  // MediaCodec color format constant, given to KEY_COLOR_FORMAT and mapped through
  // YuvFormat.valueOf on every encode; a value valueOf rejects makes encode throw.
  public final int yuvFormat;
  // Read once when the codec is configured; the output thread then reports each encoded frame's
  // size to it.
  public final BitrateAdjuster bitrateAdjuster;

  public VideoEncoder.Callback callback;
  public MediaCodec codec;
  public Thread outputThread;
  // Bytes of the last output flagged BUFFER_FLAG_CODEC_CONFIG, written by the output thread and
  // copied in front of every key frame.
  public ByteBuffer configBuffer;
  // Bitrate in bits per second last given to the codec; compared after each encoded frame with the
  // adjuster's current value.
  public int adjustedBitrate;
  public VideoEncoder.Settings settings;

  // Loop condition of the output thread; volatile so the false written by release on another
  // thread is seen by the loop.
  public volatile boolean running;

  // Maps a codec color format to the routine that copies a frame into a codec input buffer in that
  // layout.
  public enum YuvFormat {
    I420 {
      @Override
      public void fillBuffer(ByteBuffer dstBuffer, VideoFrame.Buffer srcBuffer) {
        // Any buffer type is converted to I420 first; the converted buffer is released once
        // copied.
        VideoFrame.I420Buffer i420 = srcBuffer.toI420();
        YuvHelper.I420Copy(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(),
            i420.getDataV(), i420.getStrideV(), dstBuffer, i420.getWidth(), i420.getHeight());
        i420.release();
      }
    },
    NV12 {
      @Override
      public void fillBuffer(ByteBuffer dstBuffer, VideoFrame.Buffer srcBuffer) {
        VideoFrame.I420Buffer i420 = srcBuffer.toI420();
        // Same as I420, but U and V are interleaved into one plane after Y.
        YuvHelper.I420ToNV12(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(),
            i420.getDataV(), i420.getStrideV(), dstBuffer, i420.getWidth(), i420.getHeight());
        i420.release();
      }
    };

    public abstract void fillBuffer(ByteBuffer dstBuffer, VideoFrame.Buffer srcBuffer);

    /**
     * Several semi-planar constants share the NV12 copier; an unknown value throws
     * IllegalArgumentException, which encode does not catch.
     */
    public static YuvFormat valueOf(int yuvFormat) {
      switch (yuvFormat) {
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
          return I420;
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
        case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
        // Qualcomm vendor NV12 variant (0x7FA30C04)
        case 2141391876:
            return NV12;
        default:
          throw new IllegalArgumentException("Unsupported colorFormat: " + yuvFormat);
      }
    }
  }

  // surfaceColorFormat is unboxed into yuvFormat, so null throws NullPointerException here; the
  // codec is created later, in initEncode.
  public AndroidMediaCodecEncoder(BitrateAdjuster bitrateAdjuster, Integer surfaceColorFormat) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
    } else {
      mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
    }
    encodedVideoFrameQueue = new LinkedBlockingQueue<>();
    yuvFormat = surfaceColorFormat;
    this.bitrateAdjuster = bitrateAdjuster;
  }

  private Thread createOutputThread() {
    return new Thread() {
      @Override
      public void run() {
        super.run();

        while (running) {
          MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
          // Waits up to 300 ms (the timeout is in microseconds); a negative index, such as a
          // timeout or a format change notice, is logged and the loop checks running again.
          int outputIndex = codec.dequeueOutputBuffer(info, 300000);
          if (outputIndex < 0) {
            FaceLogger.e(TAG, "dequeueOutputBuffer fail, return: " + outputIndex);
            continue;
          }

          // Position and limit frame just the valid bytes, so the later put or slice takes
          // info.size bytes starting at info.offset.
          ByteBuffer buf = codec.getOutputBuffers()[outputIndex];
          buf.position(info.offset);
          buf.limit(info.offset + info.size);
          if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            FaceLogger.d(
                TAG, "Config frame generated. Offset: " + info.offset + ". Size: " + info.size);
            // A new direct buffer replaces any earlier config; put copies the bytes out so the
            // codec buffer can be released below.
            configBuffer = ByteBuffer.allocateDirect(info.size);
            configBuffer.put(buf);
          } else {
            // After each report, a changed adjuster value is pushed to the running codec by
            // updateBitrate.
            bitrateAdjuster.reportEncodedFrame(info.size);
            if (adjustedBitrate != bitrateAdjuster.getAdjustedBitrateBps()) {
              FaceLogger.d(TAG, "updateBitrate: " + bitrateAdjuster.getAdjustedBitrateBps());
              updateBitrate();
            }

            final boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            ByteBuffer frameBuffer;
            // Example: a 40-byte config and a 5000-byte key frame give a 5040-byte buffer, rewound
            // so it is read from the start.
            if (isKeyFrame) {
              FaceLogger.d(TAG, "Prepending config frame of size " + configBuffer.capacity()
                      + " to output buffer with offset " + info.offset + ", size " + info.size);
              frameBuffer = ByteBuffer.allocateDirect(info.size + configBuffer.capacity());
              // The earlier put left configBuffer's position at its end; rewinding lets it be
              // copied again for every key frame.
              configBuffer.rewind();
              frameBuffer.put(configBuffer);
              frameBuffer.put(buf);
              frameBuffer.rewind();
            } else {
              // Delta frames are passed as a slice that views the codec's own output memory
              // without copying.
              frameBuffer = buf.slice();
            }
            final EncodedImage.FrameType frameType = isKeyFrame
                ? EncodedImage.FrameType.VideoFrameKey
                : EncodedImage.FrameType.VideoFrameDelta;
            // Builders pair with outputs in first-in, first-out order, one per non-config output;
            // with none queued, the output is not delivered.
            EncodedImage.Builder encodedBuilder = encodedVideoFrameQueue.poll();
            if (encodedBuilder != null) {
              EncodedImage image =
                  encodedBuilder.setBuffer(frameBuffer).setFrameType(frameType).createEncodedImage();
              callback.onEncodedFrame(image, new CodecSpecificInfo());
            }
          }
          // Every dequeued buffer, config or frame, goes back to the codec here; render is false
          // since no surface is attached.
          codec.releaseOutputBuffer(outputIndex, false);
        }
      }
    };
  }

  // Reads settings, so initEncode must have set them. If no AVC encoder can be created it returns
  // FALLBACK_SOFTWARE; exceptions from configure or start are not caught.
  private VideoCodecStatus initMediaCodec() {
    try {
      codec = MediaCodec.createEncoderByType(mimeType);
    } catch (IOException e) {
      e.printStackTrace();
      return VideoCodecStatus.FALLBACK_SOFTWARE;
    }

    // The starting bitrate comes from the adjuster, not from settings.startBitrate.
    adjustedBitrate = bitrateAdjuster.getAdjustedBitrateBps();

    MediaFormat format = MediaFormat.createVideoFormat(mimeType, settings.width, settings.height);
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, yuvFormat);
    format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
    format.setInteger(MediaFormat.KEY_BIT_RATE, adjustedBitrate);
    format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
    // The format asks for 30 fps, constant-bitrate mode and a key frame every 2 seconds.
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    codec.start();

    // Started only after codec.start, because the thread begins dequeuing right away.
    outputThread = createOutputThread();
    outputThread.start();

    return VideoCodecStatus.OK;
  }

  private VideoCodecStatus updateBitrate() {
    // Stored first, so the output thread sees the values as equal and does not call again for the
    // same bitrate.
    adjustedBitrate = bitrateAdjuster.getAdjustedBitrateBps();
    try {
      Bundle params = new Bundle();
      params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, adjustedBitrate);
      codec.setParameters(params);
      return VideoCodecStatus.OK;
    } catch (IllegalStateException e) {
      FaceLogger.e(TAG, "updateBitrate failed", e);
      return VideoCodecStatus.ERROR;
    }
  }

  @Override
  public VideoCodecStatus encode(VideoFrame frame, EncodeInfo info) {
    FaceLogger.d(TAG,"============编码===============");
    if (frame==null){
      return VideoCodecStatus.ERROR;
    }
    // Waits up to 300 ms for a free input buffer; none free gives ERROR and nothing is queued.
    int index = codec.dequeueInputBuffer(300000);
    if (index < 0) {
      FaceLogger.e(TAG, "dequeueInputBuffer fail, return: " + index);
      return VideoCodecStatus.ERROR;
    }
    // One key-frame request anywhere in frameTypes is enough to ask the codec for a sync frame
    // before this input is queued.
    for (EncodedImage.FrameType requestedType : info.frameTypes) {
      if (requestedType == EncodedImage.FrameType.VideoFrameKey) {
        Bundle syncParams = new Bundle();
        syncParams.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        codec.setParameters(syncParams);
        break;
      }
    }
    ByteBuffer buffer = codec.getInputBuffers()[index];
    YuvFormat.valueOf(yuvFormat).fillBuffer(buffer, frame.getBuffer());
    // A 4:2:0 frame is full-size Y plus quarter-size U and V, e.g. 640x480 gives 307200 + 153600 =
    // 460800 bytes.
    int size = frame.getBuffer().getHeight() * frame.getBuffer().getWidth() * 3 / 2;

    EncodedImage.Builder builder = EncodedImage.builder()
                                       .setCaptureTimeNs(frame.getTimestampNs())
                                       .setCompleteFrame(true)
                                       .setEncodedWidth(frame.getBuffer().getWidth())
                                       .setEncodedHeight(frame.getBuffer().getHeight())
                                       .setRotation(frame.getRotation());
    // Queued before the input so the output thread always finds it when the frame comes out.
    encodedVideoFrameQueue.offer(builder);
    // The presentation time is the current time in microseconds; the frame's capture time travels
    // on the builder instead.
    codec.queueInputBuffer(index, 0, size, System.nanoTime() / 1000, 0);
    return VideoCodecStatus.OK;
  }

  @Override
  public ScalingSettings getScalingSettings() {
    // Scaling is on only when the SDK config enables it, with low 24 and high 37.
    if (Config.getInstance().isScaling()) {
      return new ScalingSettings(24, 37);
    }
    return ScalingSettings.OFF;
  }

  @Override
  public VideoCodecStatus initEncode(Settings settings, Callback encodeCallback) {
    this.settings = settings;
    this.callback = encodeCallback;
    FaceLogger.d(TAG,"initEncode: (width = "+settings.width+", height = "+settings.height+", numberOfCores = "+settings.numberOfCores
            +", maxFramerate = "+settings.maxFramerate+", startBitrate = "+settings.startBitrate+", automaticResizeOn = "+settings.automaticResizeOn+")");

    // Set before initMediaCodec so the output thread it starts enters its loop.
    running = true;
    return initMediaCodec();
  }

  @Override
  public VideoCodecStatus release() {
    // The output loop ends after its current dequeue, which can take 300 ms; join waits at most
    // one second and goes on even if the thread is still alive.
    running = false;
    if (outputThread != null) {
      try {
        outputThread.join(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      outputThread = null;
    }
    if (codec != null) {
      codec.stop();
      codec.release();
    }
    return VideoCodecStatus.OK;
  }

  @Override
  public VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate) {
    // Allocation changes are accepted but not applied; the bitrate follows the adjuster only.
    return VideoCodecStatus.OK;
  }

  @Override
  public String getImplementationName() {
    return "MediaCodec";
  }

  @Override
  public boolean isHardwareEncoder() {
    return true;
  }
}
