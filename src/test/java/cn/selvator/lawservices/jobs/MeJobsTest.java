package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.ui.activity.CodeFactoryActivity;
import cn.selvator.lawservices.ui.activity.LawyerDetailActivity;
import cn.selvator.lawservices.ui.activity.TxChatActivity;

import com.edison.common.utils.AESUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.hmsscankit.ScanUtil;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest extends JobBase {

    /** An ongoing consultation is listed under 我的咨询 and opens the chat with its lawyer. */
    @Test
    public void myConsultationOpensTheChatWithTheLawyer() throws Exception {
        String mobile = newMember();
        paidConsultation(memberId(mobile), 6);
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_myzx");
        host.find("李华");
        host.tap("咨询中");
        assertEquals(TxChatActivity.class, host.current().getClass());
        host.find("李华律师");
        host.type("请输入消息", "您好");
        host.tap("发送");
        host.find(": 您好");
        // the member's first chat also tells the service account, once per half hour
        assertEquals("m" + member(mobile).get("memberId").getAsString(), rows("messages").get(0).get("imId").getAsString());
    }

    /**
     * The lawyer sees a client who bought a consultation and chats; the 消息 tab lists the
     * chats, a row opens its chat, a long press pins or deletes it.
     */
    @Test
    public void lawyerChatsWithClientAndPinsAndDeletesTheChat() throws Exception {
        String mobile = newMember();
        paidConsultation(memberId(mobile), 3);
        String name = "用户" + mobile.substring(7);
        signIn(LAWYER, true);
        host.tap("menu_workbench");
        host.tap("ll_flgj");
        host.tap(name);
        assertEquals(TxChatActivity.class, host.current().getClass());
        host.find(name);
        host.type("请输入消息", "请补充材料");
        host.tap("发送");
        host.back();
        host.back();
        host.tap("menu_message");
        host.tap(name + "\n请补充材料");
        assertEquals(TxChatActivity.class, host.current().getClass());
        host.back();
        host.longPress(name + "\n请补充材料");
        host.tap("置顶");
        host.longPress("[置顶] " + name);
        host.find("取消置顶");
        host.tap("删除");
        assertTrue(host.screen(), !host.screen().contains(name));
    }

    /**
     * A lawyer followed on the lawyer page shows the state the server keeps; collected
     * (and no longer followed), the lawyer is listed under 我的收藏 and opens that page again.
     */
    @Test
    public void collectedLawyerIsListedInFavourites() throws Exception {
        home(newMember(), false);
        host.tap("王芳");
        host.tap("tv_lawyer_follow");
        assertEquals("已关注", text("tv_lawyer_follow"));
        host.back();
        host.tap("王芳");
        assertEquals("已关注", text("tv_lawyer_follow"));
        host.tap("tv_lawyer_follow");
        host.tap("tv_lawyer_collect");
        assertEquals("已收藏", text("tv_lawyer_collect"));
        host.back();
        host.tap("menu_me");
        host.tap("sb_sc");
        host.tap("王芳");
        assertEquals(LawyerDetailActivity.class, host.current().getClass());
    }

    /** The agent sees a downline's reward in the promotion centre, the income detail and the team. */
    @Test
    public void promotionCentreShowsEarningsIncomeAndTeam() throws Exception {
        String downline = "136" + String.format("%08d", 1);
        post("ums/member/send", new JSONObject().put("mobile", downline).put("sendType", "0").put("userType", "0"));
        post("ums/member/register", new JSONObject().put("mobile", downline).put("inviteCode", "DEMO01")
                .put("valdateCode", server.smsCode(downline)).put("password", AESUtils.encrypt(PASSWORD).trim()));
        JsonObject agent = member(MEMBER);
        agent.addProperty("availableAmount", 30);
        agent.addProperty("allAmount", 30);
        rows("bills").add(JsonParser.parseString("{billId: 900, memberId: 1000, capitalType: 1, capitalTypeName: '推广奖励',"
                + " capitalAmount: 30, orderId: 0, createTime: '" + System.currentTimeMillis() + "'}").getAsJsonObject());
        signIn(MEMBER, false);
        host.tap("menu_me");
        host.tap("sb_tgzx");
        assertEquals("30.0", text("tv_vip_income"));
        assertEquals("30.0", text("tv_today"));
        host.tap("ll_sy");
        assertEquals("30.0", text("tv_syye"));
        host.find("推广奖励");
        host.tap("tv_detail");
        host.find("推广奖励");
        host.back();
        host.back();
        host.tap("tv_team");
        assertEquals("1", text("tv_team_count"));
        host.find(downline);
    }

    /** The invite poster carries the agent's invite code; it is saved to the gallery and shared to WeChat. */
    @Test
    public void invitePosterIsSavedAndShared() throws Exception {
        File camera = camera();
        signIn(MEMBER, false);
        host.tap("menu_me");
        host.tap("sb_tgzx");
        host.tap("tv_inv_fri");
        assertTrue(qr("iv_qrcode").endsWith("inviteCode=DEMO01&type=1"));
        host.tap("iv_share");
        assertEquals("请先保存图片", ShadowToast.getTextOfLatestToast());
        host.tap("iv_save");
        awaitToast("已经保存到相册,快去分享吧!!");
        assertTrue(new File(camera, "分享好友.png").length() > 0);
        host.tap("iv_share");
        android.content.Intent share = host.external.get(host.external.size() - 1);
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals("content", share.<android.net.Uri>getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM).get(0).getScheme());
    }

    /** A member withdraws part of the balance to a bank card; the server keeps the rest. */
    @Test
    public void withdrawToBankCard() throws Exception {
        String mobile = newMember();
        member(mobile).addProperty("availableAmount", 500);
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_tgzx");
        host.tap("ll_sy");
        host.tap("tv_tx");
        host.find("账户余额500.0元");
        host.type("et_name", "王五");
        host.type("et_bank_name", "工商银行");
        host.type("et_bank_no", "6222000011112222");
        host.type("et_no", "300");
        host.tap("btn_sure");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, member(mobile).get("availableAmount").getAsDouble(), 0);
    }

    /** A lawyer withdraws from the wallet; the lawyer's balance is the one debited. */
    @Test
    public void lawyerWithdrawsFromWallet() throws Exception {
        rows("lawyers").get(0).addProperty("availableAmount", 1000);
        signIn(LAWYER, true);
        host.tap("menu_me");
        host.tap("sb_qb");
        host.tap("提现");
        host.find("账户余额1000元");
        host.type("et_name", "张明");
        host.type("et_bank_name", "建设银行");
        host.type("et_bank_no", "6217000011112222");
        host.type("et_no", "400");
        host.tap("btn_sure");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(600, rows("lawyers").get(0).get("availableAmount").getAsDouble(), 0);
    }

    /** Rules: the name comes first, the amount must not pass the balance and must be a multiple of 100. */
    @Test
    public void withdrawRules() throws Exception {
        String mobile = newMember();
        member(mobile).addProperty("availableAmount", 500);
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_tgzx");
        host.tap("ll_sy");
        host.tap("tv_tx");
        host.tap("btn_sure");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_no", "600");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("", text("et_no"));
        host.type("et_name", "王五");
        host.type("et_bank_name", "工商银行");
        host.type("et_bank_no", "6222000011112222");
        host.type("et_no", "250");
        host.tap("btn_sure");
        assertEquals("提取数须为100的整数", ShadowToast.getTextOfLatestToast());
        assertEquals(500, member(mobile).get("availableAmount").getAsDouble(), 0);
    }

    /** The outer agent (2-8) gets a promotion code whose QR carries mobile, code and discount 8. */
    @Test
    public void outerAgentPromotionCodeQr() throws Exception {
        signIn(MEMBER, false);
        host.tap("menu_me");
        host.tap("sb_outer_proxy");
        assertEquals(CodeFactoryActivity.class, host.current().getClass());
        JsonObject payload = qrPayload("iv_code");
        assertEquals(MEMBER, payload.get("mobile").getAsString());
        assertEquals("8", payload.get("disCount").getAsString());
        assertEquals(text("tv_code"), payload.get("code").getAsString());
        host.find("剩余折扣次数10次");
        File camera = camera();
        host.longPress("iv_code");
        awaitToast("已经保存到相册,快去分享使用吧!!");
        assertTrue(new File(camera, "代理折扣码.png").length() > 0);
    }

    /** An inner agent (1) enters a 6-digit code whose last digit is the discount; the experience agent (3) makes a VIP card QR. */
    @Test
    public void innerAgentCodeAndExperienceCard() throws Exception {
        String mobile = newMember();
        member(mobile).addProperty("agentType", "1,3");
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_inner_proxy");
        host.type("et_pay_password", "1234");
        host.tap("tv_ui_confirm");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        host.type("et_pay_password", "123457");
        host.tap("tv_ui_confirm");
        JsonObject payload = qrPayload("iv_code");
        assertEquals("7", payload.get("proxy").getAsString());
        assertEquals("0", payload.get("disCountNine").getAsString());
        host.tap("cb");
        payload = qrPayload("iv_code");
        assertEquals("9", payload.get("disCountNine").getAsString());
        host.back();
        host.tap("sb_experience");
        host.tap("rb_1");
        host.tap("tv_create_code");
        payload = qrPayload("iv_code_2");
        assertEquals(mobile, payload.get("mobile").getAsString());
        assertEquals("7776000000", payload.get("time").getAsString());
        assertEquals(member(mobile).get("memberId").getAsString(), payload.get("userId").getAsString());
        File camera = camera();
        host.longPress("iv_code_2");
        awaitToast("已经保存到相册,快去分享吧!!");
        assertTrue(new File(camera, "体验卡.png").length() > 0);
    }

    /** With no uses left the server refuses the code and the app shows why. */
    @Test
    public void usedUpPromotionCodeIsRefused() throws Exception {
        String mobile = newMember();
        member(mobile).addProperty("agentType", "2-5");
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_outer_proxy");
        for (JsonObject code : rows("promoCodes")) {
            code.addProperty("codeCount", 0);
        }
        host.back();
        host.tap("sb_outer_proxy");
        host.find("剩余折扣次数不足");
    }

    private String qr(String id) {
        ImageView view = (ImageView) host.find(id);
        return ScanUtil.decodeWithBitmap(host.app(), ((BitmapDrawable) view.getDrawable()).getBitmap(), null)[0]
                .getOriginalValue();
    }

    /** The phone's camera folder, with the storage permission granted as the user would. */
    private File camera() {
        grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return host.camera;
    }

    /** The enciphered JSON that the QR of the view {@code id} carries. */
    private JsonObject qrPayload(String id) {
        return JsonParser.parseString(AESUtils.desEncrypt(qr(id)).trim()).getAsJsonObject();
    }

    /** Waits for the toast of a picture saved on the app's own thread. */
    private void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
