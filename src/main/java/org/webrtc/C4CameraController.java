/*
 * Drives pan, tilt and zoom on one C4CameraEntity: each method writes values through the entity's
 * chained setters and then calls effective() to push them to the camera. Pan moves only act while
 * the camera's current zoom is above zero. moveTo runs a stepping loop on the shared single-thread
 * executor, and stopMoveTo ends it through the running flag and by shutting that executor down.
 * One controller is kept in a static field; intance creates it and destroy clears it.
 */
package org.webrtc;

import android.os.SystemClock;

import com.quavirex.android.sdk.util.FaceLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class C4CameraController {

    /**
     * DEFAULT_SPEED gives the longest pause per moveTo step (MAX_SPEED - speed ms), and
     * DISPLACEMENT is the x change per step.
     */
    public static final Integer DEFAULT_SPEED = 10;
    public static final Integer MAX_SPEED = 5000;
    public static final Integer DISPLACEMENT = 3;

    public static C4CameraController controllerInstance;
    /**
     * A single worker thread, so queued moveTo tasks run strictly one after another. stopMoveTo
     * shuts it down; the next moveTo starts a new one.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public C4CameraEntity c4CameraEntity;
    public static final Integer DEFAULT_PTZ_X = 0;
    public static final Integer DEFAULT_PTZ_Y = 0;
    public static final Integer DEFAULT_ZOOM = 0;
    public Integer speed = DEFAULT_SPEED;
    /**
     * Shared with the running moveTo task. stopMoveTo clears it, and moveTo sets it again only
     * when it has to replace a shut-down executor.
     */
    public volatile boolean running = true;

    public C4CameraController() {}

    /**
     * Uses double-checked locking on the class. Once an instance exists, later calls return it and
     * ignore the camera passed in.
     */
    public static C4CameraController intance(C4CameraEntity camera) {
        if (camera == null) {
            throw new IllegalArgumentException("camera cannot be null!");
        }

        if (controllerInstance == null) {
            synchronized (C4CameraController.class) {
                if (controllerInstance == null) {
                    controllerInstance = new C4CameraController(camera);
                }
             }
        }
        return controllerInstance;
    }

    public void destroy() {
        c4CameraEntity = null;
        controllerInstance = null;
    }

    public C4CameraEntity getC4CameraEntity() {
        return c4CameraEntity;
    }

    public C4CameraController(C4CameraEntity camera) {
        this.c4CameraEntity = camera;
    }

    /**
     * Does nothing at zoom 0. The value is capped at the maximum x by setPtzX.
     */
    public void moveX(final int x) {
        if (c4CameraEntity.getCurrentZoom() > 0) {
            c4CameraEntity.setPtzX(x).effective();
        }
    }

    public void moveY(final int y) {
        if (c4CameraEntity.getCurrentZoom() > 0) {
            c4CameraEntity.setPtzY(y).effective();
        }
    }

    /**
     * Starts from the entity's current position and steps toward (x, y) on the background thread.
     * It returns at once and does nothing at zoom 0 or for a negative target.
     */
    public void moveTo(final int x, final int y, final int speed) {
        if (c4CameraEntity.getCurrentZoom() > 0) {
            if (x >= 0 && y >= 0) {
                // y steps per x step. For example, from (10,20) to (40,80) the rate is 60/30 =
                // 2.0.
                final float rate = (float) Math.abs(y - c4CameraEntity.getPtzY()) / Math.abs(x - c4CameraEntity.getPtzX());
                if (executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                    running = true;
                }
                // The task checks its own executor, so after stopMoveTo and a new moveTo, an old
                // task still sees its executor shut down and exits even though running is true
                // again.
                final ExecutorService own = executor;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Loops until either axis reaches its target or stopMoveTo clears
                        // running and shuts this task's executor down.
                        while (running && !own.isShutdown()){
                            int movingX = c4CameraEntity.getPtzX();
                            int movingY = c4CameraEntity.getPtzY();
                            // The loop ends as soon as either axis reaches or passes its target,
                            // so the other axis may stop short.
                            if (movingX < x && movingY < y) {
                                movingX += DISPLACEMENT;
                                // The compound assignment truncates the float product to int. With
                                // rate 2.0, y grows by 6; with rate 0.5, 1.5 becomes 1.
                                movingY +=  DISPLACEMENT * rate;
                            } else {
                                break;
                            }
                            c4CameraEntity.setPtzX(movingX).setPtzY(movingY).effective();
                            // With speed 10 each step waits 4990 ms. At 5000 or more, steps run
                            // with no pause.
                            if (speed < MAX_SPEED ) {
                                SystemClock.sleep((MAX_SPEED - speed));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Ends the running move and shuts the shared executor down; a later moveTo starts a new one.
     */
    public void stopMoveTo() {
        if (!executor.isShutdown()) {
            running = false;
            executor.shutdown();
        }

    }

    /**
     * Zoom is pushed first, then the position in a second effective() call.
     */
    public void restoreDefault() {
        c4CameraEntity.setZoom(DEFAULT_ZOOM).effective();
        c4CameraEntity.setPtzY(DEFAULT_PTZ_X).setPtzX(DEFAULT_PTZ_Y).effective();
    }

    /**
     * Negative zoom is ignored here. Values above the maximum are capped by setZoom.
     */
    public void zoom(int zoom) {
        if (zoom >= 0) {
            c4CameraEntity.setZoom(zoom).effective();
            FaceLogger.e("sisyphus log", "zoom: 缩放：" + zoom + ", 此时的maxZoom = " + c4CameraEntity.getMaxZoom() + ", maxX = " + c4CameraEntity.getPtzMaxX() + ", maxY = " + c4CameraEntity.getPtzMaxY());
        }
    }
}
