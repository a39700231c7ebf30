package com.quavirex.android.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The call's video: the remote picture fills the area, the local one sits in a small window at the
 * top right, until switchWindowPicture swaps them.
 */
public class VideoViewArea extends FrameLayout {
    public final PercentFrameLayout remoteLayout;
    public final PercentFrameLayout localLayout;

    public VideoViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        remoteLayout = new PercentFrameLayout(context);
        localLayout = new PercentFrameLayout(context);
        localLayout.setPosition(70, 5, 25, 25);
        addView(remoteLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(localLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Both layouts must hold their view.
     */
    public void switchWindowPicture() {
        PercentFrameLayout small = localLayout.isFullScreen() ? remoteLayout : localLayout;
        PercentFrameLayout full = small == localLayout ? remoteLayout : localLayout;
        small.updateViewState(PercentFrameLayout.ViewState.FULL_SCREEN);
        full.updateViewState(PercentFrameLayout.ViewState.SMALL_SCREEN_OVERLAY);
        bringChildToFront(full);
    }
}
