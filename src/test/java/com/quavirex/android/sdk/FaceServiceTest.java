/*
 * Drives a Robolectric-built service through one account lifecycle, idling the main looper after
 * each step so posted work and state callbacks run before the asserts. The observer records each
 * state change, and the final list shows the order READY, BUSY, READY, RELEASING, OFFLINE. The
 * first initialize, which has no call intent, adds nothing to that list. Connect failures are
 * checked by the error code carried in FaceException. The shared listener ignores every event,
 * because only states and the live connection are asserted.
 */
package com.quavirex.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService.FaceServiceState;
import com.quavirex.android.sdk.util.FaceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.StatsReport;

@RunWith(RobolectricTestRunner.class)
public class FaceServiceTest {

    /**
     * Does nothing: connect needs a listener, but this test reads outcomes from the service and
     * not from callbacks.
     */
    private static final FaceConnectionListener LISTENER = new FaceConnectionListener() {
        public void onConnecting(IFaceConnection c) {}
        public void onDisconnected(IFaceConnection c) {}
        public void onConnected(IFaceConnection c, HashMap<String, String> headers) {}
        public void onCancelled(IFaceConnection c) {}
        public void onDeclined(IFaceConnection c) {}
        public void onDigitSent(IFaceConnection c, int digit, String instanceId) {}
        public void onLocalVideo(IFaceConnection c) {}
        public void onRemoteVideo(IFaceConnection c) {}
        public void onError(IFaceConnection c, FaceClient.ErrorCodes code, String msg) {}
        public void onCallStatsReport(StatsReport[] reports) {}
        public void onMessageReceived(String from) {}
    };

    private static void idle() {
        // Robolectric's paused main looper holds posted tasks until idled; without this, the state
        // would still read as it was before the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service registers, takes one call at a time, is ready again after a hang-up, and logs out. */
    @Test
    public void registersTakesOneCallAtATimeAndIsReadyAgainAfterHangUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config is loaded from the assets file first, since the account and call builders
        // below read their settings from it.
        Config.getInstance().initConfig("face_config.json", app);
        FaceService device = Robolectric.buildService(BindFaceService.class).create().get();
        List<FaceServiceState> states = new ArrayList<>();
        device.addObserver((state, code) -> states.add(state));

        // An account without a call intent leaves the service OFFLINE and uninitialized, and no
        // state change is recorded.
        device.initialize(app, new Config.AccountBuilder().setNumber("1000").build());
        idle();
        assertEquals(FaceServiceState.OFFLINE, device.getState());
        assertFalse(device.isServiceInitialized());

        device.initialize(app, new Config.AccountBuilder().setNumber("1000").setCallIntent(new Intent()).build());
        idle();
        assertEquals(FaceServiceState.READY, device.getState());
        try {
            // A call map with no callee fails at once with a peer-not-specified code.
            device.connect(new HashMap<String, Object>(), LISTENER);
            fail();
        } catch (FaceException e) {
            assertEquals(FaceClient.ErrorCodes.ERROR_CONNECTION_PEER_NOT_SPECIFIED, e.errorCode);
        }
        HashMap<String, Object> room = new Config.CallBuilder().setCallNumber("88580").build();
        IFaceConnection connection = device.connect(room, LISTENER);
        try {
            // While the first call is live the service is no longer ready, so a second connect
            // with the same room is refused.
            device.connect(room, LISTENER);
            fail();
        } catch (FaceException e) {
            assertEquals(FaceClient.ErrorCodes.ERROR_CONNECTION_DEVICE_NOT_READY, e.errorCode);
        }
        idle();
        // Only after idling is the first connection checked as the live one.
        assertSame(connection, device.getLiveConnection());

        connection.hangup();
        idle();
        // Hanging up brings the service back to READY and clears the live connection.
        assertEquals(FaceServiceState.READY, device.getState());
        assertNull(device.getLiveConnection());

        device.logout();
        idle();
        // After logout, reInitialize reports failure.
        assertFalse(device.reInitialize(app));
        assertEquals(Arrays.asList(FaceServiceState.READY, FaceServiceState.BUSY, FaceServiceState.READY,
                FaceServiceState.RELEASING, FaceServiceState.OFFLINE), states);
    }
}
