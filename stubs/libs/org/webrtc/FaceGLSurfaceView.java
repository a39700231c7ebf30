// Stand-in for the vendor's FaceGLSurfaceView (GL renderer): no GL here; a GLSurfaceView with a SurfaceTexture the decoder renders into, drawing nothing.
package org.webrtc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

public class FaceGLSurfaceView extends GLSurfaceView implements IBaseVideoView {
    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);

    public FaceGLSurfaceView(Context context) {
        super(context);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void updateFrameRotation(int rotation) {
    }

    @Override
    public void setFrameSize(int width, int height) {
    }

    @Override
    public boolean isNormalView() {
        return false;
    }
}
