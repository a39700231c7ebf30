// Stand-in for WebRTC's SurfaceViewRenderer: a plain SurfaceView that keeps its render settings; nothing is drawn.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public EglBase.Context eglContext;
    public RendererCommon.ScalingType scalingTypeMatchOrientation = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    public RendererCommon.ScalingType scalingTypeMismatchOrientation = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    public boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        eglContext = sharedContext;
    }

    public void release() {
        eglContext = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        setScalingType(scalingType, scalingType);
    }

    public void setScalingType(RendererCommon.ScalingType matchOrientation, RendererCommon.ScalingType mismatchOrientation) {
        scalingTypeMatchOrientation = matchOrientation;
        scalingTypeMismatchOrientation = mismatchOrientation;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
