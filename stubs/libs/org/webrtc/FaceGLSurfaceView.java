// Stand-in for the vendor's FaceGLSurfaceView (GL renderer): no GL here; a GLSurfaceView with a SurfaceTexture the decoder renders into.
package org.webrtc;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

public class FaceGLSurfaceView extends GLSurfaceView implements IBaseVideoView {
    public final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;

    public FaceGLSurfaceView(Context context) {
        super(context);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void updateFrameRotation(int rotation) {
        frameRotation = rotation;
    }

    @Override
    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    @Override
    public boolean isNormalView() {
        return false;
    }
}
