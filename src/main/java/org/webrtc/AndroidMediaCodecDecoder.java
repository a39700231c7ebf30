/*
 * Decodes H.264 ("video/avc") frames with Android MediaCodec and renders them to the Surface
 * derived from the view given to the constructor. decode() queues input buffers on the caller's
 * thread. A separate output thread dequeues output buffers and releases them with rendering until
 * running is cleared, then stops and releases the codec itself. initMediaCodec and releaseInternal
 * share running, codec, outputThread and shutdownException. releaseInternal must clear running and
 * join the output thread before a new codec can start, which is how reInitDecode handles a change
 * in encoded size.
 */
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavirex.android.sdk.util.FaceLogger;

import java.io.IOException;

/**
 * @Description 视频解码库
 */
public class AndroidMediaCodecDecoder implements VideoDecoder, VideoSink {
    public static final String TAG = "MediaCodecDecoder";
    /**
     * MediaCodec dequeue timeouts are in microseconds, so each input or output dequeue waits at
     * most 0.3 seconds.
     */
    public static final int TIME_OUT = 300000;

    /**
     * Starts at -1, so the first frame whose rotation is not -1 counts as a change and is pushed
     * to the view.
     */
    public int currentRotation = -1;
    public Surface surface;
    public MediaCodec codec;
    public int width;
    public int height;
    /**
     * Written by the output thread when codec.release() throws, then read and cleared by
     * releaseInternal after the join; volatile because it crosses threads.
     */
    @Nullable
    public volatile Exception shutdownException;
    public Thread outputThread;
    /**
     * Polled by the output thread's loop; clearing it is the only signal that makes that thread
     * stop and release its codec.
     */
    public volatile boolean running;
    public final Object dimensionLock = new Object();
    /**
     * Set by initMediaCodec and cleared after the first frame is queued, so each new codec accepts
     * only a complete key frame first.
     */
    public boolean keyFrameRequired;
    public IBaseVideoView remoteView;

    public String mimeType;

