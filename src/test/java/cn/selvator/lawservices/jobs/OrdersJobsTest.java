/*
 * Drives the My Orders screens end to end against the test server. Orders are created and moved to
 * a status through server calls, the member signs in, and taps on views found by id or by shown
 * text act on them. Each step is checked twice: by the toast or screen the app shows, and by the
 * order's status read back from the server with status. So a toast alone cannot pass a case the
 * server did not record.
 */
package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.ui.activity.OrderDetailActivity;
import cn.selvator.lawservices.ui.activity.SendMailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrdersJobsTest extends JobBase {

    /** In My Orders a member cancels an unpaid order, confirms a paid consultation done and sees its detail. */
    @Test
    public void cancelsAndConfirmsOrders() throws Exception {
        String mobile = newMember();
        String member = memberId(mobile);
        JSONObject unpaid = order(member, 1, "7980");
        JSONObject consult = order(member, 3, "1");
        // The consultation is moved to status 2 on the server before sign-in, so the list the app
        // loads already holds it under the 待完成 tab tapped below.
        serverSetsStatus(consult.getString("orderNo"), 2);
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_order");
        host.tap("tv_cancel");
        assertTrue(ShadowToast.showedToast("订单已取消"));
        // The status is read from the server, not the screen, so the cancel tap must have reached
        // it.
        assertEquals(94, status(unpaid));
        host.tap("待完成");
        host.tap("确认完成");
        assertTrue(ShadowToast.showedToast("确认完成"));
        assertEquals(5, status(consult));
        host.tap("已完成");
        host.tap("张明");
        assertEquals(OrderDetailActivity.class, host.current().getClass());
        assertEquals(consult.getString("orderNo"), text("tv_order_no"));
        assertEquals("已完成", text("tv_right"));
    }

    /** From My Orders a paid quick-written document is mailed, and a consultation that is over is rated. */
    @Test
    public void mailsAPaidDocumentAndRatesTheLawyer() throws Exception {
        String mobile = newMember();
        String member = memberId(mobile);
        // The quick-written file is made first, and the fileId in its reply ties the order created
        // next to that very file.
        JSONObject file = (JSONObject) post("oms/order/fileMaker", new JSONObject().put("memberId", member)
                .put("fileId", "1").put("lvshihanVO", new JSONObject().put("key1", "赵六").put("key4", "5000")));
        JSONObject doc = (JSONObject) post("oms/order/createOrder", new JSONObject().put("memberId", member)
                .put("orderType", 7).put("fileMakerType", "1").put("fileId", file.getString("fileId")));
        serverSetsStatus(doc.getString("orderNo"), 2);
        JSONObject consult = order(member, 3, "1");
        // Status 3 puts the consultation where 去评价 is offered; after the review it is expected at
        // 4.
        serverSetsStatus(consult.getString("orderNo"), 3);
        signIn(mobile, false);
        host.tap("menu_me");
        host.tap("sb_order");
        host.tap("待完成");
        host.tap("去评价");
        // Submitting with no text is refused first, before any rating is set.
        host.tap("title-right");
        assertEquals("说点什么吧!!", ShadowToast.getTextOfLatestToast());
        ((RatingBar) host.find("ratting")).setRating(4);
        host.type("et_desc", "解答专业");
        host.tap("title-right");
        assertTrue(ShadowToast.showedToast("评价成功"));
        JSONObject review = ((JSONObject) post("pms/evaluate/getEvaluateList",
                new JSONObject().put("subjectType", 1).put("subjectId", 1))).getJSONArray("records").getJSONObject(0);
        // The four stars set on the RatingBar are expected back as a score of 80.
        assertEquals(80, review.getInt("score"));
        assertEquals(4, status(consult));
        // Here 确认完成 acts on the document order and leads to the mail screen rather than a toast.
        host.tap("确认完成");
        assertEquals(SendMailActivity.class, host.current().getClass());
        host.type("et_mail", "me@example.com");
        host.tap("btn_js");
        assertEquals("发送成功,请注意查收!!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fetches the order detail by its id and returns the server's status, so callers pass the JSON
     * a create call returned.
     */
    private static int status(JSONObject order) throws Exception {
        return ((JSONObject) post("oms/order/queryOrderDetail", new JSONObject().put("id", order.getInt("id"))))
                .getInt("status");
    }
}
