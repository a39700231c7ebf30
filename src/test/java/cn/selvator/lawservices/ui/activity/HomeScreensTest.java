package cn.selvator.lawservices.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.ui.fragment.HomeFragment;
import cn.selvator.lawservices.ui.fragment.QAFragment;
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

/**
 * The member's home screen switches its tabs; a lawyer's profile shows what the server replacement returns.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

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

    @Test
    public void homeSwitchesTabs() {
        MMKVHelper.INSTANCE.encode("has_requested_location", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof HomeFragment && home.isVisible());

        activity.mNavigationView.setSelectedItemId(R.id.menu_qa);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment qa = activity.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(qa instanceof QAFragment && qa.isVisible());
        assertTrue(home.isHidden());
    }

    @Test
    public void lawyerDetailShowsTheServersLawyer() throws Exception {
        MMKVHelper.INSTANCE.encode("memberId", "1000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LawyerDetailActivity.class).putExtra("id", 1);
        LawyerDetailActivity activity = Robolectric.buildActivity(LawyerDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_lawyer_name);
        assertTrue(runUntil(() -> name.getText().length() > 0));
        assertEquals("张明", name.getText().toString());
        assertEquals("北京明法律师事务所", activity.tvOrg.getText().toString());
    }
}
