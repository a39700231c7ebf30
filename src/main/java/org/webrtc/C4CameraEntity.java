/*
 * Keeps a Camera and a cached copy of its Parameters, including the "vhd.eptz" position keys and
 * their maxima. The setters clamp values and write only into that cache, and effective() sends the
 * cache to the camera. The position getters re-read the cached parameters, so they return pending
 * values before effective() has run.
 */
package org.webrtc;

import android.hardware.Camera;

import com.quavirex.android.sdk.util.FaceLogger;

public class C4CameraEntity {
    public Camera.Parameters parameters;
    public Camera camera;

    public Integer ptzX = 0;
    public Integer ptzY = 0;

    public Integer ptzMaxX = 0;
    public Integer ptzMaxY = 0;

    public static final Integer DEFAULT_ZOOM = 0;
    public Integer zoom;
    public Integer maxZoom;

    /**
     * A null camera leaves every field at its initial value, including a null parameters object.
     */
    public C4CameraEntity(Camera camera) {
        if (camera == null) {
            return;
        }

        this.camera = camera;
        this.parameters = camera.getParameters();

        // Integer.valueOf fails on a missing or non-numeric key. It is logged, and any fields not
        // yet read stay 0.
        try {
            this.ptzX = Integer.valueOf(this.parameters.get("vhd.eptz.x"));
            this.ptzY = Integer.valueOf(this.parameters.get("vhd.eptz.y"));
            this.ptzMaxX = Integer.valueOf(this.parameters.get("vhd.eptz.x.max"));
            this.ptzMaxY = Integer.valueOf(this.parameters.get("vhd.eptz.y.max"));
        } catch (Exception e) {
            FaceLogger.e("sisyphus log", "this is not c4.");
        }

        this.zoom = DEFAULT_ZOOM;
        this.maxZoom = this.parameters.getMaxZoom();
    }

    /**
     * 使赋值生效
     */
    public void effective() {
        // The setters only change the cached parameters. A rejected set is logged and the cache
        // is reloaded from the camera.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            FaceLogger.e("sisyphus log", "effective：设置摄像头参数失败");
            try {
                this.parameters = camera.getParameters();
                this.zoom = this.parameters.getZoom();
            } catch (RuntimeException released) {
                // A released camera refuses both calls; the cache is kept as it was.
            }
        }
    }

    /**
     * Reads the cached Parameters, so it returns a zoom set by setZoom even before effective().
     */
    public Integer getCurrentZoom() {
        return this.parameters.getZoom();
    }

    public Integer getMaxZoom() {
        return this.maxZoom;
    }

    public Integer getPtzX() {
        ptzX = Integer.valueOf(this.parameters.get("vhd.eptz.x"));
        return ptzX;
    }

    /**
     * Only values above the maximum are clamped. For example, with max 100, 150 becomes 100, while
     * negative values pass unchanged.
     */
    public C4CameraEntity setPtzX(Integer x) {
        if (x > this.ptzMaxX) {
            FaceLogger.e("sisyphus log", "setPtzX: 设置的x="+ x + "超出了max="+ptzMaxX);
            this.ptzX = ptzMaxX;
        } else {
            this.ptzX = x;
        }
        this.parameters.set("vhd.eptz.x", this.ptzX);
        return this;
    }

    public Integer getPtzY() {
        ptzY = Integer.valueOf(this.parameters.get("vhd.eptz.y"));
        return ptzY;
    }

    public C4CameraEntity setPtzY(Integer y) {
        if (y > this.ptzMaxY) {
            FaceLogger.e("sisyphus log", "setptzY: 设置的y="+ y + "超出了max="+ptzMaxY);
            this.ptzY = ptzMaxY;
        } else {
            this.ptzY = y;
        }
        this.parameters.set("vhd.eptz.y", this.ptzY);
        return this;
    }

    public Integer getPtzMaxX() {
        ptzMaxX = Integer.valueOf(this.parameters.get("vhd.eptz.x.max"));
        return ptzMaxX;
    }

    public Integer getPtzMaxY() {
        ptzMaxY = Integer.valueOf(this.parameters.get("vhd.eptz.y.max"));
        return ptzMaxY;
    }

    /**
     * Clamps to the range 0 to maxZoom. With maxZoom 10, 15 becomes 10 and -2 becomes 0.
     */
    public C4CameraEntity setZoom(Integer zoom) {
        if (zoom > this.maxZoom) {
            this.zoom = this.maxZoom;
        } else if (zoom < 0) {
            this.zoom = 0;

        } else {
            this.zoom = zoom;
        }
        this.parameters.setZoom(this.zoom);
        return this;
    }
}
