package cn.selvator.lawservices.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyApplication;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.quavirex.android.sdk.BindFaceService;
import com.quavirex.android.sdk.FaceConnection;
import com.quavirex.android.sdk.api.IFaceService.FaceServiceState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    @Test
    public void agentJoinsTheMeetingRoomThroughFaceServiceAndHangsUp() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        UserModel agent = new UserModel();
        agent.setAgentType("10");
        agent.setMemberName("代理商");
        new ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppInfoViewModel.class).getDatas().setValue(agent);

        CloudLawFirmActivity cloud = Robolectric.buildActivity(CloudLawFirmActivity.class).setup().get();
        cloud.findViewById(R.id.iv_hy).performClick();
        Intent callIntent = shadowOf(cloud).getNextStartedActivity();

        // the host's part: binding BindFaceService reaches the created service, as on a phone
        BindFaceService service = Robolectric.buildService(BindFaceService.class).create().get();
        Intent bind = new Intent(app, BindFaceService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BindFaceService.class), service.onBind(bind));

        CallActivity call = Robolectric.buildActivity(CallActivity.class, callIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FaceConnection connection = (FaceConnection) service.getLiveConnection();
        assertSame(connection, call.connection);
        assertEquals("sip:88580@sip.legal-app.example", connection.getIncomingUserInfo());
        assertEquals(FaceServiceState.BUSY, service.getState());
        assertFalse(call.isConnecting);
        assertNotNull(call.findViewById(R.id.iv_switch_video));
        assertEquals(1, call.videoViewArea.remoteLayout.getViews().size());

        call.findViewById(R.id.iv_volume_mute).performClick();
        assertTrue(connection.isRemoteAudioMuted());

        call.findViewById(R.id.iv_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FaceConnection.ConnectionState.DISCONNECTED, connection.state);
        assertNull(service.getLiveConnection());
        assertEquals(FaceServiceState.OFFLINE, service.getState());
        assertTrue(call.isFinishing());
    }
}
