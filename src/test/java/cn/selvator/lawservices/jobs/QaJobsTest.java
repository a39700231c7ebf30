/*
 * Exercises the Q&A tab against the test server. Questions and answers are seeded with direct
 * posts and looked up in the server's stored rows, then a member signed in with qaTab acts through
 * the UI. The helpers return those stored rows as Gson objects, so assertions can read fields the
 * screen never shows, such as a question's category, reward or solve flag. page reads one pager
 * page of the tab by index; the browsing test uses it for the recommended, hot and category lists.
 */
package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.PhoneFiles;
import cn.selvator.lawservices.common.MyActivity;
import cn.selvator.lawservices.ui.activity.CreateQaActivity;
import cn.selvator.lawservices.ui.activity.EvaluationListActivity;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.MyQaActivity;
import cn.selvator.lawservices.ui.activity.QADetailActivity;
import cn.selvator.lawservices.ui.fragment.QAFragment;
import cn.selvator.lawservices.utils.MMKVHelper;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class QaJobsTest extends JobBase {

    /** Signs in a new member past the location prompt; returns the member id. */
    private String qaTab() throws Exception {
        // home signs the new member in; the id is then read from the app's own MMKV store rather
        // than from the server.
        home(newMember(), false);
        return MMKVHelper.INSTANCE.decodeString("memberId");
    }

    private static JsonObject ask(Object questionerId, String title, int category) throws Exception {
        // The description is the title with a question mark appended, and the reward is fixed at
        // 28; browseQuestions later expects that description on the detail screen.
        post("pms/questions/saveQuiz", new JSONObject().put("questionerId", questionerId).put("quizTitle", title)
                .put("quizDescribed", title + "?").put("catelogId", category).put("rewards", 28));
        // Finds the saved row by title, so titles must be unique among stored questions, and get
        // throws if none matches. likeAndAcceptLawyerAnswer reads solve from the returned object
        // after the UI acts, relying on it being the stored row itself.
        return rows("questions").stream().filter(q -> q.get("quizTitle").getAsString().equals(title)).findFirst().get();
    }

    private static void answer(String kind, JsonObject question, Object author, String text) throws Exception {
        // kind picks the endpoint: lawyerAnswer posts as a lawyer, save as an ordinary answerer,
        // with author as the answering id.
        post("pms/questionsAnswer/" + kind, new JSONObject().put("quizId", question.get("quizId").getAsLong())
                .put("answerPeopleId", author).put("answerContent", text));
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The question titles a page of the Q&A tab lists. */
    private List<String> page(int index) {
        // The Q&A tab is fragment 1 of the home screen; the cast fails if the current screen is
        // not HomeActivity.
        QAFragment qa = (QAFragment) ((HomeActivity) host.current()).mFragments[1];
        return host.texts(qa.mPagerAdapter.getItem(index).getView(), "tv_title");
    }

    /** A reward question with a photo is uploaded and stored with its order, unpaid at the pay step. */
    @Test
    public void askRewardQuestion() throws Exception {
        // A picture is put on the phone and the camera and storage permissions are granted first,
        // so the image picker has one photo to select.
        PhoneFiles.picture(host.app(), "receipt.png");
        grant("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        String memberId = qaTab();
        host.tap("menu_qa");
        host.tap("iv_ask");
        host.type("tv_name", "房东不退押金怎么办");
        host.type("tv_desc", "租期满了房东拒绝退还押金");
        host.tap("ll_type");
        host.tap("合同纠纷");
        ((ViewGroup) host.find("rec")).getChildAt(0).performClick();
        // After the first chooser entry is clicked, idle lets the picker screen open before its
        // grid is read.
        host.idle();
        ((ViewGroup) host.find("rv_image_select_list")).getChildAt(0).performClick();
        // One of at most three photos is picked; ￥ 48 then sets the reward that is checked below
        // as 48.0.
        host.tap("完成(1/3)");
        host.tap("￥ 48");
        host.find("发布").performClick();
        host.tap("发布"); // again while the photo uploads
        assertEquals("上传成功", toast());
        // Exactly one question for this member shows that the second 发布 did not post a duplicate.
        List<JsonObject> asked = rows("questions").stream()
                .filter(q -> q.get("questionerId").getAsString().equals(memberId)).toList();
        assertEquals(1, asked.size());
        JsonObject question = asked.get(0);
        assertEquals("房东不退押金怎么办", question.get("quizTitle").getAsString());
        // Picking 合同纠纷 is expected to store category 22.
        assertEquals(22, question.get("catelogId").getAsInt());
        assertEquals(48.0, question.get("rewards").getAsDouble(), 0);
        assertTrue(question.get("questionsImages").getAsString().contains("/files/"));
        // The order is joined to the question through orderId; type 5 and status 1 are expected,
        // and the screen stays on the form at the pay step.
        JsonObject order = rows("orders").stream().filter(o -> o.get("id").getAsLong() == question.get("orderId").getAsLong())
                .findFirst().get();
        assertEquals(5, order.get("orderType").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(CreateQaActivity.class, host.current().getClass());
    }

    /** The question form is checked field by field before anything is uploaded. */
    @Test
    public void questionFormChecks() throws Exception {
        qaTab();
        host.tap("menu_qa");
        host.tap("iv_ask");
        // Each tap reports only the first missing field, in the order title, description, type,
        // picture; the final count shows nothing was saved.
        host.tap("发布");
        assertEquals("问题标题不能为空", toast());
        host.type("tv_name", "加班费怎么算");
        host.tap("发布");
        assertEquals("问题描述不能为空", toast());
        host.type("tv_desc", "周末加班没有加班费");
        host.tap("发布");
        assertEquals("请选择问题类型", toast());
        host.tap("ll_type");
        host.tap("劳动用工");
        host.tap("发布");
        assertEquals("请选择图片", toast());
        assertEquals(0, rows("questions").stream().filter(q -> q.get("quizTitle").getAsString().equals("加班费怎么算")).count());
    }

    /** The Q&A tab recommends questions, ranks the answered one hot, and filters by category. */
    @Test
    public void browseQuestions() throws Exception {
        JsonObject custody = ask(1000, "离婚后孩子抚养权归谁", 20);
        ask(1000, "公司拖欠工资怎么办", 21);
        // Only the custody question gets an answer, so the hot page must rank it above the
        // unanswered one.
        answer("lawyerAnswer", custody, 1, "一般考虑孩子的利益");
        qaTab();
        host.tap("menu_qa");
        // containsAll rather than equality, because other stored questions may also be listed.
        assertTrue(page(0).containsAll(List.of("离婚后孩子抚养权归谁", "公司拖欠工资怎么办")));
        List<String> hot = page(1);
        assertTrue(hot.indexOf("离婚后孩子抚养权归谁") < hot.indexOf("公司拖欠工资怎么办"));
        // Opening the category page and choosing 劳动用工 fills page 2 with that category only.
        host.tap("分类");
        host.tap("tv_show");
        host.tap("劳动用工");
        assertTrue(page(2).contains("公司拖欠工资怎么办"));
        assertFalse(page(2).contains("离婚后孩子抚养权归谁"));
        host.tap("公司拖欠工资怎么办");
        assertEquals(QADetailActivity.class, host.current().getClass());
        // The detail shows the description, which ask builds as the title plus a question mark.
        assertEquals("公司拖欠工资怎么办?", text("tv_content"));
    }

    /** The asker likes and accepts a lawyer's answer, whose text stays masked without VIP. */
    @Test
    public void likeAndAcceptLawyerAnswer() throws Exception {
        String memberId = qaTab();
        JsonObject question = ask(memberId, "邻居装修噪音扰民怎么办", 22);
        answer("lawyerAnswer", question, 1, "可以向物业投诉");
        host.tap("menu_qa");
        host.tap("邻居装修噪音扰民怎么办");
        assertEquals("未解决", text("tv_status"));
        // The lawyer's answer text is expected to be hidden from a member without VIP, and tapping
        // the item asks for membership.
        assertTrue(host.texts("rec", "tv_content").isEmpty());
        host.tap("ll_item");
        assertEquals("请开通会员查看律师!", toast());
        host.tap("ll_zan");
        assertEquals("1", text("tv_zan"));
        // Accepting the answer flips the question to 已解决 on screen and sets solve to 1 in the
        // stored row.
        host.tap("tv_cn");
        assertEquals("已解决", text("tv_status"));
        assertEquals(1, question.get("solve").getAsInt());
    }

    /** A member answers, then comments on the answer; the question shows the comment on return. */
    @Test
    public void answerAndComment() throws Exception {
        ask(1000, "试用期被辞退有赔偿吗", 21);
        qaTab();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // a phone has been up longer than the 15 s reply pause
        host.tap("menu_qa");
        host.tap("试用期被辞退有赔偿吗");
        host.type("et_replay", "可以要求赔偿");
        host.enter("et_replay");
        assertEquals("评论成功", toast());
        assertEquals(List.of("可以要求赔偿"), host.texts("rec", "tv_content"));
        host.type("et_replay", "再补充一句");
        // A second reply straight after the first falls inside the pause and is refused.
        host.enter("et_replay");
        assertEquals("请勿频繁操作", toast());
        // Tapping the answer opens its comment list; a comment posted there is expected to be
        // listed at once.
        host.tap("可以要求赔偿");
        assertEquals(EvaluationListActivity.class, host.current().getClass());
        host.type("et_replay", "说得对");
        host.enter("et_replay");
        assertEquals(List.of("说得对"), host.texts("rec", "tv_content"));
        ((MyActivity) host.current()).getTitleBar().getChildAt(0).performClick();
        // The title bar's first child is clicked to return; idle lets the question screen reload,
        // which must then show the new comment under the answer.
        host.idle();
        assertEquals(List.of("说得对"), host.texts("rec", "tv_desc1"));
    }

    /** My Q&A lists the questions I asked or answered, and those where my answer was accepted. */
    @Test
    public void myQuestions() throws Exception {
        String memberId = qaTab();
        ask(memberId, "婚前房产婚后加名算共同财产吗", 20);
        JsonObject other = ask(1000, "交通事故对方全责怎么索赔", 24);
        // The member answers the other question through the ordinary save endpoint, and the answer
        // row is then found by authorId.
        answer("save", other, memberId, "先报警并保留证据");
        JsonObject mine = rows("answers").stream().filter(a -> a.get("authorId").getAsString().equals(memberId)).findFirst().get();
        // The asker, 1000, accepts that answer, which should put the question on the accepted
        // page.
        post("pms/questionsAnswer/accept", new JSONObject().put("memberId", 1000).put("answerId", mine.get("answerId").getAsLong()));
        // MyQaActivity is launched directly; page 0 lists questions asked or answered, and page 1
        // those with an accepted answer by this member.
        MyQaActivity screen = (MyQaActivity) host.launch(MyQaActivity.class);
        View asked = screen.mPagerAdapter.getItem(0).getView();
        View accepted = screen.mPagerAdapter.getItem(1).getView();
        // Both lists are matched exactly, in the order shown.
        assertEquals(List.of("交通事故对方全责怎么索赔", "婚前房产婚后加名算共同财产吗"), host.texts(asked, "tv_title"));
        assertEquals(List.of("交通事故对方全责怎么索赔"), host.texts(accepted, "tv_title"));
        host.tap("婚前房产婚后加名算共同财产吗");
        assertEquals("婚前房产婚后加名算共同财产吗", text("tv_title"));
    }
}
