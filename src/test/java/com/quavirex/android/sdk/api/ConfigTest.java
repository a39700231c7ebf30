/*
 * Checks Config, a singleton loaded from the face_config.json asset, as seen through the call and
 * account builders. setUp reloads the asset before each test. One test covers how a dialled string
 * becomes the username SIP URI and sets isCallIp. The other covers saved values taking precedence
 * for the domain and the ICE servers.
 */
package com.quavirex.android.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.PeerConnection;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private final Config config = Config.getInstance();

    @Before
    public void setUp() {
        config.initConfig("face_config.json", RuntimeEnvironment.getApplication());
    }

    /** A call number becomes a SIP URI by its form (number, address, or user@host). */
    @Test
    public void callNumberBecomesSipUriByItsForm() {
        // A bare number is placed under the configured domain and leaves isCallIp false.
        assertEquals("sip:88580@sip.legal-app.example", new Config.CallBuilder().setCallNumber("88580").build().get("username"));
        assertFalse(config.isCallIp());
        // An address with a port is dialled as 9999 at that host and port, and the call is then
        // marked as an IP call.
        assertEquals("sip:9999@10.0.0.2:5060", new Config.CallBuilder().setCallNumber("10.0.0.2:5060").build().get("username"));
        assertTrue(config.isCallIp());
        // A user@host form keeps both parts as given and also counts as an IP call.
        assertEquals("sip:1001@other.example", new Config.CallBuilder().setCallNumber("1001@other.example").build().get("username"));
        assertTrue(config.isCallIp());
    }

    /** Rules: saved settings win over the assets file and the defaults. */
    @Test
    public void savedSettingsWinOverAssetFileAndDefaults() {
        assertEquals("sip.legal-app.example", config.getDomain());
        config.setDomain("saved.example");
        // Reloading the asset after the setter shows that the saved domain wins, and new account
        // maps read that saved domain.
        config.initConfig("face_config.json", RuntimeEnvironment.getApplication());
        assertEquals("saved.example", config.getDomain());
        assertEquals("saved.example", new Config.AccountBuilder().setNumber("1000").build().get("signalingDomain"));

        ArrayList<PeerConnection.IceServer> servers = new ArrayList<>();
        servers.add(new PeerConnection.IceServer("turn:turn.example:3478", "u", "p"));
        // ICE servers make a round trip through the saved settings with their uri and password
        // kept.
        config.setIceServers(servers);
        ArrayList<PeerConnection.IceServer> read = config.getIceServers();
        assertEquals(1, read.size());
        assertEquals("turn:turn.example:3478", read.get(0).uri);
        assertEquals("p", read.get(0).password);
    }
}
