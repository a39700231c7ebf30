package cn.selvator.lawservices.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.selvator.lawservices.utils.MMKVHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import lawserver.LawServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SplashActivity as the launcher starts it: the version check against the server replacement,
 * then the agreement (first run), login (logged out) or home (logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private static LawServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LawServer.start(0);
        System.setProperty("lawservices.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("lawservices.host");
        server.stop();
    }

    /** Runs the main looper, letting the HTTP threads answer, until the condition holds (30 s at most). */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static Intent launchUntilNextScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunShowsTheAgreement() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedOutGoesToLogin() throws Exception {
        MMKVHelper.INSTANCE.encode("not_first", true);
        Intent next = launchUntilNextScreen();
        assertNotNull(next);
        assertEquals(BeforeLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInMemberGoesHome() throws Exception {
        MMKVHelper.INSTANCE.encode("not_first", true);
        MMKVHelper.INSTANCE.encode("logged_in", true);
        MMKVHelper.INSTANCE.encode("memberId", "1000");
        MMKVHelper.INSTANCE.encode("authToken", "token");
        Intent next = launchUntilNextScreen();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1000", MMKVHelper.INSTANCE.decodeString("memberId"));
    }
}
