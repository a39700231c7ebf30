/*
 * Covers the service entries of the home screen. These are the law library, quick-written
 * documents, value-added services, courses, case entrustment, adviser plans and experience cards,
 * the community agency, and the cloud law firm. Each test seeds what it needs through server posts
 * or stored rows, signs a member in and drives the UI by view id or shown text. It then checks the
 * toast, the current activity, or the server's order or member record. Orders are read back with
 * lastOrder, so each such check follows the tap that creates the order.
 */
package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.ui.activity.CallActivity;
import cn.selvator.lawservices.ui.activity.CaseDetailActivity;
import cn.selvator.lawservices.ui.activity.CourseDetailActivity;
import cn.selvator.lawservices.ui.activity.DocDetailActivity1;
import cn.selvator.lawservices.ui.activity.DocDetailActivity2;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.MakeHeTongOrderActivity;
import cn.selvator.lawservices.ui.activity.MakeOrderSuccActivity;
import cn.selvator.lawservices.ui.activity.SendMailActivity;
import cn.selvator.lawservices.ui.activity.VipTypeActivity;
import cn.selvator.lawservices.utils.TimeUtils;

import cn.jzvd.Jzvd;

import com.edison.common.utils.AESUtils;
import com.google.gson.JsonObject;
import com.quavirex.android.sdk.FaceConnection;
import com.quavirex.android.sdk.FaceService;
import com.quavirex.android.sdk.api.IFaceService.FaceServiceState;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServicesJobsTest extends JobBase {

    /** A VIP member opens the law library, reads a document, likes and collects it, and e-mails it. */
    @Test
    public void readsLikesCollectsAndMailsADocument() throws Exception {
        // vip runs before signIn, so the member signs in already holding VIP.
        String mobile = newMember();
        vip(mobile);
        signIn(mobile, false);


        host.tap("法律文库");
        host.tap("劳动合同（通用版）");
        assertEquals(DocDetailActivity1.class, host.current().getClass());
        // Liking and collecting are each expected to show a count of 1 afterwards.
        host.tap("tv_zan");
        host.tap("tv_sc");
        assertEquals("1", text("tv_zan"));
        assertEquals("1", text("tv_sc"));
        // title-right on the document screen is the mail action; for a VIP it opens the mail
        // screen.
        host.tap("title-right");
        assertEquals(SendMailActivity.class, host.current().getClass());
        host.type("et_mail", "me@example.com");
        host.tap("btn_js");
        assertEquals("发送成功,请注意查收!!", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: a category without documents opens nothing; mailing a document is for VIPs only. */
    @Test
    public void lawLibraryRules() throws Exception {
        signIn(MEMBER, false);
        // A category with no documents answers with a toast and opens nothing, while 租赁合同 leads on
        // to a document.
        host.tap("tv_fw_3");
        host.tap("买卖合同");
        assertEquals("暂无内容,敬请期待", ShadowToast.getTextOfLatestToast());
        host.tap("租赁合同");
        host.tap("房屋租赁合同");
        // The same mail action is refused for this member, and the document screen stays open.
        host.tap("title-right");
        assertEquals("下载功能只对VIP开放", ShadowToast.getTextOfLatestToast());
        assertEquals(DocDetailActivity1.class, host.current().getClass());
    }

    /**
     * A member quick-writes a lawyer's letter, previews it and orders that very file for
     * WeChat pay; WeChat's cancel keeps the order screen, its success opens the result, leading
     * to mail the paid letter.
     */
    @Test
    public void quickWritesALetterOrdersAndPaysIt() throws Exception {
        signIn(newMember(), false);
        host.tap("tv_fw_1");
        host.tap("ll_lsh");
        // Submitting the empty letter form is refused at its first field, the lender.
        host.tap("btn_login");
        assertEquals("请填写出借方", ShadowToast.getTextOfLatestToast());
        host.type("et_cj_name", "王五");
        host.type("et_jk_name", "赵六");
        host.type("et_money", "5000");
        host.tap("btn_login");
        // btn_next moves from the preview to ordering; tv_go_pay then creates the order that
        // lastOrder reads back.
        host.tap("btn_next");
        host.tap("tv_go_pay");
        assertEquals(MakeHeTongOrderActivity.class, host.current().getClass());
        assertEquals("￥888", text("tv_real_price"));
        JSONObject order = lastOrder();
        assertEquals(7, order.getInt("orderType"));
        assertEquals(888, order.getDouble("payAmount"), 0);
        assertEquals(1, order.getInt("status"));
        // The order is tied to the generated letter by its filePath rather than a fixed template.
        assertTrue(order.getString("filePath").matches(".*/files/doc-\\d+\\.html"));

        // A cancel answer from WeChat leaves the member on the order screen.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(MakeHeTongOrderActivity.class, host.current().getClass());
        String orderNo = order.getString("orderNo");
        // The order is moved to status 2 on the server before WeChat reports success, and the
        // result screen then shows the same order number.
        serverSetsStatus(orderNo, 2);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(MakeOrderSuccActivity.class, host.current().getClass());
        assertEquals("订单编号：" + orderNo, text("tv_order_no"));
        // From the result, tv_ok leads to mailing the letter; after sending, the app is back on
        // HomeActivity.
        host.tap("tv_ok");
        assertEquals(SendMailActivity.class, host.current().getClass());
        host.type("et_mail", "me@example.com");
        host.tap("btn_js");
        assertEquals("发送成功,请注意查收!!", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    /** A member quick-writes a loan agreement; each amount stands in its own place in the file. */
    @Test
    public void quickWritesALoanAgreement() throws Exception {
        signIn(newMember(), false);
        host.tap("tv_fw_1");
        host.tap("ll_jkxy");
        host.type("et_jk_reasen", "装修");
        host.type("et_jkr_name", "王五");
        // 现金 picks cash as the way of payment, which the file must state next to the total.
        host.tap("现金");
        host.type("et_bg_name", "赵六");
        host.type("et_id_no", "11010519491231002X");
        host.type("et_price_totle", "5000");
        host.type("et_price", "200");
        host.type("et_price_1", "50");
        // The loan date is confirmed as the picker shows it, so the check below accepts any year,
        // month and day.
        host.tap("tv_jk_date");
        host.tap("tv_ui_confirm");
        host.tap("btn_login");
        assertEquals(DocDetailActivity2.class, host.current().getClass());
        // The newest stored doc row is the one just generated.
        String url = rows("docs").get(rows("docs").size() - 1).get("filePath").getAsString();
        // The file is fetched over HTTP, and try-with-resources closes the response.
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // (?s) lets . span line breaks in the HTML. The pattern fixes 5000 as the principal,
            // 200 as the interest and 50 as the late interest, so swapped amounts fail.
            assertTrue(file.body().string().matches(
                    "(?s).*人民币5000元，以现金方式交付。</p><p>三、借款期限至\\d+年\\d+月\\d+日，利息200元，逾期利息50元。.*"));
        }
    }

    /** A member picks a value-added service in the contract tree and orders it at its price. */
    @Test
    public void ordersAValueAddedService() throws Exception {
        signIn(newMember(), false);
        host.tap("增值服务");
        // Submitting without a pick is refused; the pick is then made in the tree, the parent 企业服务
        // before its leaf.
        host.tap("tv_sumit");
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
        host.tap("企业服务");
        host.tap("劳动用工体检");
        host.tap("tv_sumit");
        // The buy screen names the service with a 合同起草- prefix, while the order stores the bare
        // name at 1500.
        assertEquals("合同起草-劳动用工体检", text("tv_buy_name"));
        host.tap("tv_go_pay");
        JSONObject order = lastOrder();
        assertEquals(6, order.getInt("orderType"));
        assertEquals("劳动用工体检", order.getString("commodityName"));
        assertEquals(1500, order.getDouble("payAmount"), 0);
    }

    /** A member opens a course of the law zone and starts its video (past the player's mobile-data warning). */
    @Test
    public void watchesACourse() throws Exception {
        signIn(newMember(), false);
        host.tap("普法专区");
        host.tap("离婚时财产如何分割");
        assertEquals(CourseDetailActivity.class, host.current().getClass());
        assertEquals("夫妻共同财产认定要点", text("tv_sub_title"));
        // The player's source is the course video served by the test server.
        Jzvd player = (Jzvd) host.find("jz_video");
        assertEquals(server.baseUrl() + "files/course-1.mp4", player.jzDataSource.getCurrentUrl().toString());
        host.tap("start");
        // Resume answers the player's mobile-data warning, and only then is the player preparing.
        host.tap("Resume");
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }

    /** A page of the law zone that fails to load comes with the next pull up. */
    @Test
    public void lawZoneLoadsAFailedPageAgain() throws Exception {
        List<JsonObject> courses = rows("courses");
        List<JsonObject> added = new ArrayList<>();
        // Ten copies of the first course, with vidoId 100 to 109, push the list past a first page
        // of 10. The distinct ids keep each copy unequal to the original, so removeAll in finally
        // takes out only the copies.
        for (int i = 0; i < 10; i++) {
            JsonObject course = courses.get(0).deepCopy();
            course.addProperty("vidoId", 100 + i);
            added.add(course);
        }
        courses.addAll(added);
        try {
            signIn(newMember(), false);
            host.tap("普法专区");
            RecyclerView list = (RecyclerView) host.find("rec");
            assertEquals(10, list.getAdapter().getItemCount());
            // The app's host is switched to an address where nothing listens, so the next page
            // request fails to connect.
            System.setProperty("lawservices.host", "http://localhost:1/");
            // Swiping to the end of the first page makes the pull up ask for the next one.
            while (list.canScrollVertically(1)) {
                host.swipe("rec", true);
            }
            host.pull("rec", false);
            assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
            System.setProperty("lawservices.host", server.baseUrl());
            // With the host restored, the same pull up loads the page that failed, so every stored
            // course is listed.
            host.pull("rec", false);
            assertEquals(courses.size(), list.getAdapter().getItemCount());
        } finally {
            // The rows list is shared with the server data, so the copies are removed even if an
            // assertion fails.
            courses.removeAll(added);
        }
    }

    /** A verified member entrusts a case and finds it in My Cases. */
    @Test
    public void entrustsACaseAndTracksIt() throws Exception {
        String mobile = newMember();
        // A real name and ID number are set on the profile first, making the member verified for
        // entrusting.
        post("ums/member/update", new JSONObject().put("memberId", memberId(mobile))
                .put("realName", "张三").put("cardNo", "110101199001011234"));
        signIn(mobile, false);
        host.tap("打官司");
        host.tap("tv_submit");
        assertEquals("委托事项不能为空", ShadowToast.getTextOfLatestToast());
        host.type("tv_name", "追讨欠薪");
        host.type("tv_desc", "公司拖欠工资三个月");
        // Each picker is opened and confirmed with the value it shows by default.
        for (String pick : new String[]{"ll_type", "ll_money", "ll_time", "ll_pay_intent"}) {
            host.tap(pick);
            host.tap("tv_sure");
        }
        host.tap("tv_submit");
        // The address is checked on its own, after the four picks.
        assertEquals("请选择案件地点", ShadowToast.getTextOfLatestToast());
        host.tap("ll_address");
        host.tap("tv_ui_confirm");
        host.tap("tv_submit");
        assertEquals("提交成功!!稍后会有客服或者律师联系您!!", ShadowToast.getTextOfLatestToast());
        host.tap("menu_me");
        host.tap("sb_ajwt");
        host.tap("追讨欠薪");
        assertEquals(CaseDetailActivity.class, host.current().getClass());
        assertEquals("公司拖欠工资三个月", text("tv_desc"));
    }

    /** A member picks the micro-enterprise plan, scans an agent's 9-fold QR and orders at the discount price. */
    @Test
    public void buysAnAdviserPlanWithADiscountQr() throws Exception {
        signIn(newMember(), false);
        host.tap("法律顾问");
        host.tap("微型企业法律顾问");
        host.tap("tv_choose");
        // Worked: the 9-fold QR takes 998 to 998 × 0.9 = 898.2, which is asserted below with a
        // tolerance because payAmount is a double.
        assertEquals("￥998", text("tv_real_price"));
        scan(new JSONObject().put("proxy", MEMBER).put("mobile", MEMBER).put("disCountNine", "9"));
        assertEquals("减免成功", ShadowToast.getTextOfLatestToast());
        assertEquals("￥898.2", text("tv_real_price"));
        host.tap("tv_go_pay");
        JSONObject order = lastOrder();
        assertEquals(23, order.getInt("commodityId"));
        assertEquals(898.2, order.getDouble("payAmount"), 0.001);
    }

    /**
     * An agent's experience card is sold at 1.88; an expired QR is refused; a fresh one from
     * the free issuer makes the member VIP.
     */
    @Test
    public void redeemsAnExperienceCard() throws Exception {
        String mobile = newMember();
        signIn(mobile, false);
        host.tap("法律顾问");
        long now = System.currentTimeMillis();
        // time is 31536000000 ms, that is 365 days. card is one object changed in place, so each
        // put overwrites the earlier create_time or userId before the next scan.
        JSONObject card = new JSONObject().put("mobile", MEMBER).put("time", "31536000000").put("userId", "1000");
        scan(card.put("create_time", "" + now));
        assertEquals("VIP体验卡", text("tv_buy_name"));
        assertEquals("￥1.88", text("tv_real_price"));
        host.back();
        card.put("userId", "414");
        // A create_time two days old is refused as expired.
        scan(card.put("create_time", "" + (now - 2 * 86400000L)));
        assertEquals("二维码已经过期", ShadowToast.getTextOfLatestToast());
        // Issued by userId 414 and fresh, the card grants VIP directly instead of opening a 1.88
        // purchase.
        scan(card.put("create_time", "" + now));
        assertEquals("您已获得VIP一年,使用资格!!",
                text("tv_message_message"));
        JSONObject user = (JSONObject) post("ums/member/get/" + memberId(mobile), new JSONObject());
        // vipEndTime must lie beyond now plus 364 days, which leaves slack for the time the test
        // itself takes.
        assertTrue(user.getLong("vipEndTime") > now + 364 * 86400000L);
    }

    /** A VIP member opens the adviser entry and sees the membership's expiry and its privileges. */
    @Test
    public void viewsMyMembership() throws Exception {
        String mobile = newMember();
        vip(mobile);
        signIn(mobile, false);
        host.tap("法律顾问");
        assertEquals(VipTypeActivity.class, host.current().getClass());
        // The expected text applies the app's own TimeUtils.formatDate to the server value, so it
        // does not depend on the date format.
        JSONObject user = (JSONObject) post("ums/member/get/" + memberId(mobile), new JSONObject());
        assertEquals("会员到期时间:" + TimeUtils.formatDate(user.getLong("vipEndTime")),
                text("tv_time"));
        host.tap("tv_vip_type");
        assertEquals("· 私人律师服务特权对比 ·", text("tv_name"));
    }

    /** A member orders the community agency (7980) for WeChat pay. */
    @Test
    public void becomesACommunityAgent() throws Exception {
        signIn(newMember(), false);
        host.tap("社区代理");
        host.tap("ll_buy");
        host.tap("tv_go_pay");
        JSONObject order = lastOrder();
        // The agency is ordered as commodity 7980 at the price 7980.
        assertEquals(7980, order.getInt("commodityId"));
        assertEquals(7980, order.getDouble("payAmount"), 0);
    }

    /** A verified member leaves the contact for a cloud-law-firm franchise, filled from the profile. */
    @Test
    public void leavesContactWithTheCloudLawFirm() throws Exception {
        String mobile = newMember();
        // Only realName is set; the rest of the contact is filled from the profile once cb_info is
        // ticked.
        post("ums/member/update", new JSONObject().put("memberId", memberId(mobile)).put("realName", "李四"));
        signIn(mobile, false);
        host.tap("iv_yls");
        host.tap("iv_jm");
        // Without cb_info ticked there is no phone number, and the submit is refused.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        host.tap("cb_info");
        host.tap("iv_jm");
        assertEquals("已提交,稍后会有人联系您!!", ShadowToast.getTextOfLatestToast());
    }

    /** An agent joins the cloud law firm's video room through the face service, mutes it and hangs up. */
    @Test
    public void agentJoinsTheVideoRoomAndHangsUp() throws Exception {
        String mobile = newMember();
        // agentType 10 is written into the stored member row before sign-in, and the test then
        // expects the video room entry to open for this member.
        member(mobile).addProperty("agentType", "10");
        signIn(mobile, false);
        host.tap("iv_yls");
        host.tap("iv_hy");
        CallActivity call = (CallActivity) host.current();
        FaceService service = call.device;
        // The live connection of the face service must be the same object the activity keeps.
        FaceConnection connection = (FaceConnection) service.getLiveConnection();
        assertSame(connection, call.connection);
        assertEquals("sip:88580@sip.legal-app.example", connection.getIncomingUserInfo());
        assertEquals(FaceServiceState.BUSY, service.getState());
        assertFalse(call.isConnecting);
        // The switch control is only looked up; the remote layout is then expected to hold one
        // view.
        host.find("iv_switch_video");
        assertEquals(1, call.videoViewArea.remoteLayout.getViews().size());

        host.tap("iv_volume_mute");
        assertTrue(connection.isRemoteAudioMuted());
        host.tap("iv_hangup");
        // Hanging up disconnects, clears the live connection, puts the service offline and
        // finishes the activity.
        assertEquals(FaceConnection.ConnectionState.DISCONNECTED, connection.state);
        assertNull(service.getLiveConnection());
        assertEquals(FaceServiceState.OFFLINE, service.getState());
        assertTrue(call.isFinishing());
    }

    /** The camera sees a QR of this JSON, enciphered as the app's codes are; the title's scan icon is tapped. */
    private void scan(JSONObject payload) {
        // The payload is enciphered with the app's AESUtils and trimmed. The property is cleared
        // after the tap so that a later title-right tap does not scan the same payload again.
        System.setProperty("lawservices.scan", AESUtils.encrypt(payload.toString()).trim());
        grant(Manifest.permission.CAMERA);
        host.tap("title-right");
        System.clearProperty("lawservices.scan");
    }

    /** Makes a member VIP for a year through the free experience-card order the server offers. */
    private static void vip(String mobile) throws Exception {
        // Commodity 19 is ordered at zero with an experience time a year (31536000000 ms) ahead,
        // then marked successful for the member.
        String id = memberId(mobile);
        post("oms/order/specialZeroOrder", new JSONObject().put("memberId", id).put("commodityId", "19")
                .put("experienceTime", "" + (System.currentTimeMillis() + 31536000000L)));
        post("oms/order/specialZeroSuccessOrder", new JSONObject().put("memberId", id));
    }
}
