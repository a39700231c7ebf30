// Stand-in for WebRTC's SurfaceViewRenderer: a plain SurfaceView; nothing is drawn, so its render settings are not kept.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    public void release() {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void setScalingType(RendererCommon.ScalingType matchOrientation, RendererCommon.ScalingType mismatchOrientation) {
    }

    public void setMirror(boolean mirror) {
    }
}