    /**
     * A FaceGLSurfaceView supplies both the view callbacks and a Surface on its texture, and a
     * plain SurfaceView supplies only a Surface. A TextureView supplies only the view; its Surface
     * is built later in initMediaCodec.
     */
    public AndroidMediaCodecDecoder(View view) {
        if (view instanceof FaceGLSurfaceView) {
            remoteView = (IBaseVideoView) view;
            surface = new Surface(((FaceGLSurfaceView) view).getSurfaceTexture());
        } else if (view instanceof TextureView) {
            remoteView = (FaceTextureView) view;
        } else if (view instanceof SurfaceView) {
            surface = ((SurfaceView) view).getHolder().getSurface();
        }
        // The MediaFormat constant exists only from API 21, so older devices use the same literal
        // type string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        } else {
            mimeType = "video/avc";
        }
    }

    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback decodeCallback) {
        FaceLogger.d(TAG, "initDecode: width=" + settings.width
                + ", height=" + settings.height);
        // The settings' size becomes the initially configured decoder size.
        return initMediaCodec(settings.width, settings.height);
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        if (this.codec != null) {
            if (frame == null) {
                FaceLogger.e(TAG, "decode() - no input data");
                return VideoCodecStatus.ERR_PARAMETER;
            } else if (this.currentRotation != frame.rotation) {
                // 预览方向发生变化时，更新画面预览方向
                this.currentRotation = frame.rotation;
                FaceLogger.d(TAG, "updateFrameRotation: " + this.currentRotation);
                if (remoteView != null) {
                    remoteView.updateFrameRotation(this.currentRotation);
                }
            }
            int width;
            int height;
            synchronized (this.dimensionLock) {
                width = this.width;
                height = this.height;
            }
            int frameWidth = frame.encodedWidth;
            int frameHeight = frame.encodedHeight;
            // A zero-sized frame is skipped by the product test. For example, with 640x480
            // configured, a 1280x720 frame restarts the codec, while a 0x0 frame keeps the current
            // one.
            if (frameWidth * frameHeight > 0 && (frameWidth != width || frameHeight != height)) {
                FaceLogger.e(TAG, "reInitDecode width=" + frame.encodedWidth + "  height=" + frame.encodedHeight);
                // Restarting sets keyFrameRequired again, so delta frames after a resize return
                // NO_OUTPUT until a key frame arrives.
                VideoCodecStatus status = this.reInitDecode(frame.encodedWidth, frame.encodedHeight);
                if (status != VideoCodecStatus.OK) {
                    return status;
                }
            }
            if (this.keyFrameRequired) {
                if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                    FaceLogger.e(TAG, "decode() - key frame required first");
                    return VideoCodecStatus.NO_OUTPUT;
                }

                if (!frame.completeFrame) {
                    FaceLogger.e(TAG, "decode() - complete frame required first");
                    return VideoCodecStatus.NO_OUTPUT;
                }
            }

            int inputBufferIndex;
            try {
                // A negative index means no input buffer was free within 0.3 seconds; the frame is
                // then dropped with ERROR.
                inputBufferIndex = this.codec.dequeueInputBuffer(TIME_OUT);
            } catch (IllegalStateException e) {
                FaceLogger.e(TAG, "dequeueInputBuffer failed", e);
                return VideoCodecStatus.ERROR;
            }
            if (inputBufferIndex < 0) {
                Log.e(TAG, "dequeueInputBuffer fail，return：" + inputBufferIndex);
                return VideoCodecStatus.ERROR;
            } else {
                // The size is read before put(), because put() advances the frame buffer's
                // position and leaves nothing remaining. Frames are queued with presentation time
                // 0 and no flags.
                int size = frame.buffer.remaining();
                this.codec.getInputBuffers()[inputBufferIndex].put(frame.buffer);
                this.codec.queueInputBuffer(inputBufferIndex, 0, size, 0L, 0);
                if (this.keyFrameRequired) {
                    this.keyFrameRequired = false;
                }
                return VideoCodecStatus.OK;
            }
        } else {
            FaceLogger.d(TAG, "decode uninitalized, codec: " + (codec != null));
            return VideoCodecStatus.UNINITIALIZED;
        }
    }

    @Override
    public boolean getPrefersLateDecoding() {
        return false;
    }

    @Override
    public String getImplementationName() {
        return "MediaCodec";
    }

    @Override
    public VideoCodecStatus release() {
        // releaseInternal stops the codec first; the Surface is then released and nulled, so a
        // second release() does not release it again.
        VideoCodecStatus status = this.releaseInternal();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return status;
    }

    private VideoCodecStatus initMediaCodec(int width, int height) {
        FaceLogger.d(TAG, "initDecodeInternal name: " + mimeType + " width: " + width + " height: " + height);
        // A non-null outputThread means a codec is still running, so a second one is refused.
        // reInitDecode passes this check because releaseInternal nulls outputThread in its finally
        // block.
        if (outputThread != null) {
            FaceLogger.e(TAG, "initDecodeInternal called while the codec is already running");
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } else {
            this.width = width;
            this.height = height;
            this.keyFrameRequired = true;
            if (remoteView != null) {
                remoteView.setFrameSize(width, height);
            }

            try {
                codec = MediaCodec.createDecoderByType(mimeType);
            } catch (IOException e) {
                e.printStackTrace();
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            }

            MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 21);
            // For a view in normal mode, a Surface is made on the view's current SurfaceTexture,
            // replacing any earlier one. The cast requires remoteView to be a TextureView here. If
            // the texture is not yet available, the codec is configured with a null surface.
            if (remoteView!=null&&remoteView.isNormalView()) {
                SurfaceTexture surfaceTexture = ((TextureView) remoteView).getSurfaceTexture();
                if (surfaceTexture != null) {
                    FaceLogger.d(TAG, "test==========>获取surfacetexture成功");
                }
                if (surface != null) {
                    surface.release();
                }
                surface = (surfaceTexture != null) ? new Surface(surfaceTexture) : null;
            }
            codec.configure(format, surface, null, 0);
            codec.start();
            // running must be true before the thread starts, or its loop would exit at once and
            // release the codec.
            this.running = true;
            this.outputThread = createOutputThread();
            this.outputThread.start();
            return VideoCodecStatus.OK;
        }
    }

    private VideoCodecStatus reInitDecode(int width, int height) {
        VideoCodecStatus status = this.releaseInternal();
        return status != VideoCodecStatus.OK ? status : this.initMediaCodec(width, height);
    }

    /**
     * Calling this while not running is a no-op returning OK. Otherwise it waits up to 5000 ms for
     * the output thread. The finally block nulls codec and outputThread even after a timeout or
     * error, so decode() then reports UNINITIALIZED.
     */
    private VideoCodecStatus releaseInternal() {
        if (!this.running) {
            FaceLogger.d(TAG, "release: Decoder is not running.");
            return VideoCodecStatus.OK;
        } else {
            VideoCodecStatus e;
            try {
                this.running = false;
                if (!ThreadUtils.joinUninterruptibly(this.outputThread, 5000L)) {
                    FaceLogger.e(TAG, "Media decoder release timeout", new RuntimeException());
                    e = VideoCodecStatus.TIMEOUT;
                    return e;
                }

                if (this.shutdownException != null) {
                    FaceLogger.e(TAG, "Media decoder release error", new RuntimeException(this.shutdownException));
                    this.shutdownException = null;
                    e = VideoCodecStatus.ERROR;
                    return e;
                }
                e = VideoCodecStatus.OK;
            } finally {
                this.codec = null;
                this.outputThread = null;
            }
            return e;
        }
    }

    private Thread createOutputThread() {
        // The codec is captured in a final local, so the thread keeps draining and later releases
        // its own codec even after the field is nulled or replaced.
        final MediaCodec outputCodec = codec;
        return new Thread() {
            @Override
            public void run() {
                super.run();

                while (running) {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // A negative result covers both timeouts and status codes; all are only
                    // logged, and running is rechecked.
                    int index = outputCodec.dequeueOutputBuffer(info, TIME_OUT);
                    if (index < 0) {
                        Log.e(TAG, "dequeueOutputBuffer fail, return index = " + index);
                    } else {
                        // Render and release every available output buffer
                        while (index >= 0) {
                            // Passing true renders the buffer to the configured surface. The inner
                            // loop drains every ready buffer before running is checked again.
                            outputCodec.releaseOutputBuffer(index, true);
                            index = outputCodec.dequeueOutputBuffer(info, TIME_OUT);
                        }
                    }
                }

                // The codec is stopped and released on this thread only after the loop ends, so it
                // is never torn down while still being dequeued.
                releaseCodecOnOutputThread(outputCodec);
            }
        };
    }

    /**
     * A failed stop is only logged. A failed release is stored in shutdownException, so
     * releaseInternal reports ERROR.
     */
    private void releaseCodecOnOutputThread(MediaCodec codec) {
        FaceLogger.d(TAG, "Releasing MediaCodec on output thread");

        try {
            codec.stop();
        } catch (Exception e) {
            FaceLogger.e(TAG, "Media decoder stop failed", e);
        }

        try {
            codec.release();
        } catch (Exception e) {
            FaceLogger.e(TAG, "Media decoder release failed", e);
            this.shutdownException = e;
        }

        FaceLogger.d(TAG, "Release on output thread done");
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {

    }
}
