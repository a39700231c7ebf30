package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.activity.DocDetailActivity1;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.MakeHeTongOrderActivity;
import cn.selvator.lawservices.ui.activity.MakeOrderSuccActivity;
import cn.selvator.lawservices.ui.activity.SendMailActivity;

import cn.selvator.lawservices.utils.MMKVHelper;

import com.edison.common.utils.AESUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import lawserver.LawServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServicesJobsTest extends JobBase {

    /** J30: a VIP member opens the law library, reads a document, likes and collects it, and e-mails it. */
    @Test
    public void readsLikesCollectsAndMailsADocument() throws Exception {
        String mobile = newMember();
        vip(mobile);
        signIn(mobile, false);


        host.tap("法律文库");
        host.tap("劳动合同（通用版）");
        assertEquals(DocDetailActivity1.class, host.current().getClass());
        host.tap("tv_zan");
        host.tap("tv_sc");
        assertEquals("1", ((TextView) host.find("tv_zan")).getText().toString());
        assertEquals("1", ((TextView) host.find("tv_sc")).getText().toString());
        tapTitleRight();
        assertEquals(SendMailActivity.class, host.current().getClass());
        host.type("et_mail", "me@example.com");
        host.tap("btn_js");
        assertEquals("发送成功,请注意查收!!", ShadowToast.getTextOfLatestToast());
    }

    /** J31: a member quick-writes a lawyer's letter, previews it and orders that very file for WeChat pay. */
    @Test
    public void quickWritesALetterAndOrdersIt() throws Exception {
        signIn(newMember(), false);
        host.tap("tv_fw_1");
        host.tap("ll_lsh");
        host.tap("btn_login");
        assertEquals("请填写出借方", ShadowToast.getTextOfLatestToast());
        orderLetter();
        assertEquals(MakeHeTongOrderActivity.class, host.current().getClass());
        JSONObject order = lastOrder();
        assertEquals(7, order.getInt("orderType"));
        assertEquals(1, order.getInt("status"));
        assertTrue(order.getString("filePath").matches(".*/files/doc-\\d+\\.html"));
    }

    /** J42: WeChat's cancel leaves the order screen; its success opens the result, which leads to mailing the paid letter. */
    @Test
    public void afterWeChatPaysTheResultLeadsOn() throws Exception {
        signIn(newMember(), false);
        host.tap("tv_fw_1");
        host.tap("ll_lsh");
        orderLetter();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(MakeHeTongOrderActivity.class, host.current().getClass());
        String orderNo = lastOrder().getString("orderNo");
        serverMarksPaid(orderNo);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(MakeOrderSuccActivity.class, host.current().getClass());
        assertEquals("订单编号：" + orderNo, ((TextView) host.find("tv_order_no")).getText().toString());
        host.tap("tv_ok");
        assertEquals(SendMailActivity.class, host.current().getClass());
        host.type("et_mail", "me@example.com");
        host.tap("btn_js");
        assertEquals("发送成功,请注意查收!!", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    private void orderLetter() {
        host.type("et_cj_name", "王五");
        host.type("et_jk_name", "赵六");
        host.type("et_money", "5000");
        host.tap("btn_login");
        host.tap("btn_next");
        host.tap("tv_go_pay");
    }

    /** The signed-in member's newest order, as the server lists it. */
    private static JSONObject lastOrder() throws Exception {
        JSONObject page = (JSONObject) post("oms/order/getOrderPage",
                new JSONObject().put("memberId", MMKVHelper.INSTANCE.decodeString("memberId")));
        return page.getJSONArray("records").getJSONObject(0);
    }

    /** WeChat's answer to a pay request, handed to the app as the WeChat app hands it (test code only). */
    private void weChatAnswers(int errCode) {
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

    /** The payment notice WeChat would give the server: the stored order becomes paid (test code only). */
    @SuppressWarnings("unchecked")
    private static void serverMarksPaid(String orderNo) throws Exception {
        Field db = LawServer.class.getDeclaredField("db");
        db.setAccessible(true);
        for (JsonObject o : ((Map<String, List<JsonObject>>) db.get(server)).get("orders")) {
            if (o.get("orderNo").getAsString().equals(orderNo)) {
                o.addProperty("status", 2);
            }
        }
    }

    /** Makes a member VIP for a year through the free experience-card order the server offers. */
    private static void vip(String mobile) throws Exception {
        JSONObject login = (JSONObject) post("ums/member/login",
                new JSONObject().put("mobile", mobile).put("password", AESUtils.encrypt(PASSWORD).trim()));
        String id = login.getJSONObject("user").getString("memberId");
        post("oms/order/specialZeroOrder", new JSONObject().put("memberId", id).put("commodityId", "19")
                .put("experienceTime", "" + (System.currentTimeMillis() + 31536000000L)));
        post("oms/order/specialZeroSuccessOrder", new JSONObject().put("memberId", id));
    }

    private void tapTitleRight() {
        ((ViewGroup) ((MyActivity) host.current()).getTitleBar()).getChildAt(2).performClick();
        host.idle();
    }
}
