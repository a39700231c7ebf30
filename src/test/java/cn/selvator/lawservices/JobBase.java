package cn.selvator.lawservices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerHomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerLoginActivity;
import cn.selvator.lawservices.ui.activity.LoginActivity;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.edison.common.utils.AESUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import lawserver.LawServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the job tests: the server replacement runs for each test class (the app reaches it
 * through lawservices.host), and {@link #host} plays the phone. Seed accounts: member
 * 13800000000 and lawyer 13900000001, password 123456.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobBase {

    public static final String MEMBER = "13800000000";
    public static final String LAWYER = "13900000001";
    public static final String PASSWORD = "123456";
    private static final AtomicInteger PHONES = new AtomicInteger();

    protected static LawServer server;
    protected final AppHost host = new AppHost();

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

    /** Signs in through the login screen (as after the agreement), landing on the home screen. */
    protected Activity signIn(String mobile, boolean lawyer) {
        MMKVHelper.INSTANCE.encode("not_first", true);
        MMKVHelper.INSTANCE.encode("is_lawyer", lawyer);
        host.launch(lawyer ? LawyerLoginActivity.class : LoginActivity.class);
        host.type("et_login_phone", mobile);
        host.type("et_psw", PASSWORD);
        host.tap("rbbb");
        host.tap("btn_login");
        assertEquals(lawyer ? LawyerHomeActivity.class : HomeActivity.class, host.current().getClass());
        return host.current();
    }

    /** A new member registered with the server (SMS code and password as the app sends them). */
    protected static String newMember() throws Exception {
        String mobile = "135" + String.format("%08d", PHONES.incrementAndGet());
        post("ums/member/send", new JSONObject().put("mobile", mobile).put("sendType", "0").put("userType", "0"));
        post("ums/member/register", new JSONObject().put("mobile", mobile)
                .put("valdateCode", server.smsCode(mobile)).put("password", AESUtils.encrypt(PASSWORD).trim()));
        return mobile;
    }

    /** The server's stored rows of one table, for checking what it stored (tests alone may change them). */
    @SuppressWarnings("unchecked")
    protected static List<JsonObject> rows(String table) throws Exception {
        Field db = LawServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((Map<String, List<JsonObject>>) db.get(server)).computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The server's stored account of one member. */
    protected static JsonObject member(String mobile) throws Exception {
        for (JsonObject row : rows("members")) {
            if (mobile.equals(row.get("mobile").getAsString())) {
                return row;
            }
        }
        throw new AssertionError(mobile);
    }

    /** Posts a JSON body to the server replacement, returning the envelope's data. */
    protected static Object post(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject envelope = new JSONObject(response.body().string());
            assertEquals(envelope.toString(), 200, envelope.getInt("code"));
            return envelope.opt("data");
        }
    }

    protected static String memberId(String mobile) throws Exception {
        JSONObject login = (JSONObject) post("ums/member/login",
                new JSONObject().put("mobile", mobile).put("password", AESUtils.encrypt(PASSWORD).trim()));
        return login.getJSONObject("user").getString("memberId");
    }

    /** An order of the member, as the app's order screens create it (unpaid). */
    protected static JSONObject order(Object memberId, int type, Object commodity) throws Exception {
        return (JSONObject) post("oms/order/createOrder", new JSONObject().put("memberId", memberId)
                .put("orderType", type).put("commodityId", commodity));
    }

    /** A consultation (a lawyer's service id) that the member bought, as after WeChat's pay answer. */
    protected static void paidConsultation(Object memberId, int service) throws Exception {
        serverSetsStatus(order(memberId, 3, service).getString("orderNo"), 2);
    }

    /** The signed-in member's newest order, as the server lists it. */
    protected static JSONObject lastOrder() throws Exception {
        JSONObject page = (JSONObject) post("oms/order/getOrderPage",
                new JSONObject().put("memberId", MMKVHelper.INSTANCE.decodeString("memberId")));
        return page.getJSONArray("records").getJSONObject(0);
    }

    /**
     * Sets a stored order's status as the backend would: 2 on WeChat's payment notice, 3 when the
     * service is over and may be rated (test code only; the server itself never marks orders paid).
     */
    protected static void serverSetsStatus(String orderNo, int status) throws Exception {
        for (JsonObject o : rows("orders")) {
            if (o.get("orderNo").getAsString().equals(orderNo)) {
                o.addProperty("status", status);
            }
        }
    }

    /** WeChat's answer to a pay request, handed to the app as the WeChat app hands it (test code only). */
    protected void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.app().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(host.current(), args);
        host.idle();
    }

    /** Signs in and answers the home screen's location prompt (granting the permission when {@code locate}). */
    protected void home(String mobile, boolean locate) {
        if (locate) {
            grant(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        signIn(mobile, false);
        host.tap(locate ? "确定" : "取消");
    }

    /** Permissions the user grants when the app asks. */
    protected void grant(String... permissions) {
        shadowOf(host.app()).grantPermissions(permissions);
    }

    protected String text(String key) {
        return ((TextView) host.find(key)).getText().toString();
    }

    /** Runs the main looper until {@code done} holds, for work the app hands to a thread of its own (30 s at most). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
