package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.ViewModelProvider;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.R;
import cn.selvator.lawservices.common.MyApplication;
import cn.selvator.lawservices.helper.ActivityStackManager;
import cn.selvator.lawservices.http.response.UserModel;
import cn.selvator.lawservices.ui.activity.FindLawyerActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerCaseActivity;
import cn.selvator.lawservices.utils.LocationUtil;
import cn.selvator.lawservices.utils.MMKVHelper;
import cn.selvator.lawservices.utils.PushNotificationHelper;
import cn.selvator.lawservices.utils.QRCodeUtils;
import cn.selvator.lawservices.vm.AppInfoViewModel;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.hjq.http.EasyConfig;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CallerJobsTest extends JobBase {

    private AppInfoViewModel session() {
        MyApplication app = (MyApplication) host.app();
        return new ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppInfoViewModel.class);
    }

    /** The session the login screen stores outlives an app restart and fills the shared state again. */
    @Test
    public void sessionOutlivesARestart() {
        signIn(MEMBER, false);
        assertEquals(1000, session().getDatas().getValue().getMemberId());

        // the process ends: its screens, in-memory state and global headers are gone
        ActivityStackManager.getInstance().finishAllActivities();
        host.idle();
        ((MyApplication) host.app()).mAppViewModelStore.clear();
        EasyConfig.getInstance().getHeaders().remove("authToken");
        EasyConfig.getInstance().getHeaders().remove("TOKEN_CACHE_ID");

        assertEquals(HomeActivity.class, host.start().getClass());
        UserModel user = session().getDatas().getValue();
        assertEquals(1000, user.getMemberId());
        assertEquals("演示用户", user.getMemberName());
    }

    /**
     * Rules: VIP needs an end time still ahead; real-name needs both name and card number; a
     * missing text reads empty and storing null keeps the old value.
     */
    @Test
    public void sessionRules() {
        AppInfoViewModel session = session();
        assertFalse(session.isVip());
        assertFalse(session.isRealVerAuth());
        UserModel user = new UserModel();
        session.upData(user);
        assertFalse(session.isVip());
        user.setVipEndTime(System.currentTimeMillis() - 1000);
        assertFalse(session.isVip());
        user.setVipEndTime(System.currentTimeMillis() + 60_000);
        assertTrue(session.isVip());
        user.setRealName("王五");
        assertTrue(session.isRealVerAuth());
        user.setCardNo("11010519491231002X");
        assertFalse(session.isRealVerAuth());

        assertEquals("", MMKVHelper.INSTANCE.decodeString("never_written"));
        MMKVHelper.INSTANCE.encode("search_key", "合同");
        MMKVHelper.INSTANCE.encode("search_key", (Object) null);
        assertEquals("合同", MMKVHelper.INSTANCE.decodeString("search_key"));
    }

    /** Each notify call posts on its own channel; a mention opens the case list of the user's role. */
    @Test
    public void notificationsArePostedOnTheirChannels() {
        MMKVHelper.INSTANCE.encode("is_lawyer", true);
        PushNotificationHelper.INSTANCE.notifyCall(host.app(), 1, "来电", "张律师邀请您视频");
        PushNotificationHelper.INSTANCE.notifyMention(host.app(), 2, "新案件", "您有一个新的案件");
        PushNotificationHelper.INSTANCE.notifyMessage(host.app(), 3, "新消息", "您好");
        PushNotificationHelper.INSTANCE.notifyNotice(host.app(), 4, "通知", "系统维护");

        NotificationManager manager = host.app().getSystemService(NotificationManager.class);
        String[] channels = {"CALL", "MENTION", "MESSAGE", "NOTICE"};
        for (int id = 1; id <= 4; id++) {
            Notification posted = shadowOf(manager).getNotification(id);
            assertEquals(channels[id - 1], posted.getChannelId());
            assertEquals(R.mipmap.logo_108, posted.getSmallIcon().getResId());
        }
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("CALL").getImportance());
        assertTrue(manager.getNotificationChannel("CALL").getSound().toString().endsWith("/" + R.raw.iphone));
        assertEquals("新案件", shadowOf(manager).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(LawyerCaseActivity.class.getName(), shadowOf(shadowOf(manager).getNotification(2).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    /** The QR bitmap is 400x400, blue on white, and decodes back to its text; empty text gives none. */
    @Test
    public void qrBitmapDecodesBack() {
        Bitmap qr = QRCodeUtils.createQRBitMap("https://www.legal-app.example/inv?code=A1B2C3");
        assertEquals(400, qr.getWidth());
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        boolean blue = false;
        for (int x = 0; x < 400 && !blue; x++) {
            blue = qr.getPixel(x, 200) == Color.parseColor("#066fff");
        }
        assertTrue(blue);
        assertEquals("https://www.legal-app.example/inv?code=A1B2C3",
                ScanUtil.decodeWithBitmap(host.app(), qr, null)[0].getOriginalValue());
        assertNull(QRCodeUtils.createQRBitMap(""));
    }

    /**
     * Once the member allows location, one fix shows the city on the home screen, and the
     * nearby filter of 找律师 sorts lawyers by their distance from it; so again after a new login.
     */
    @Test
    public void locationFixShowsCityAndNearbyLawyers() {
        LocationUtil.sInstance = null; // a new app process
        System.setProperty("lawservices.city", "上海市");
        System.setProperty("lawservices.lat", "31.2304");
        System.setProperty("lawservices.lng", "121.4737");
        try {
            home(MEMBER, true);
            assertEquals("上海市", text("tv_locss"));
            assertFalse(LocationUtil.getInstance().mLocationStarted);

            host.tap("找律师");
            assertEquals(FindLawyerActivity.class, host.current().getClass());
            host.tap("ll_fj");
            FindLawyerActivity screen = (FindLawyerActivity) host.current();
            assertEquals("李华", screen.adapter.getData().get(0).getName());
            assertEquals(String.format("%.1f公里", 3.0), text("tv_des"));

            // logging out drops the shared state; the next session's home still gets its fix
            host.back();
            host.tap("menu_me");
            host.tap("sb_setting");
            host.tap("sb_login_out");
            host.tap("确定");
            home(MEMBER, true);
            assertEquals("上海市", text("tv_locss"));
        } finally {
            System.clearProperty("lawservices.city");
            System.clearProperty("lawservices.lat");
            System.clearProperty("lawservices.lng");
        }
    }

    /** Refused: the member who denies location gets a hint and no fix. */
    @Test
    public void refusedLocationGivesAHint() {
        LocationUtil.sInstance = null;
        signIn(MEMBER, false);
        host.tap("确定");
        Activity home = host.current();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        host.idle();
        assertEquals("授权失败，请手动授予权限", ShadowToast.getTextOfLatestToast());
        assertEquals("定位", text("tv_locss"));
    }

    /** Every request of the app's HTTP client carries the session that MMKV holds. */
    @Test
    public void requestsCarryTheStoredSession() throws Exception {
        signIn(MEMBER, false);
        assertEquals(200, vipInfoCode());
        MMKVHelper.INSTANCE.clearAll();
        assertEquals(1001, vipInfoCode());
    }

    /** Asks the server who is calling, through the app's HTTP client, with no headers of its own. */
    private int vipInfoCode() throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "ums/member/getMemberVipInfo")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        try (Response response = EasyConfig.getInstance().getClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getInt("code");
        }
    }
}
