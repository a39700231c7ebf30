// Stand-in for the vendor's FaceTextureView (renderer): a TextureView that keeps the frame size and rotation it is told.
package org.webrtc;

import android.content.Context;
import android.view.TextureView;

public class FaceTextureView extends TextureView implements IBaseVideoView {
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;

    public FaceTextureView(Context context) {
        super(context);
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
        return true;
    }
}
