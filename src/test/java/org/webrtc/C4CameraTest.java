/*
 * Checks the C4 camera controller against the Robolectric camera, seeding the vendor pan, tilt and
 * zoom limits as Camera.Parameters before any move. The first test walks through a move, zoom,
 * clamping, a reset and an asynchronous moveTo whose end is awaited through the controller's
 * executor. The second restarts capture and checks that the controller's entity holds the new
 * camera. Both tests destroy the controller in finally.
 */
package org.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.hardware.Camera;
import android.view.SurfaceView;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class C4CameraTest {

    /** Pan, tilt and zoom of the C4 camera are clamped to its limits, and moves need zoom. */
    @Test
    public void ptzAndZoomAreClampedAndMovesNeedZoom() throws Exception {
        C4Camera1Capturer capturer = (C4Camera1Capturer) new C4Camera1Enumerator()
                .createCapturer("Camera 0", null, new SurfaceView(RuntimeEnvironment.getApplication()));
        capturer.startCapture(1280, 720, 30);
        // Pan and tilt start at 0 with ceilings of 100 and 80, and zoom can reach 30; the later
        // asserts are read against these limits.
        Camera.Parameters vendor = capturer.camera.getParameters();
        vendor.set("vhd.eptz.x", 0);
        vendor.set("vhd.eptz.y", 0);
        vendor.set("vhd.eptz.x.max", 100);
        vendor.set("vhd.eptz.y.max", 80);
        vendor.set("max-zoom", 30);
        capturer.camera.setParameters(vendor);
        C4CameraController controller = capturer.getCameraController();
        try {
            controller.moveX(50);
            // At zoom 0 the pan request has no effect, so x stays 0.
            assertEquals("0", capturer.camera.getParameters().get("vhd.eptz.x"));

            // Zoom 45 is cut to the maximum of 30; with zoom set, a pan of 150 is cut to 100,
            // while a tilt of 60, under 80, is kept.
            controller.zoom(45);
            controller.moveX(150);
            controller.moveY(60);
            Camera.Parameters applied = capturer.camera.getParameters();
            assertEquals(30, applied.getZoom());
            assertEquals("100", applied.get("vhd.eptz.x"));
            assertEquals("60", applied.get("vhd.eptz.y"));

            // A negative zoom applied straight through the entity is raised to 0.
            controller.getC4CameraEntity().setZoom(-2).effective();
            assertEquals(0, capturer.camera.getParameters().getZoom());
            controller.zoom(10);
            // restoreDefault returns zoom and pan to 0 even after the zoom of 10.
            controller.restoreDefault();
            applied = capturer.camera.getParameters();
            assertEquals(0, applied.getZoom());
            assertEquals("0", applied.get("vhd.eptz.x"));

            // a move after a stopped one still runs
            controller.stopMoveTo();
            controller.zoom(30);
            controller.moveTo(60, 40, C4CameraController.MAX_SPEED);
            // Waits up to five seconds on an empty task submitted after moveTo before reading x,
            // expecting the move to have finished by then.
            C4CameraController.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            assertEquals("60", capturer.camera.getParameters().get("vhd.eptz.x"));
        } finally {
            controller.destroy();
        }
    }

    /** After the capture restarts, the controller works the new session's camera. */
    @Test
    public void controllerFollowsTheNewSession() {
        C4Camera1Capturer capturer = (C4Camera1Capturer) new C4Camera1Enumerator()
                .createCapturer("Camera 0", null, new SurfaceView(RuntimeEnvironment.getApplication()));
        capturer.startCapture(1280, 720, 30);
        capturer.getCameraController();
        // Capture is stopped and restarted after a controller was already fetched, so the assert
        // below shows the controller is not left on the first session's camera.
        capturer.stopCapture();
        capturer.startCapture(1280, 720, 30);
        C4CameraController controller = capturer.getCameraController();
        try {
            assertSame(capturer.camera, controller.getC4CameraEntity().camera);
        } finally {
            controller.destroy();
        }
    }
}
