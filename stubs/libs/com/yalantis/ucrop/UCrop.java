// Stand-in for the uCrop library (com.yalantis.ucrop).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Opens UCropActivity for a source image; the cropped image is written to the destination. */
public final class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String EXTRA_FREE_STYLE = "com.yalantis.ucrop.FreeStyleCrop";
    static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
    static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
    static final String EXTRA_TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.ToolbarWidgetColor";

    private final Bundle mExtras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mExtras.putParcelable(EXTRA_INPUT_URI, source);
        mExtras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mExtras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mExtras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        mExtras.putAll(options.mOptions);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(mExtras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        private final Bundle mOptions = new Bundle();

        /** Kept for the call shape; this crop screen has no gestures. */
        public void setAllowedGestures(int scale, int rotate, int all) {
        }

        public void setCompressionQuality(int quality) {
            mOptions.putInt(EXTRA_QUALITY, quality);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            mOptions.putBoolean(EXTRA_FREE_STYLE, enabled);
        }

        public void setStatusBarColor(int color) {
            mOptions.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setToolbarColor(int color) {
            mOptions.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            mOptions.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }
    }
}
