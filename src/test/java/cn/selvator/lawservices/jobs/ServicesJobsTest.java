package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.activity.DocDetailActivity1;
import cn.selvator.lawservices.ui.activity.SendMailActivity;

import com.edison.common.utils.AESUtils;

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
